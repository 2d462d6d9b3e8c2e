// Stand-in for the maker's policy SDK configuration, which can't be had here: where the policy
// comes from, how long a request may take and the parameters sent with it.
package com.zenralix.policy

class PolicyConfiguration(builder: Builder) {
    val policyUrl: String? = builder.policyUrl
    val localeMatch: Boolean = builder.localeMatch
    val timeout: Long = builder.timeout
    val downloader: Any? = builder.downloader
    val params: Map<String, String?> = LinkedHashMap(builder.params)

    class Builder {
        var policyUrl: String? = null
        var localeMatch = false
        var timeout = 0L
        var downloader: Any? = null
        val params = LinkedHashMap<String, String?>()

        fun addParam(key: String, value: String?) {
            params[key] = value
        }
    }
}
