/*
 * Holds the splash screen's Compose state: bar position, percent, an animation flag and an ad
 * flag, plus a LiveData stream of SplashAction events. updateProgress maps an int from 0 to 100 to
 * a bar position between startValue and endValue, and the two open methods post navigation
 * actions. In onCleared the animator is cancelled and its update listeners are removed, so it
 * stops feeding a cleared model.
 */
package com.monitor.kalmar.heartrate.function.splash

import android.animation.ValueAnimator
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    /* 进度条位置 */
    val progress = mutableFloatStateOf(50f)

    /* 当前进度百分比 */
    val progressPercent = mutableIntStateOf(0)

    /* 加载动画是否进行中 */
    val isAnimating = mutableStateOf(true)

    /* 广告展示状态 */
    val isAdShowing = mutableStateOf(true)


    /* 启动页状态事件 */
    val progressListener = MutableLiveData<SplashAction>()

    /** The activity's name for the same event stream. */
    val action: MutableLiveData<SplashAction> get() = progressListener

    val animator = ValueAnimator.ofInt(0, 100)

    val startValue = 50f

    val endValue = 260f

    /**
     * 根据进度百分比更新进度条位置
     */
    fun updateProgress(progress: Int) {
        // This is a linear map with (260 - 50) / 100 = 2.1 per step, so 0 gives 50, 50 gives 155
        // and 100 gives 260.
        this.progress.floatValue = (endValue - startValue) / 100 * progress + startValue
        this.progressPercent.intValue = progress

    }

    fun openUserAgreement() {
        // action is the same LiveData object as progressListener, and setting value on it must
        // happen on the main thread.
        action.value = SplashAction.OpenTerms
    }

    fun openPrivacyPolicy() {
        action.value = SplashAction.OpenPrivacyPolicy
    }

    /**
     * 资源释放
     */
    override fun onCleared() {
        super.onCleared()
        // 移除动画监听器并取消动画
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    /* 启动页状态 */
    sealed class SplashAction {
        object Loading : SplashAction()
        object Success : SplashAction()
        object Error : SplashAction()
        object OpenPrivacyPolicy : SplashAction()
        object OpenTerms : SplashAction()
        object OpenLanguage : SplashAction()
    }

}
