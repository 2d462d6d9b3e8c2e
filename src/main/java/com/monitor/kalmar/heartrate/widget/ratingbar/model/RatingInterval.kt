package com.monitor.kalmar.heartrate.widget.ratingbar.model

/**
 * Which values a selected rating is allowed to take.
 */
enum class RatingInterval {
    /**
     * The rating value only select from integer value.
     */
    Full,

    /**
     * The rating value only select from half value.
     */
    Half,

    /**
     * The rating value is not constrained to an interval.
     */
    Unconstrained
}
