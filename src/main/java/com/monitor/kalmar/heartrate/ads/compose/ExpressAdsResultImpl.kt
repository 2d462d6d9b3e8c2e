/*
 * Holds the outcome of one native ad load in Compose snapshot state, so composables reading it
 * recompose when it settles. Either complete or fail settles it once: both check isComplete under
 * the object's lock, so the first call wins and later calls return early. The public flags are
 * derived from the completed flag, the stored result and the stored error.
 */
package com.monitor.kalmar.heartrate.ads.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import s5.NativeAdResult

@Stable
internal class ExpressAdsResultImpl : ExpressAdsState {
    private var completed by mutableStateOf(false)

    private val result: MutableState<NativeAdResult?> = mutableStateOf(null)
    private val error: MutableState<Throwable?> = mutableStateOf(null)

    override val value: NativeAdResult? get() = result.value

    val isLoading: State<Boolean> = derivedStateOf { completed.not() && error.value == null }
    val isComplete: State<Boolean> = derivedStateOf { completed }
    val isFailure: State<Boolean> = derivedStateOf { error.value != null }
    /**
     * Depends only on a non-null result, so complete(null) leaves isComplete true while both
     * isSuccess and isFailure stay false.
     */
    val isSuccess: State<Boolean> = derivedStateOf { this.value != null }
    val onBlackList: State<Boolean> = derivedStateOf { error.value is BlackListException }


    fun isOnTheBlackList(): Boolean = onBlackList.value

    @Synchronized
    fun complete(adResult: NativeAdResult?) {
        if (isComplete.value) return
        result.value = adResult
        completed = true
    }

    /** Records why no ad came (e.g. BlackListException), unless a result is already in. */
    @Synchronized
    fun fail(e: Throwable) {
        if (isComplete.value) return
        error.value = e
        completed = true
    }

}
