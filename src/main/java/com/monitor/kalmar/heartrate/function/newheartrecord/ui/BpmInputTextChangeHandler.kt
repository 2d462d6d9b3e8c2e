/*
 * Filters raw text from the heart-rate field before storing it in the view model's heartRateInput.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateViewModel

internal class BpmInputTextChangeHandler(private val viewModel: NewHeartRateViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        with(viewModel) {
            // Decimal points are dropped and at most three digits are accepted
            val strReplace = text.replace(".", "")
            // Text still four or more characters long after the dots are removed is ignored, and
            // the previously stored value stays in place.
            if (strReplace.length < 4) {
                heartRateInput.value = if (strReplace.isEmpty()) {
                    ""
                } else try
                {
                    // Parsing and re-printing drops leading zeros, so "072" is stored as "72".
                    // Text that does not parse, such as "7a", clears the field instead.
                    val intValue = strReplace.toInt()
                    intValue.toString()
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }
}
