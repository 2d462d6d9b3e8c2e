/*
 * Two text states, EXPANDED and COLLAPSED, for a show-more text view.
 */
package com.monitor.kalmar.heartrate.widget

enum class ShowMoreTextViewTextState {
    EXPANDED,
    COLLAPSED
}
