/*
 * Builds the heart-rate measuring screen as layers stacked in one Box, each shown or hidden by the
 * view model's measureStatus. Status 0 shows the intro animation, and a tap on it calls
 * onStartClick. Status 1 shows the live camera preview in a circle with a guide animation. Status
 * 2 shows the ring with the bpm value. TitleBar sits above these layers and shows a flash toggle
 * in status 0, or a tutorial link and close button in statuses 1 and 2. AllDialog chains the
 * dialogs through view model flags: state first, then sex and age when the saved config lacks
 * them, ending in saveHeartRecord, which builds a HeartRate record and opens the new-record page.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import android.content.Context
import android.graphics.Point
import android.view.SurfaceView
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel
import com.monitor.kalmar.heartrate.function.main.ChooseAgeDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateActivity
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseSexDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseStateDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.MeasureTutorialDialog
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.animatedVisibilityWithCustomDuration
import com.monitor.kalmar.heartrate.widget.CustomImage
import app.heartrate.dao.HeartRate
import prefs.PrefsManager

/**
 * Box draws its children in declaration order, so TitleBar and AllDialog come after the three
 * state layers to be drawn on top of them. surfaceView goes only to State1, onStartClick only to
 * State0 and onCloseCLick only to TitleBar.
 */
@Composable
fun HeartMeasureContent(
    viewModel: HeartMeasureViewModel,
    onStartClick: () -> Unit,
    onCloseCLick: () -> Unit,
    surfaceView: SurfaceView
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // 背景图
        CustomImage(
            resId = R.drawable.common_bg,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            contentDescription = ""
        )
        // 测量前的介绍界面
        State0(viewModel, onStartClick)
        // 测试界面
        State1(viewModel, surfaceView)
        // 测量后的结果
        State2(viewModel)
        // 闪光灯按钮、关闭按钮
        TitleBar(viewModel, onCloseCLick)
        // 选择状态、性别、年龄的弹窗
        AllDialog(viewModel)
    }
}

/**
 * Each dialog is driven only by a view model flag, and each confirm lambda clears its own flag and
 * may raise the next one, so the order is state, then sex, then age, then save.
 */
@Composable
fun AllDialog(viewModel: HeartMeasureViewModel) {
    val context = LocalContext.current
    // 选择状态
    ChooseStateDialog(viewModel.hasResult.value, {}, {
        viewModel.userStatus.value = it
        // hasResult is the visibility argument of ChooseStateDialog, and it is cleared before the
        // checks so the dialog closes on every path, including both early returns.
        viewModel.hasResult.value = false
        val config = PrefsManager.getInstance(App.instance).getPreferences("commonConfig")
        val sex = config.getInt("key_config_sex", -1)
        // getInt returns -1 when the key is absent, so -1 means no sex has been saved yet; the sex
        // dialog then takes over, and its confirm raises the age dialog, which saves.
        if (sex == -1) {
            viewModel.showSexDialog.value = true
            return@ChooseStateDialog
        }
        // Same rule for age, checked only once a sex is stored, so a missing age alone opens just
        // the age dialog.
        val age = config.getInt("key_config_age", -1)
        if (age == -1) {
            viewModel.showAgeDialog.value = true
            return@ChooseStateDialog
        }
        // Reached only when both keys are stored; the record then takes sex and age from the view
        // model, not from the values read here.
        saveHeartRecord(viewModel)
    }, viewModel.userStatus.value, R.string.str_continue)

    // 选择性别
    ChooseSexDialog(viewModel.showSexDialog.value, {}, {
        viewModel.sex.value = it
        viewModel.showSexDialog.value = false
        // The age dialog always follows the sex dialog, whether or not an age is already saved.
        viewModel.showAgeDialog.value = true
    }, viewModel.sex.value, R.string.str_continue)

    // 选择年龄
    ChooseAgeDialog(viewModel.showAgeDialog.value, viewModel.age.intValue, {
        // The chosen age is stored before saving, so saveHeartRecord reads the new value.
        viewModel.age.intValue = it
        viewModel.showAgeDialog.value = false
        saveHeartRecord(viewModel)
    }, {}, R.string.str_continue)

    // 测量教程弹窗
    MeasureTutorialDialog(viewModel.showTutorialDialog.value) {
        // The tutorial flag is raised from the intro text in State0 and from the title bar link;
        // closing the dialog only clears it.
        viewModel.showTutorialDialog.value = false
    }
}


/**
 * 测量前的介绍界面
 */
@Composable
fun State0(viewModel: HeartMeasureViewModel, onStartClick: () -> Unit) {
    val heartComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.heart_intro))
    // Measured pixel height of the intro animation, written by onGloballyPositioned; it is 0 until
    // the first layout.
    val lottieHeight = remember { mutableIntStateOf(0) }
    val lottieTranLateY = remember { mutableStateOf(0.dp) }
    // Reruns whenever the measured height changes. For example, a 2400px-tall display with density
    // 3 and a 1200px animation gives (2400 - 1200) / 2 / 3 = 200dp. Before the first layout the
    // height is 0, so the offset is half the screen height until the real height arrives.
    LaunchedEffect(lottieHeight.intValue) {
        // 让动画在屏幕中垂直居中
        val windowManager =
            App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        lottieTranLateY.value =
            ((point.y - lottieHeight.intValue) / 2f / App.instance.resources.displayMetrics.density).dp
    }
    // The whole intro layer, including the full-screen start tap, exists only while measureStatus
    // is 0.
    animatedVisibilityWithCustomDuration(viewModel.measureStatus.intValue == 0) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickAlpha(alpha = 1f) {
                    onStartClick.invoke()
                }
        ) {
            // fillMaxWidth with a 9:16 aspect ratio sets the height to width × 16 / 9, so a 1080px
            // width gives 1920px, and that height is what feeds lottieHeight and the centering
            // effect.
            LottieAnimation(
                composition = heartComposition,
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = lottieTranLateY.value)
                    .onGloballyPositioned {
                        lottieHeight.intValue = it.size.height
                    }
                    .aspectRatio(9f / 16f),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.FillWidth,
            )
            // Places the titles at the animation's top offset plus 31.5% of its height in dp. With
            // a 1920px height and density 3, that adds 1920 × 0.315 / 3 = 201.6dp.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = lottieTranLateY.value + ((lottieHeight.intValue * 0.315f) / App.instance.resources.displayMetrics.density).dp)
            ) {
                Text(
                    stringResource(R.string.dialog_rate_title),
                    modifier = Modifier.align(Alignment.TopCenter),
                    fontWeight = FontWeight.Medium,
                    fontSize = 52.sp,
                    color = ThemeColors.primary,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
                // This layer only shows at status 0, so here the padding is 70dp and fontFamily is
                // null.
                Text(
                    stringResource(R.string.heart_rate),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            top = if (viewModel.measureStatus.intValue != 0 && viewModel.measureStatus.intValue != 1) 83.dp else 70.dp
                        ),
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    color = ThemeColors.primary,
                    fontFamily = if (viewModel.measureStatus.intValue == 0) null else AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            // Pinned to the bottom of the layer, with the 100dp spacer keeping the tutorial link
            // above the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.measure_des),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.measure_remind),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 55.dp)
                        .clickAlpha(alpha = 1f) {
                            // Only raises the flag; AllDialog reads it and shows
                            // MeasureTutorialDialog.
                            viewModel.showTutorialDialog.value = true
                        },
                    color = ThemeColors.secondary,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    style = TextStyle(textDecoration = TextDecoration.Underline),
                )
                Spacer(Modifier.height(100.dp))
            }
        }
    }
}

/**
 * 测试界面
 */
@Composable
fun State1(viewModel: HeartMeasureViewModel, surfaceView: SurfaceView) {
    val measureStatus = viewModel.measureStatus
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Reserves 48dp, the height of the TitleBar row, at the top only during status 1.
            animatedVisibilityWithCustomDuration(measureStatus.intValue == 1) {
                Spacer(Modifier.height(48.dp))
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                // Fades the preview to 1 in status 1 and to 0.0001 in any other status. In status
                // 2 the circle stays laid out while almost invisible.
                val cameraAlpha by animateFloatAsState(
                    if (measureStatus.intValue == 1)
                        1f
                    else
                        0.0001f, label = ""
                )
                // The circle spans 48% of the width in statuses 1 and 2 and 10% otherwise, so it
                // grows on entry and shrinks as it leaves.
                val cameraSize by animateFloatAsState(
                    if (measureStatus.intValue == 1 || measureStatus.intValue == 2) 0.48f else 0.1f,
                    label = ""
                )
                // The background comes before the 8dp padding and the clip, so an 8dp ring of the
                // primary color surrounds the clipped preview.
                animatedVisibilityWithCustomDuration(
                    measureStatus.intValue == 1 || measureStatus.intValue == 2
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(cameraSize)
                            .aspectRatio(1f)
                            .alpha(cameraAlpha)
                            .background(ThemeColors.primary, CircleShape)
                            .padding(8.dp)
                            .clip(CircleShape)
                    ) {
                        // The factory returns the caller's SurfaceView instead of creating one, so
                        // the view hosted here is the same object the caller owns.
                        AndroidView(factory = { surfaceView })
                    }
                }
            }
        }
        // Starts at 400dp and is then replaced by the guide animation's measured height in dp; it
        // is the distance the guide slides when hidden.
        val courseLottieHeight = remember {
            mutableStateOf(400.dp)
        }
        // At status 1 the guide sits in place. In any other status it is shifted down by its own
        // height over 300ms, but it is never removed from composition.
        val courseOffY by animateDpAsState(
            if (measureStatus.intValue == 1) {
                0.dp
            } else {
                courseLottieHeight.value
            }, label = "", animationSpec = tween(300)
        )

        val courseLottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.heart_course))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp)
                .offset(y = courseOffY)
        ) {
            // The width is the screen width minus 100dp of padding, and the height follows 12:11.
            // For example, 300dp wide gives about 275dp tall, which is then stored by dividing
            // pixels by density.
            LottieAnimation(
                modifier = Modifier
                    .onGloballyPositioned {
                        courseLottieHeight.value =
                            (it.size.height / App.instance.resources.displayMetrics.density).dp
                    }
                    .fillMaxWidth()
                    .aspectRatio(12f / 11f),
                composition = courseLottieComposition,
                iterations = LottieConstants.IterateForever,
            )
        }
    }
}

/**
 * 测量结果
 */
@Composable
fun State2(viewModel: HeartMeasureViewModel) {
    Box(modifier = Modifier.fillMaxSize()) {
        val measureStatus = viewModel.measureStatus
        animatedVisibilityWithCustomDuration(measureStatus.intValue == 2) {
            Box(
                modifier = Modifier
                    .padding(top = 70.dp)
                    .align(Alignment.TopCenter)
            ) {
                // Drawn at alpha 0, so the image only gives the Box its size, and the result
                // animation is centered within that size.
                CustomImage(
                    resId = R.drawable.result_bg,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0f),
                    contentDescription = "bg"
                )
                val resultComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.heart_result))
                LottieAnimation(
                    composition = resultComposition,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(18f / 7f)
                        .align(Alignment.Center),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // A second layer under the same status condition holds the ring, the bpm value and the
        // result texts, centered on screen.
        animatedVisibilityWithCustomDuration(
            measureStatus.intValue == 2,
            modifier = Modifier.align(Alignment.Center)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    Modifier
                        .height(90.dp)
                        .width(1.dp)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.61f)
                        .aspectRatio(1f)
                ) {
                    // An 18dp white border traces the outer edge of the square box, which spans
                    // 61% of the width.
                    Spacer(
                        Modifier
                            .fillMaxSize()
                            .border(18.dp, Color.White, CircleShape)
                    )
                    // 白色圆环上的圆弧
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(9.dp)
                    ) {
                        // The 9dp canvas padding is half the 18dp stroke, so the centered stroke
                        // covers the same 0–18dp band as the white border. Starting at -90° and
                        // sweeping 360° fills the whole ring with the primary color.
                        drawArc(
                            color = ThemeColors.primary,
                            startAngle = -90f,
                            sweepAngle = 360f,
                            useCenter = false,
                            style = Stroke(width = 18.dp.toPx())
                        )
                    }
                    // The measuring progress over it
                    Canvas(modifier = Modifier.fillMaxSize().padding(9.dp), onDraw = DrawProgressLambda(viewModel))
                    // The heart is inset by 26dp inside a 35:31 box and sits under the bpm text
                    // drawn after it.
                    CustomImage(
                        resId = R.drawable.heart_icon,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(35f / 31f)
                            .padding(26.dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = "heart icon"
                    )
                    // The Box takes the size of its larger child: the unit's 62dp top padding
                    // makes it tall enough that the number sits at the top and the unit at the
                    // bottom.
                    Box(modifier = Modifier.align(Alignment.Center)) {
                        Text(
                            viewModel.bpm.intValue.toString(),
                            modifier = Modifier.align(Alignment.TopCenter),
                            fontWeight = FontWeight.Bold,
                            fontSize = 60.sp,
                            lineHeight = 72.sp,
                            color = ThemeColors.primary,
                            fontFamily = AppFonts.fontFamily,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            stringResource(R.string.unit),
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(top = 62.dp),
                            fontSize = 14.sp,
                            color = ThemeColors.primary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Text(
                    stringResource(R.string.measure_result_title),
                    modifier = Modifier.padding(top = 38.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    stringResource(R.string.measure_result_tip),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 2.dp),
                    color = ThemeColors.tertiary,
                    fontSize = 14.sp,
                    letterSpacing = 0.3.sp,
                    lineHeight = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * 闪光灯按钮和关闭按钮
 */
@Composable
fun TitleBar(viewModel: HeartMeasureViewModel, onCloseCLick: () -> Unit) {
    // systemBarsPadding keeps both button rows clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .systemBarsPadding()
    ) {
        val measureStatus = viewModel.measureStatus
        // The flash row shows only before measuring starts.
        animatedVisibilityWithCustomDuration(measureStatus.intValue == 0) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.weight(1f))
                    // Picks the icon from flashEnabled, so the icon follows the flag that
                    // FlashToggleAction flips.
                    val icon =
                        if (viewModel.flashEnabled.value) R.drawable.flash_intro_btn else R.drawable.flash_btn
                    CustomImage(
                        resId = icon,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(24.dp)
                            .clip(CircleShape)
                            .clickAlpha(
                                // Flips the flag, logs it and saves it under key_open_flash.
                                onClick = FlashToggleAction(viewModel)),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = ""
                    )
                }
                // When flash is off, an extra 48dp spacer animates in below the row; when it is
                // on, the spacer collapses.
                AnimatedVisibility(visible = !viewModel.flashEnabled.value) {
                    Spacer(Modifier.height(48.dp))
                }
            }
        }
        // The same 48dp row height as the flash row, shown during measuring and on the result.
        animatedVisibilityWithCustomDuration(measureStatus.intValue == 1 || measureStatus.intValue == 2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the link fill the row and pushes the close button to the end.
                Text(
                    text = stringResource(R.string.measure_remind),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f)
                        .clickAlpha(alpha = 1f) {
                            viewModel.showTutorialDialog.value = true
                        },
                    style = TextStyle(textDecoration = TextDecoration.Underline),
                    fontSize = 16.sp,
                    color = ThemeColors.tertiary,
                    textAlign = TextAlign.Start
                )
                CustomImage(
                    resId = R.drawable.close_btn,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(24.dp)
                        .clickAlpha(alpha = 1f) {
                            // Closing is left to the caller; this row only forwards the tap.
                            onCloseCLick.invoke()
                        },
                    contentScale = ContentScale.FillBounds,
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * 用测量结果生成记录并打开新记录页面
 */
fun saveHeartRecord(
    viewModel: HeartMeasureViewModel,
) {
    // Builds the record with id 0L, the current time and empty note lists. The bpm and age come
    // from the view model's ints, and the user state and sex are stored by their id.
    val record = HeartRate(
        id = 0L,
        timeStamp = System.currentTimeMillis(),
        bpm = viewModel.bpm.intValue,
        userStateId = viewModel.userStatus.value.id,
        sex = viewModel.sex.value.id,
        systemNote = emptyList(),
        userNote = emptyList(),
        age = viewModel.age.intValue
    )
    // Starts the page from the application instance and passes the record with both boolean
    // arguments set to true.
    NewHeartRateActivity.Launcher.start(App.instance, record, true, true)
}
