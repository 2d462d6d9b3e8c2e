package androidx.browser.browseractions

/** Event parameters as the shrinker left them here: alternating keys and values, in order. */
object a_2 {
    @JvmStatic
    fun f(vararg keysAndValues: String): Map<String, String> =
        (0 until keysAndValues.size / 2).associate { keysAndValues[2 * it] to keysAndValues[2 * it + 1] }
}
