package com.monitor.kalmar.heartrate.function.recall.manager.entity

class PreloadImageBean(val url: String) {
    val headers by lazy {
        LinkedHashMap<String, String>()
    }

    /**
     * Equality and hash use url only; beans with the same url but different headers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadImageBean) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "PreloadImageBean(url=$url)"
    }


}
