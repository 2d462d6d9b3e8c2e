package com.monitor.kalmar.heartrate.function.recall.manager.entity

class PreloadImageBean(val path: String) {
    val header by lazy {
        LinkedHashMap<String, String>()
    }

    /**
     * Equality and hash use path only; beans with the same path but different headers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreloadImageBean) return false
        if (path != other.path) return false
        return true
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun toString(): String {
        return "PreloadImageBean(path=$path)"
    }


}
