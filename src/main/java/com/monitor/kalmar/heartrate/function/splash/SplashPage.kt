/*
 * Draws the splash screen with Compose: a vertical blue gradient, a Lottie animation with the app
 * name beneath it, and a bottom stack holding a percent label, a loading text, an optional
 * progress bar and an optional agreement row. Every child is placed by a string layout id matched
 * against a ConstraintSet held in this class. Progress numbers and the flags that show or hide the
 * bar and the agreement row come from SplashViewModel. Tapping the agreement links calls back into
 * that same view model.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

/**
 * The string fields are the shared keys between the ConstraintSet getters and the layoutId
 * modifiers in the widgets, so renaming one side alone leaves that child unplaced.
 */
class SplashPage {
    /**
     * Each of these six tags must appear both in a createRefFor call and on exactly one composed
     * child's layoutId.
     */
    private val headIconTag = "headIcon"
    private val appNameTag = "appName"
    private val progressNumberTag = "progressNumber"
    private val loadingIdTag = "loadingId"
    private val progressBarBoxTag = "progressBarBox"
    private val agreementBoxTag = "agreementBox"
    /**
     * Used only by the inner ConstraintSet of the progress bar, not by the page-level set.
     */
    private val progressBarContentId = "progressBarContentId"

    // 界面布局约束
    private val constraints: ConstraintSet
        get() = ConstraintSet {
            // The ConstraintSet is rebuilt each time the getter is read, since it is a custom
            // getter and not a stored value.
            val headIcon = createRefFor(headIconTag)
            val appName = createRefFor(appNameTag)
            val progressNumber = createRefFor(progressNumberTag)
            val loading = createRefFor(loadingIdTag)
            val progressBarBox = createRefFor(progressBarBoxTag)
            val agreementBox = createRefFor(agreementBoxTag)
            // Linking both top and bottom to the parent centres the animation vertically, so it
            // sits mid-screen no matter how tall the bottom stack is.
            constrain(headIcon) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            }
            // Only the top is linked, so the name simply hangs below the animation.
            constrain(appName) {
                top.linkTo(headIcon.bottom)
                centerHorizontallyTo(parent)
            }
            // The bottom group is a stack built upward from the screen's bottom edge: each item's
            // bottom is tied to the top of the next one down.
            constrain(progressNumber) {
                bottom.linkTo(loading.top)
                centerHorizontallyTo(parent)
            }
            // Sits directly above the progress bar, so its height shifts when the bar row is
            // composed or not.
            constrain(loading) {
                bottom.linkTo(progressBarBox.top)
                centerHorizontallyTo(parent)
            }
            // Tied to the top of the agreement row, so the bar's height on screen depends on that
            // row.
            constrain(progressBarBox) {
                bottom.linkTo(agreementBox.top)
                centerHorizontallyTo(parent)
            }
            // The anchor of the whole bottom stack; every item above it is positioned relative to
            // it.
            constrain(agreementBox) {
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            }
        }

    // 进度条内部布局约束
    private val progressBoxConstraintsLayout: ConstraintSet
        get() = ConstraintSet {
            // Pins the filled bar to the start edge so it grows left to right as its width
            // increases, while top and bottom centre it vertically.
            val progressBarContent = createRefFor(progressBarContentId)
            constrain(progressBarContent) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }

    /** The whole splash screen, as the activity sets it. */
    @Composable
    fun renderContent() = ContentWidget()

    /**
     * Capitalised alias of renderContent, so both names end in ContentWidget.
     */
    @Composable
    fun RenderContent() = renderContent()

    // 将整个界面组件组合成一个界面
    @Preview
    @Composable
    fun ContentWidget(viewModel: SplashViewModel = viewModel()) {
        // 定义界面背景
        val bgColor = Brush.verticalGradient(
            listOf(
                Color(0xFF9FC4FF),
                Color(0xFFECF8FF) // 淡蓝白
            )
        )
        // 定义界面
        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor)
        ) {
            // 进度百分比
            val progressNumber by remember { viewModel.progressPercent }
            // LottieAnimation 组件
            LottieAnimation(
                composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.splash_anim)).value, // 动画资源
                modifier = Modifier
                    .layoutId(headIconTag)
                    .width(250.dp)
                    .height(194.dp),
                iterations = 1 // 重复次数
            )

            // 应用名称
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.layoutId(appNameTag),
                color = Color(0xCC000000), // 字体颜色
                fontSize = 40.sp, // 字体大小
                fontWeight = FontWeight.Bold, // 字体粗细
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center, // 文本对齐

                )

            // 加载进度数字
            Text(
                text = "${progressNumber}%",
                modifier = Modifier.layoutId(progressNumberTag),
                color = Color.Transparent, // 字体颜色
                fontSize = 26.sp, // 字体大小
                fontWeight = FontWeight.Bold, // 字体粗细
                fontFamily = AppFonts.fontFamily,
            )
            // loadingId 区域
            Text(
                modifier = Modifier
                    .layoutId(loadingIdTag),
                text = stringResource(R.string.splash_loading),
                color = Color(0x99000000), // 字体颜色
                fontSize = 16.sp, // 字体大小
                fontWeight = FontWeight.Normal, // 字体粗细
            )
            // 是否显示进度条
            if (viewModel.isAdShowing.value) {
                // 进度条
                ProgressBoxWidget(modifier = Modifier.layoutId(progressBarBoxTag))
            }
            // 是否显示协议文本
            if (viewModel.isAnimating.value) {
                // The agreement row is composed only while the view model's isAnimating value is
                // true; the progress bar above is gated separately by isAdShowing.
                AgreementBoxWidget(modifier = Modifier.layoutId(agreementBoxTag))
            }
        }
    }

    // 协议文本
    @Composable
    fun AgreementBoxWidget(viewModel: SplashViewModel = viewModel(), modifier: Modifier = Modifier) {
        // Both link texts and the separator share one row, aligned to the top, so differing text
        // heights do not offset the underlines.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 用户协议
            Text(
                text = stringResource(R.string.user_agreement), modifier = Modifier.clickable { viewModel.openUserAgreement() }, color = ThemeColors.agreementTextColor,
                fontSize = 14.sp, textDecoration = TextDecoration.Underline
            )
            // The separator has no click handler; only the two underlined texts around it open a
            // document through the view model.
            Text(
                text = "&", color = ThemeColors.agreementTextColor,
                fontSize = 14.sp
            )
            // 隐私政策
            Text(
                text = stringResource(R.string.privacy_policy), modifier = Modifier.clickable { viewModel.openPrivacyPolicy() }, color = ThemeColors.agreementTextColor,
                fontSize = 14.sp, textDecoration = TextDecoration.Underline
            )
        }
    }


    // 进度条
    @Composable
    fun ProgressBoxWidget(viewModel: SplashViewModel = viewModel(), modifier: Modifier = Modifier) {
        // 进度条容器
        Box(
            modifier = modifier
                .width(270.dp) // 宽度
                .height(16.dp) // 高度
                .background(Color(0x19000000), RoundedCornerShape(11.dp))
                // 设置边距
                .padding(3.dp),
            // 居中对齐
            contentAlignment = Alignment.Center
        ) {
            // 容器
            Box(
                modifier = modifier
                    .fillMaxWidth() // 填充整个宽度
                    .height(10.dp) // 设置高度
                    .background(Color.Transparent, RoundedCornerShape(5.dp))
                    .onFocusChanged {

                    }
            ) {
                // The outer box is 270dp wide with 3dp padding on each side, so this track is
                // 264dp wide and 16 - 6 = 10dp tall, matching the 10dp height set just above.
                ConstraintLayout(
                    constraintSet = progressBoxConstraintsLayout,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // 进度值
                    val progress by remember { viewModel.progress }
                    // The progress value is used directly as a dp width with no scaling, so a
                    // value of 132 fills half of the 264dp track; values above 264 would exceed
                    // the track.
                    Surface(
                        modifier = Modifier
                            .width(progress.dp) // 设置表面的宽度基于进度
                            .layoutId(progressBarContentId),
                        shape = CircleShape, // 圆角形状，实现圆形或椭圆形表面
                        color = Color.Transparent, // 表面颜色
                        contentColor = Color.Transparent,
                    ) {
                        // The visible fill comes from ProgressBarBody, built with this page
                        // instance and then invoked as the surface's content, because the surface
                        // and its content colour are both transparent.
                        ProgressBarBody(this@SplashPage)()
                    }
                }
            }
        }
    }


}
