/*
 * Draws the measuring screen as a full-size box that always stays composed and slides one screen
 * width to the right when hidden. It connects the heart measure content and the camera permission
 * dialog to one shared wrapper view model. With camera permission, Start opens the camera on an IO
 * coroutine, records the start time and calls startMeasuring. Without it, Start sets isMeasuring
 * to true, and that flag is what shows the permission dialog. Both ways of leaving the dialog set
 * the flag back to false.
 */
package com.monitor.kalmar.heartrate.function.main.measure

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.hardware.Camera
import android.net.Uri
import android.provider.Settings
import android.view.SurfaceView
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.core.app.ActivityCompat
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.heartmeasure.ui.CameraPermissionDialog
import com.monitor.kalmar.heartrate.function.heartmeasure.ui.HeartMeasureContent
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import n6.EventTracker

/**
 * 测量页面
 * @param show 是否显示该页面
 * @param viewModel 测量页面的ViewModel
 * @param activity 测量操作需要的MainActivity
 */
@Composable
fun MeasurePage(show: Boolean, viewModel: MeasureViewModelWrapper, activity: MainActivity) {
    val modifier = Modifier
        .fillMaxSize()
        .graphicsLayer {
            // The offset is applied in the graphics layer, so hiding moves only the drawn output
            // and keeps the box and its state composed.
            translationX = if (show) {
                0f
            } else {
                // 隐藏时向右平移一个屏幕宽度
                val windowManager =
                    App.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val point = Point()
                windowManager.defaultDisplay.getSize(point)
                // The display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, shifts the
                // box exactly one screen width to the right.
                point.x.toFloat()
            }
        }
    Box(modifier = modifier) {
        val heartViewModel = viewModel.heartViewModel
        // The SurfaceView is created once and kept on the wrapper, so recompositions reuse it; the
        // non-null assertion passed as surfaceView depends on this.
        if (viewModel.surfaceView == null) {
            viewModel.surfaceView = SurfaceView(activity)
        }
        HeartMeasureContent(
            viewModel = heartViewModel,
            onStartClick = {
                if (MeasureViewModelWrapper.hasCameraPermission(activity)) {
                    // The camera is opened off the main thread; any exception from opening it or
                    // starting the measurement is caught and ignored.
                    GlobalScope.launch(Dispatchers.IO) {
                        EventTracker.logEvent(null, "event_heartrate_measure_start")
                        try {
                            viewModel.camera = Camera.open()
                            viewModel.startTime = System.currentTimeMillis()
                            viewModel.startMeasuring()
                        } catch (e: Exception) {

                        }
                    }
                } else viewModel.heartViewModel.isMeasuring.value = true
            },
            onCloseCLick = {
                EventTracker.logEvent(null, "event_heartrate_measure_cancel")
                viewModel.heartViewModel.apply {
                    // Status 0 counts as idle, so the camera is released only if measuring had
                    // moved past it; the status is then reset to 0 either way.
                    if (measureStatus.intValue != 0) viewModel.releaseCamera()
                    measureStatus.intValue = 0
                }
            },
            surfaceView = viewModel.surfaceView!!
        )

        CameraPermissionDialog(
            isShow = viewModel.heartViewModel.isMeasuring.value,
            onConfirmClick = {
                val needShowRationale: Boolean =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CAMERA
                    )
                val isReqAudioPermission =
                    SharedPrefsUtils.prefs.getBoolean("key_is_req_audio_permission", false)
                if (!needShowRationale && isReqAudioPermission) {
                    // When no rationale is due but the stored request flag is true, the app's
                    // system settings page is opened under request code 100 instead of asking
                    // again.
                    activity.startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        ), 100
                    )
                } else {
                    // Otherwise the system camera permission prompt is shown, also under request
                    // code 100.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        100
                    )
                }
                viewModel.heartViewModel.isMeasuring.value = false
            },
            onDismissRequest = {
                viewModel.heartViewModel.isMeasuring.value = false
            }
        )
    }
}
