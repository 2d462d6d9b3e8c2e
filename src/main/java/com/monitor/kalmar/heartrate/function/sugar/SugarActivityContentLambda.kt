/*
 * Decides which sugar page the activity shows: the guide page while the view model's loading flag
 * reads true, and the main page otherwise.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SugarActivityContentLambda(
    private val activity: SugarActivity
): @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // remember keeps the first loading object read from the view model, so later
        // recompositions read this same object.
        val loading = remember {
            activity.viewModel.isLoading
        }
        if (loading.value) {
            activity.GuidePage()
        } else {
            activity.MainPage()
        }
    }
}
