/*
 * Shows content as a bottom-anchored sheet that slides up on show and down on hide, either inside
 * a platform Dialog window or as a full-screen in-place overlay with a mask. Each wrapper latches
 * the caller's show flag into innerShow and composes a transition composable only while innerShow
 * is true. The transition owns animateTrigger: an initial effect sets it true to play the
 * slide-in. When show turns false, it clears the trigger, waits for the exit slide, then calls
 * changeInnerShow(false) so the wrapper stops composing.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AnimateDialogDialog(
    show: Boolean,
    onCLose: () -> Unit,
    content: @Composable () -> Unit,
) {
    // innerShow is only set true from show here and goes false only through changeInnerShow after
    // the exit delay, so content stays composed while it slides out.
    var innerShow by remember { mutableStateOf(false) }
    if (show) {
        innerShow = show
    }
    // Leaving composition discards the transition's remembered animateTrigger, so the next show
    // starts from false and slides in again.
    if (!innerShow) return
    AnimatedTransitionDialog(
        onDismissRequest = { onCLose() },
        show = show,
        changeInnerShow = {
            innerShow = it
        }
    ) {
        content()
    }
}


/** AnimateDialogDialog under the name the dialogs call. */
@Composable
fun animateDialog(show: Boolean, onCLose: () -> Unit, content: @Composable () -> Unit) =
    AnimateDialogDialog(show, onCLose, content)

@Composable
fun AnimateDialogDialogView(
    show: Boolean,
    onCLose: () -> Unit,
    content: @Composable () -> Unit
) {
    // Same latching as AnimateDialogDialog, but the sheet is drawn in the current layout rather
    // than in a separate window.
    var innerShow by remember { mutableStateOf(false) }
    if (show) {
        innerShow = show
    }
    if (!innerShow) return
    AnimatedTransitionView(
        onDismissRequest = { onCLose() },
        show = show,
        changeInnerShow = {
            innerShow = it
        }
    ) {
        content()
    }
}

@Composable
fun AnimatedScaleInTransition(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // The offset lambdas return the full content height, so content enters from one height below
    // its place and leaves by the same distance, 250 ms each way.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(250),
            initialOffsetY = { it },
        ),
        exit = slideOutVertically(
            animationSpec = androidx.compose.animation.core.tween(250),
            targetOffsetY = { it },
        ),
        content = content,
    )
}

@Composable
fun AnimatedTransitionDialog(
    onDismissRequest: () -> Unit,
    contentAlignment: Alignment = Alignment.BottomCenter, // 默认底部居中显示
    show: Boolean,
    changeInnerShow: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    // Starting false makes AnimatedVisibility first compose hidden, so flipping it true in the
    // effect below plays the enter slide.
    var animateTrigger by remember { mutableStateOf(false) }
    // Outside taps and back call onDismissRequest, which only asks the caller to clear show; the
    // window stays until the delayed changeInnerShow.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            // 添加Box容器来控制内容位置
            modifier = Modifier.fillMaxSize(),
            contentAlignment = contentAlignment // 在Alignment的位置显示内容
        ) {
            AnimatedScaleInTransition(animateTrigger) {
                content()
            }
        }
    }
    LaunchedEffect(Unit) {
        launch {
            animateTrigger = true
        }
    }
    // The effect starts when this branch enters composition, i.e. when show becomes false.
    if (!show) {
        // 如果已经消失了，影藏inner view
        LaunchedEffect(true) {
            animateTrigger = false  // 展示隐藏状态
            // 245 ms sits just under the 250 ms exit tween: hide at t=0, and innerShow turns false
            // at t=245, as the slide ends.
            delay(245)
            changeInnerShow(false)
        }
    }
}


@Composable
fun AnimatedTransitionView(
    onDismissRequest: () -> Unit,
    contentAlignment: Alignment = Alignment.BottomCenter, // 默认底部居中显示
    show: Boolean,
    changeInnerShow: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    var animateTrigger by remember { mutableStateOf(false) }
    // A tap reaching this full-screen box requests dismissal, which serves as the outside-tap
    // close a Dialog would give.
    Box(modifier = Modifier.fillMaxSize().clickAlpha(alpha = 1f, onClick = fun (){
        onDismissRequest()
    })
    ) {
        // The mask appears at once without animation; only the content slides.
        Box(
            modifier = Modifier.fillMaxSize().background(ThemeColors.maskBackground),
            contentAlignment = contentAlignment
        ) {
            AnimatedScaleInTransition(animateTrigger) {
                content()
            }
        }
    }

    LaunchedEffect(Unit) {
        launch {
            animateTrigger = true
        }
    }
    if (!show) {
        // 如果已经消失了，影藏inner view
        LaunchedEffect(true) {
            animateTrigger = false  // 展示隐藏状态
            delay(245)
            changeInnerShow(false)
        }
    }
}
