/*
 * Lists user activity states, each with a stored id, a label resource and a resting flag. The
 * resting states use ids 0–4 and the active states use ids 100–104, and isRestingState is true
 * only for the first group. fromId maps a stored id back to its constant and returns RESTING for
 * an unknown id, such as 5 or 99.
 */
package com.monitor.kalmar.heartrate.utils

import androidx.annotation.StringRes
import com.monitor.kalmar.heartrate.R

enum class UserStatus private constructor(
    val id: Int,
    @StringRes val stateNameRes: Int,
    val isRestingState: Boolean,
) {
    RESTING(0, R.string.state_resting, true),
    SITTING(1, R.string.status_sitting, true),
    STANDING(2, R.string.state_standing, true),
    LYING(3, R.string.status_lying, true),
    MEDITATION(4, R.string.state_meditation, true),
    EXERCISE(100, R.string.state_exercise, false),
    WALKING(101, R.string.status_walking, false),
    RUNNING(102, R.string.state_running, false),
    SWIMMING(103, R.string.state_swimming, false),
    JUMPING(104, R.string.state_jumping, false);

    companion object {
        fun fromId(id: Int): UserStatus {
            return UserStatus
                .values()
                .filter { id == it.id }
                .ifEmpty { listOf(RESTING) }
                .first()
        }
    }
}
