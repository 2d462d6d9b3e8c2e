/*
 * Holds drawable resource IDs for a normal and an active icon, plus a string resource ID for the
 * title.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class IconTitleItem(
    @DrawableRes val iconRes: Int,
    @DrawableRes val activeIconRes: Int,
    @StringRes val titleRes: Int
)
