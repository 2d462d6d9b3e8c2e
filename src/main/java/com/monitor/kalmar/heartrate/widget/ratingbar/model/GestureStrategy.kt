package com.monitor.kalmar.heartrate.widget.ratingbar.model

/**
 * The gesture on rating bar.
 */
enum class GestureStrategy {
    /**
     * The user can press and drag on the rating bar.
     */
    DragAndPress,

    /**
     * The user can only press on the rating bar.
     */
    Press,

    /**
     * The rating bar responds to neither press nor drag.
     */
    None
}
