// Stand-in for the maker's policy SDK, which can't be had here: it keeps the configuration and the
// request parameters; no policy is downloaded, so the version stays 0.
package policy

import android.content.Context
import com.zenralix.policy.PolicyConfiguration

class PolicyManager private constructor(val context: Context, val configuration: PolicyConfiguration) {
    val params = LinkedHashMap<String, String?>(configuration.params)

    /** The policy in force: version in the low 32 bits, group in the high 32 bits. */
    fun getPolicyVersion(): Long = 0L

    fun getVersion(): Long = getPolicyVersion()

    fun updateParams(values: Map<String, String>) {
        params.putAll(values)
    }

    companion object {
        @Volatile
        private var instance: PolicyManager? = null

        @JvmStatic
        fun init(context: Context, configuration: PolicyConfiguration) {
            instance = PolicyManager(context.applicationContext, configuration)
        }

        @JvmStatic
        fun getInstance(): PolicyManager = checkNotNull(instance) { "PolicyManager.init not called" }
    }
}
