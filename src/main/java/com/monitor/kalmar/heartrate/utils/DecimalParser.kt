/*
 * Reduces free text to a decimal string. It keeps only digits and dots, drops a leading dot, and
 * keeps just the first remaining dot. For example, "a.1.2b" becomes "1.2" and "12.3.4" becomes
 * "12.34".
 */
package com.monitor.kalmar.heartrate.utils

fun extractDecimal(inputValue: String): String {
    var value = inputValue.filter { it.isDigit() || it == '.' }
    value = value.replace("..", ".")
    if (value.startsWith(".")) {
        val firstDotIndex = value.indexOf('.')
        if (firstDotIndex >= 0) {
            val contentAfterDot = value.removeRange(firstDotIndex..firstDotIndex)
            value = contentAfterDot
        }
    }
    val firstDotInParsedText = value.indexOf('.')
    if (firstDotInParsedText != -1) {
        val contentBeforeDot = value.substring(0, firstDotInParsedText + 1)
        val contentAfterDot = value.substring(firstDotInParsedText + 1)
        value = contentBeforeDot + contentAfterDot.replace(".", "")
    }
    return value
}
