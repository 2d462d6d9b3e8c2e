/*
 * Lists the notes on a measurement's context, each with a stored numeric id and a string resource
 * for its label. fromId maps a stored id back to its constant and falls back to WAKEUP for an
 * unknown id. For example, 5 gives AFTER_DEEP_BREATH and 9 gives WAKEUP.
 */
package com.monitor.kalmar.heartrate.utils

import androidx.annotation.StringRes
import com.monitor.kalmar.heartrate.R

enum class NOTE(val id: Int, @StringRes val stringRes: Int) {
    WAKEUP(0, R.string.wake_up),
    SITTING(1, R.string.status_sitting),
    BEFORE_BED(2, R.string.before_bed),
    LYING(3, R.string.status_lying),
    BEFORE_EXERCISE(4, R.string.before_exercise),
    AFTER_DEEP_BREATH(5, R.string.after_deep_breathing),
    AFTER_EXERCISE(6, R.string.after_exercise),
    WALKING(7, R.string.status_walking);

    companion object {
        fun fromId(id: Int): NOTE {
            return NOTE
                .values()
                .filter { id == it.id }
                .ifEmpty { listOf(WAKEUP) }
                .first()
        }
    }
}
