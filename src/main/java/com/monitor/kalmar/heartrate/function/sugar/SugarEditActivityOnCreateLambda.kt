/*
 * Renders a SugarEditActivity's content by calling its mainPage composable with the activity as
 * receiver.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.Composable

class SugarEditActivityOnCreateLambda(private val activity: SugarEditActivity) {
    @Composable
    fun invoke() {
        with(activity) {
            mainPage()
        }
    }

}
