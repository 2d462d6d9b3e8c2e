/*
 * Holds the outcome of one banner ad load in Compose snapshot state that settles once through
 * complete, which returns early under the lock if already done. There is no fail method here;
 * error and completed are public, so failure is recorded only when a caller writes them directly.
 */
package com.monitor.kalmar.heartrate.ads.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import s5.BannerAdResult

@Stable
internal class ExpressFragmentAdsResultImpl : BannerAdsState {
    var completed by mutableStateOf(false)

    private val result: MutableState<BannerAdResult?> = mutableStateOf(null)
    val error: MutableState<Throwable?> = mutableStateOf(null)

    override val value: BannerAdResult? get() = result.value

    /**
     * Turns false once error is set even if completed is still false; then isComplete reads false
     * and a later complete still stores a result.
     */
    val isLoading: State<Boolean> = derivedStateOf { completed.not() && error.value == null }
    val isComplete: State<Boolean> = derivedStateOf { completed }
    val isFailure: State<Boolean> = derivedStateOf { error.value != null }
    val isSuccess: State<Boolean> = derivedStateOf { this.value != null }
    val onBlackList: State<Boolean> = derivedStateOf { error.value is BlackListException }

    @Synchronized
    fun complete(adResult: BannerAdResult?) {
        if (isComplete.value) return
        result.value = adResult
        completed = true
    }
}
