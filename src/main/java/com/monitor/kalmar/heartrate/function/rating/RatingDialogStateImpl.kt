/*
 * Compose state holder for a rating dialog. Flags decide whether it may show, progress and text
 * hold the user's input, and value exposes canShow so the holder reads as a State<Boolean>.
 */
package com.monitor.kalmar.heartrate.function.rating

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

@Stable
class RatingDialogStateImpl : State<Boolean>{
    /**
     * Derived states read both this holder and the flags' inner states, so they follow either kind
     * of change.
     */
    private val flags = mutableStateOf(RatingFlags())
    val progress = mutableFloatStateOf(0f)
    val text = mutableStateOf("")
    /**
     * A plain field, not Compose state, so writing it triggers no recomposition.
     */
    var pendingText = ""
    val buttonClickable = derivedStateOf {
        // For example, 0.8 leaves the button off and 1.0 turns it on.
        progress.floatValue >= 1f
    }
    val isUnable = derivedStateOf {
        flags.value.unable.value
    }
    val isShowed = derivedStateOf {
        flags.value.showed.value
    }
    val canShow = derivedStateOf {
        // With the default flags (unable true), this is false.
        !flags.value.unable.value &&
                flags.value.enabled.value &&
                !flags.value.showed.value
    }

    /**
     * Returns the live flags, so changing their states updates the derived values.
     */
    fun currentFlags(): RatingFlags = flags.value

    /** Drops the chosen stars and the typed comment. */
    fun clearState() {
        progress.floatValue = 0f
        text.value = ""
    }

    override val value: Boolean
        get() = canShow.value
}
