/*
 * Draws the pressure screen: the activity's guide page while the view model reports empty,
 * otherwise its main page, followed by a rating dialog.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.monitor.kalmar.heartrate.function.rating.RatingDialog

class PressureContent(private val activity: PressureActivity) {
    @Composable
    operator fun invoke() {
        // Only the holder object is remembered, and its value is read on each composition to pick
        // the page.
        val isEmpty = remember { activity.viewModel.isEmpty }
        if (isEmpty.value) {
            activity.GuidePage()
        } else {
            activity.MainPage()
        }

        // Remembered across recompositions
        val showDialog = remember { mutableStateOf(false) }

        // The dialog receives showDialog, which starts as false.
        RatingDialog(
            showDialog,
            "add_record",
            activity.viewModel.hasData
        )
    }
}
