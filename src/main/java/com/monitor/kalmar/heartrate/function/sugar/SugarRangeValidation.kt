/*
 * Checks the low, normal and high threshold text fields held in Compose state. The chosen unit
 * selects one pair of limits and one set of fallback values, and each field is checked on its own,
 * independent of the other two. A number outside the limits is replaced by the nearest limit and a
 * toast is shown, while text that fails to parse is replaced by a fallback with no toast.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.monitor.kalmar.heartrate.R

// Once the keyboard is hidden, clamps each entered value into the range allowed for the
// current unit; an unparsable value is replaced by the unit's default.
fun validateSugarRanges(
    imeVisible: Boolean,
    activity: TargetSugarActivity,
    low: MutableState<String>,
    context: Context,
    normal: MutableState<String>,
    high: MutableState<String>
) {
    if (!imeVisible) {
        val internalState = activity.stateHolder
        // MG uses limits 18.0 to 630.0 with fallbacks 72.0, 99.0 and 126.0, and every other unit
        // uses 1.0 to 35.0 with fallbacks 4.0, 5.5 and 7.0.
        if (internalState.sugarUnit.value == SugarUnit.MG) {
            // An empty field is skipped, so clearing a field leaves it empty instead of filling in
            // a default.
            if (low.value.isNotEmpty()) {
                try {
                    val value = low.value.toDouble()
                    // Both bounds are inclusive, so 18.0 and 630.0 pass unchanged, and an in-range
                    // entry such as "100" keeps its own text instead of becoming "100.0"; for
                    // "12", a min-limit toast appears and the field becomes "18.0".
                    if (value < 18.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        low.value = "18.0"
                    } else if (value > 630.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        low.value = "630.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    low.value = "72.0"
                }
            }
            // Same checks as low, with its own fallback on a parse failure.
            if (normal.value.isNotEmpty()) {
                try {
                    val value = normal.value.toDouble()
                    if (value < 18.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        normal.value = "18.0"
                    } else if (value > 630.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        normal.value = "630.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    normal.value = "99.0"
                }
            }
            // Same checks again for high, with the largest MG fallback.
            if (high.value.isNotEmpty()) {
                try {
                    val value = high.value.toDouble()
                    if (value < 18.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        high.value = "18.0"
                    } else if (value > 630.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        high.value = "630.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    high.value = "126.0"
                }
            }
        } else {
            // Any unit other than MG lands here; for example, "40" becomes "35.0" with a max-limit
            // toast, and "0.5" becomes "1.0" with a min-limit toast.
            if (low.value.isNotEmpty()) {
                try {
                    val value = low.value.toDouble()
                    if (value < 1.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        low.value = "1.0"
                    } else if (value > 35.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        low.value = "35.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Non-numeric low text falls back to 4.0 in this unit, again without a toast.
                    low.value = "4.0"
                }
            }
            if (normal.value.isNotEmpty()) {
                try {
                    val value = normal.value.toDouble()
                    if (value < 1.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        normal.value = "1.0"
                    } else if (value > 35.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        normal.value = "35.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    normal.value = "5.5"
                }
            }
            if (high.value.isNotEmpty()) {
                try {
                    val value = high.value.toDouble()
                    if (value < 1.0) {
                        Toast.makeText(context, R.string.sugar_valuse_min_limm, Toast.LENGTH_LONG)
                            .show()
                        high.value = "1.0"
                    } else if (value > 35.0) {
                        Toast.makeText(context, R.string.sugar_valuse_max_limm, Toast.LENGTH_LONG)
                            .show()
                        high.value = "35.0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    high.value = "7.0"
                }
            }
        }
    }
}
