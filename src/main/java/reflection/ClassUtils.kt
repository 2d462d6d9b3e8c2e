package reflection

/** Tells whether an optional library's class is on the class path. */
object ClassUtils {
    @JvmStatic
    fun isClassPresent(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: Throwable) {
        false
    }
}
