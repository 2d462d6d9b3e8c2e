/*
 * Shows a measuring guide screen and steers the user to the camera permission before leaving.
 * Tapping through the guide finishes at once if the camera permission is already held. Otherwise
 * it sets cameraGranted, which is passed to CameraPermissionDialog. Confirming that dialog
 * requests the permission under defaultCode, and the permission callback for that code finishes
 * the activity, as does dismissing the dialog.
 */
package com.monitor.kalmar.heartrate.function.measureguide

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.heartmeasure.ui.CameraPermissionDialog
import com.monitor.kalmar.heartrate.function.heartmeasure.ui.MeasureGuide
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils

class MeasureGuideActivity : ComponentActivity() {

    /**
     * Compose state passed as the dialog's first argument. It starts false and is set true only
     * from the guide's click when the camera permission is missing, and that write recomposes the
     * content.
     */
    private val cameraGranted = mutableStateOf(false)
    private var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the empty default when the intent carries no "source" extra.
        source = intent.getStringExtra("source") ?: source

        // Draws the content behind the system bars, colours the status bar with title_color and
        // turns off light-style status bar appearance.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = resources.getColor(R.color.title_color)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false

        // Each time this screen opens it stores is_first_use_key as false, so the flag is cleared
        // as soon as the guide is shown.
        SharedPrefsUtils.saveBoolean("is_first_use_key", false)

        setContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
            ) {
                MeasureGuide(
                    gotClick = {
                        if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(android.Manifest.permission.CAMERA)) {
                            finish()
                        } else {
                            cameraGranted.value = true
                        }
                    },
                )

                // Placed after the guide in the same Box, so it is drawn above it. Dismissing it
                // closes the page without requesting anything.
                CameraPermissionDialog(
                    cameraGranted.value,
                    onConfirmClick = {
                        ActivityCompat.requestPermissions(
                            this@MeasureGuideActivity,
                            arrayOf(android.Manifest.permission.CAMERA),
                            defaultCode
                        )
                    },
                    onDismissRequest = { finish() }
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results tagged with defaultCode end the page; other request codes are left to the
        // base class.
        if (defaultCode == requestCode) {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finishes whatever the user chose. grantResults is not read, and
        // key_is_req_audio_permission is stored as true after any answer to this request.
        if (defaultCode == requestCode) {
            SharedPrefsUtils.saveBoolean("key_is_req_audio_permission", true)
            finish()
        }
    }

    /**
     * Starts the guide from the given Context with source as the "source" extra. A null source
     * leaves the field at its empty default.
     */
    object Launcher {
        fun start(
            context: Context,
            source: String?
        ) {
            val intent = Intent(
                context,
                MeasureGuideActivity::class.java
            )
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    companion object {
        /**
         * Request code shared by the camera permission request and both result callbacks, which
         * finish only when it matches.
         */
        const val defaultCode = 10
    }
}
