/*
 * Callback that, when invoked, sets the view model's progressListener value to
 * SplashAction.Loading.
 */
package com.monitor.kalmar.heartrate.function.splash

internal class AgreementBoxLoadingAction(private val viewModel: SplashViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.progressListener.value = SplashViewModel.SplashAction.Loading
    }
}
