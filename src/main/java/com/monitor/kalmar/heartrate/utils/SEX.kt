/*
 * Lists the sex choices, each with an id, a label resource and an isMale flag. NOT_TO_SAY also has
 * isMale true, and fromId returns MALE for any unknown id.
 */
package com.monitor.kalmar.heartrate.utils

import androidx.annotation.StringRes
import com.monitor.kalmar.heartrate.R

enum class SEX(val id: Int, @StringRes val sexNameRes: Int, val isMale: Boolean) {

    MALE(0, R.string.male, true),
    FEMALE(1, R.string.female, false),
    NOT_TO_SAY(2, R.string.not_to_say, true);

    companion object {
        fun fromId(id: Int): SEX {
            return SEX
                .values()
                .filter { id == it.id }
                .ifEmpty { listOf(MALE) }
                .first()
        }
    }
}
