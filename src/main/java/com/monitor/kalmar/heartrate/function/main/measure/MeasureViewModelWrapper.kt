/*
 * Turns camera preview frames into a heart-rate reading. processFrame reduces each frame to a mean
 * red level and counts a beat each time that level falls below the average of recent frames. Once
 * two seconds or more have passed since startTime, it turns the beat count into a bpm, smooths it
 * over the last three readings and writes it to heartViewModel. The same red level sets
 * fingerOnCamera, whose collector in init moves measureStatus between 1 and 2 and starts the
 * countdown. initListener must run first: it creates the SurfaceView and registers
 * surfaceCallback. The permission callbacks then open the camera, and it is released when the
 * measurement finishes or the selected tab leaves index 2.
 */
package com.monitor.kalmar.heartrate.function.main.measure

import analytics.EventTracker
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.PowerManager
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel
import com.monitor.kalmar.heartrate.function.main.MainViewModel
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds the camera, the sample buffers and the beat state, which are shared between the preview
 * frame handler and the observers registered in initListener.
 */
class MeasureViewModelWrapper(val mainViewModel: MainViewModel) {

    /**
     * Set when the tab leaves index 2, so that returning to that tab calls reconnect on the
     * camera.
     */
    var cameraPaused = false
    val heartViewModel = HeartMeasureViewModel()
    /**
     * A state flow emits only when its value changes, so the collector in init runs each time
     * finger detection flips.
     */
    private val fingerOnCamera = MutableStateFlow(false)

    /**
     * Lets only one frame be processed at a time; a frame that arrives while another is being
     * processed is dropped.
     */
    private val processing = AtomicBoolean(false)

    /**
     * Ring of the last four red averages; zero slots are not yet filled and are left out of the
     * average.
     */
    private val bufferSize = 4
    private var sampleIndex = 0
    private val pulseBuffer = IntArray(bufferSize)

    /**
     * Ring of the last three bpm readings; it is zeroed when a measurement finishes.
     */
    private val bpmBufferSize = 3
    private var bpmIndex = 0
    private val bpmBuffer = IntArray(bpmBufferSize)

    var startTime: Long = 0
    /**
     * Kept as a Double so that beatCount / diff is a floating division.
     */
    private var beatCount: Double = 0.0
    /**
     * True while the last red level was above the pulse average; a beat is counted each time it
     * drops from true to below the average.
     */
    private var fingerState = true


    /**
     * Starts from the size stored by the last run (200 if none) until processFrame reads the real
     * preview size.
     */
    private var cameraWidth = SharedPrefsUtils.prefs.getInt("camera_width", 200)
    private var cameraHeight = SharedPrefsUtils.prefs.getInt("camera_height", 200)
    var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    var surfaceView: SurfaceView? = null


    companion object {
        fun hasCameraPermission(act: Activity): Boolean {
            return act.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }

        private fun processFrame(self: MeasureViewModelWrapper, data: ByteArray, camera: Camera) {
            try {
                // If the parameters cannot be read, the exception is swallowed and the last known
                // size stays in use.
                val size = camera.parameters.previewSize
                    ?: throw NullPointerException()
                self.cameraWidth = size.width
                self.cameraHeight = size.height

                SharedPrefsUtils.saveInt(self.cameraWidth, "camera_width")
                SharedPrefsUtils.saveInt(self.cameraHeight, "camera_height")
            } catch (e: Exception) {
            }

            // Frames that arrive while this flag is set return at once; every later exit path must
            // clear it again.
            if (!self.processing.compareAndSet(false, true)) {
                return
            }

            val copyData = data.copyOf()

            var factoredReds = 0 // grab the average since android phones may have different cameras
            // Number of luma bytes, one per pixel; the chroma bytes start right after them, so for
            // a 200x200 frame they start at 40000.
            val frameSize = self.cameraWidth * self.cameraHeight
            try {
                run {
                    var j = 0
                    var yp = 0
                    while (j < self.cameraHeight) {
                        // Each chroma row serves two luma rows, so rows 2 and 3 both read from
                        // frameSize + 1 * width.
                        var uvp = frameSize + (j shr 1) * self.cameraWidth
                        var u = 0
                        var v = 0
                        for (i in 0 until self.cameraWidth) {
                            // Luma is shifted down by 16 and clamped at 0 before the fixed-point
                            // conversion, whose coefficients are scaled by 1024.
                            var y1 = 0xff and copyData[yp].toInt()
                            y1 -= 16
                            if (y1 < 0) y1 = 0
                            // One V byte followed by one U byte covers two pixels, so chroma is
                            // read only on even columns and reused on the odd one.
                            if (i and 1 == 0) {
                                v = 0xff and copyData[uvp++].toInt()
                                v -= 128
                                u = 0xff and copyData[uvp++].toInt()
                                u -= 128
                            }
                            val y1192 = 1192 * y1
                            var r = y1192 + 1634 * v
                            var g = y1192 - 833 * v - 400 * u
                            var b = y1192 + 2066 * u
                            // Clamps each channel to 18 bits (262143 is 2^18 - 1), so that
                            // dropping the low 10 bits leaves 0..255.
                            r = if (r < 0) 0 else if (r > 262143) 262143 else r
                            g = if (g < 0) 0 else if (g > 262143) 262143 else g
                            b = if (b < 0) 0 else if (b > 262143) 262143 else b
                            val pixel = -0x1000000 or (r shl 6 and 0xff0000) or
                                    (g shr 2 and 0xff00) or (b shr 10 and 0xff)

                            val averageRGB = pixel shr 16 and 0xff
                            factoredReds += averageRGB // grab just responsive red values
                            yp++
                        }
                        j++
                    }
                    // Integer mean red of all pixels, in the range 0..255.
                    factoredReds /= self.cameraHeight * self.cameraWidth
                }
            } catch (e: Exception) {
                // Any failure, such as an index past the end of a buffer smaller than the stored
                // size, yields 0, so the frame is dropped below.
                e.printStackTrace()
                factoredReds = 0
            }

            // check to see if the converted reds are 0 or 255. Check to see if we are losing signal/noise
            if (factoredReds == 0 || factoredReds == 255) {
                // The flag must be cleared before returning, or every later frame would be
                // skipped.
                self.processing.set(false)
                return
            }

            // checking finger state
            val tarLevel =
                if (self.heartViewModel.flashEnabled.value) 160 else 120
            val fsChanged = factoredReds >= tarLevel
            self.fingerOnCamera.value = fsChanged
            if (self.fingerOnCamera.value) {
                factoredReds.toString()
            }

            val red = factoredReds

            // a simple average of Red Values to compare
            var pulseAvg = 0
            var ct = 0
            for (pulseR in self.pulseBuffer) {
                if (pulseR > 0) {
                    pulseAvg += pulseR
                    ct++
                }
            }
            pulseAvg = if (ct > 0) pulseAvg / ct else 0

            // Example: buffer [150,152,151,0] gives an average of 151; red 149 while fingerState
            // is true adds a beat and sets state to false. A red equal to the average leaves the
            // state unchanged.
            var state = self.fingerState
            if (red < pulseAvg) {
                state = false
                if (self.fingerState) self.beatCount++
            } else if (red > pulseAvg) {
                state = true
            }

            // The current red is stored only after the comparison, so each frame is judged against
            // earlier frames only.
            if (self.sampleIndex == self.bufferSize) {
                self.sampleIndex = 0
            }
            self.pulseBuffer[self.sampleIndex++] = red.toInt() // put as new value into pulse buffer

            if (state != self.fingerState) {
                self.fingerState = state
            }

            // Length of the window in seconds. If startTime is still 0, diff is huge, bpm comes
            // out near 0, and the window is reset by the range check below.
            val diff =
                (System.currentTimeMillis() - self.startTime) / 1000.0
            if (diff >= 2.0) {
                // Example: 5 beats in 2.5 s gives 5 / 2.5 * 60 = 120.
                var bpm = (self.beatCount / diff * 60.0).toInt() // bpm equals beats per sec * 60secs

                // An out-of-range value restarts the window and the beat count without recording
                // anything.
                if (bpm < 30 || bpm > 180) { // discard anything that is outside of the bounds a a human
                    self.startTime = System.currentTimeMillis()
                    self.beatCount = 0.0
                    self.processing.set(false)
                    return
                }

                if (self.bpmIndex == self.bpmBufferSize) {
                    self.bpmIndex = 0
                }
                self.bpmBuffer[self.bpmIndex++] = bpm

                // average the bpm in last buffer spaces
                ct = 0
                bpm = 0
                for (bpmR in self.bpmBuffer) {
                    if (bpmR > 0) {
                        bpm += bpmR
                        ct++
                    }
                }
                bpm /= ct // average
                // add to the history of the heart rate
                self.heartViewModel.heartRateHistory.add(bpm)
                self.heartViewModel.bpm.intValue = bpm
                self.startTime = System.currentTimeMillis() // restart time frame
                self.beatCount = 0.0
            }
            self.processing.set(false)
        }
    }

    /**
     * Holds the wrapper so that each preview frame is forwarded to processFrame.
     */
    private val previewCallback = PreviewFrameHandler(this)

    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        // Attaches the display and the frame callback to whatever camera exists at that moment; a
        // null camera makes both calls no-ops.
        override fun surfaceCreated(holder: SurfaceHolder) {
            try {
                camera?.setPreviewDisplay(surfaceHolder)
                camera?.setPreviewCallback(previewCallback)
            } catch (e: Throwable) {
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
        }

        // Turns the torch on only when flash is enabled and measureStatus is 1 or 2. It then picks
        // the smallest supported preview size that fits the surface: for a 720x1280 surface with
        // 640x480, 320x240 and 1920x1080 supported, 320x240 wins, which keeps the pixel loop in
        // processFrame short. A null camera throws at camera!!, and the error is swallowed.
        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            try {
                val parameters = camera!!.parameters


                if (heartViewModel.flashEnabled.value && (heartViewModel.measureStatus.intValue == 1 || heartViewModel.measureStatus.intValue == 2)) {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                } else {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                }
                camera!!.setDisplayOrientation(90)

                var size: Camera.Size? = null

                for (sz in parameters.supportedPreviewSizes) {
                    if (sz.width <= width && sz.height <= height) {
                        if (size != null) {
                            val old = size.width * size.height
                            val new = sz.width * sz.height
                            if (new < old) size = sz
                        } else {
                            size = sz
                        }
                    }
                }

                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height)
                }

                camera?.parameters = parameters
                camera?.startPreview()
            } catch (e: Throwable) {
                e.message
            }
        }
    }

    init {
        // With a finger present at status 1, the status moves to 2 and the countdown starts. Any
        // change seen at status 2 calls startMeasuring, which puts it back to 1, so lifting the
        // finger during the countdown returns to status 1.
        GlobalScope.launch {
            fingerOnCamera.collectLatest { stf ->
                Objects.toString(heartViewModel.measureFinished.value)

                // Once a measurement has finished, finger changes are ignored until
                // measureFinished is reset to false.
                if (heartViewModel.measureFinished.value == true) {
                    return@collectLatest
                }

                if (stf) {
                    if (heartViewModel.measureStatus.intValue == 1) {
                        if (heartViewModel.measureStatus.intValue == 0) {
                            restartPreview()
                        }
                        heartViewModel.measureStatus.intValue = 2
                        heartViewModel.startTimeCountDown()
                    } else if (heartViewModel.measureStatus.intValue == 2) {
                        startMeasuring()
                    }
                } else {
                    if (heartViewModel.measureStatus.intValue == 2) {
                        startMeasuring()
                    }
                }

            }
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    fun initListener(fra: FragmentActivity) {
        // The result is the integer mean of the first five history entries: [70,74,78,80,82,90]
        // gives 384 / 5 = 76. An empty history gives 0f / 0, which is NaN, and NaN.toInt() is 0.
        heartViewModel.measureFinished.observe(fra, Observer {
            if (it) {
                EventTracker.onLogEvent(name = "event_heartrate_measure_finish")
                with(heartViewModel) {
                    val b = bpm
                    if (heartRateHistory.size > 5) {
                        heartRateHistory = heartRateHistory.subList(0, 5)
                    }
                    var s = 0
                    heartRateHistory.forEach {
                        s += it
                    }
                    b.intValue = (s.toFloat() / heartRateHistory.size).toInt()
                    // The next measurement starts from none of this one's readings.
                    heartRateHistory = mutableListOf()
                    bpmBuffer.fill(0)
                    heartViewModel.hasResult.value = true

                    releaseCamera()

                    heartViewModel.measureStatus.intValue = 0
                }
            }
            // Resetting the flag lets the next finish trigger this observer again.
            if (it) {
                heartViewModel.measureFinished.value = false
            }
        })

        // Remembers the previous tab so that the code acts only on moves into or out of index 2.
        var lastTabIndex = 0
        mainViewModel.countLiveData.observe(fra, Observer {
            if (it != null && it == 2 && lastTabIndex != 2) {
                try {
                    if (cameraPaused) {
                        camera?.reconnect()
                    }
                } catch (e: Exception) {
                }

                cameraPaused = false
                heartViewModel.measureFinished.value = false
            } else if (lastTabIndex == 2 && (it == null || it != 2)) {
                cameraPaused = true
                if (heartViewModel.measureStatus.intValue != 0) {
                    releaseCamera()
                }
                heartViewModel.measureStatus.intValue = 0
            }
            lastTabIndex = it
        })

        // The view is created once and reused on later calls.
        if (surfaceView == null) {
            if (surfaceView == null) {
                surfaceView = SurfaceView(fra)
            }
            surfaceView = surfaceView!!
        }
        // Kept for setPreviewDisplay in surfaceCreated and restartPreview.
        surfaceHolder = surfaceView!!.holder
        if (surfaceHolder != null) {
            surfaceHolder!!.addCallback(surfaceCallback)
            surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        val pm = fra.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (pm != null) {
            try {
                pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Request code 100 opens the default camera on an IO thread. startTime is set here so that the
     * first bpm window starts with the open camera. A failure, such as the camera being busy, is
     * swallowed and leaves camera as it was.
     */
    fun onActivityResult(act: Activity, requestCode: Int) {
        if (100 == requestCode) {
            if (hasCameraPermission(act)) {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // startTime starts the first bpm window together with the open camera.
                        camera = Camera.open()
                        startTime = System.currentTimeMillis()
                        startMeasuring()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    fun onRequestPermissionsResult(act: Activity, requestCode: Int) {
        if (100 == requestCode) {
            // Records that the permission request was made, then opens the camera the same way as
            // onActivityResult.
            SharedPrefsUtils.saveBoolean("key_is_req_audio_permission", true)
            if (hasCameraPermission(act)) {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        camera = Camera.open()
                        startTime = System.currentTimeMillis()
                        startMeasuring()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The frame callback is cleared before the preview stops, so processFrame gets no frames
     * during teardown. With a null camera, camera!! throws, the error is caught, and nothing
     * happens.
     */
    fun releaseCamera() {
        try {
            camera!!.setPreviewCallback(null)
            camera?.stopPreview()
            camera?.release()
            val parameters = camera?.parameters
            parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
        } catch (e: Throwable) {
        }
    }

    /**
     * Starts the preview before changing flash, and switches to torch only when flash is enabled.
     * Errors are printed and then ignored.
     */
    fun restartPreview() {
        try {
            camera?.setPreviewDisplay(surfaceHolder)
            // surfaceCreated registers the frame callback only once, for the first camera; a
            // camera opened again after a release needs it here.
            camera?.setPreviewCallback(previewCallback)
            camera?.startPreview()
            if (heartViewModel.flashEnabled.value) {
                val parameters = camera?.parameters
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                parameters?.let { camera?.parameters = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The preview is restarted only from status 0, so a running preview is not restarted; the
     * status always ends at 1.
     */
    fun startMeasuring() {
        with(heartViewModel) {
            if (measureStatus.intValue == 0) {
                restartPreview()
            }
            measureStatus.intValue = 1
        }
    }

    private class PreviewFrameHandler(private val self: MeasureViewModelWrapper) : Camera.PreviewCallback {

        override fun onPreviewFrame(data: ByteArray, cam: Camera) {
            processFrame(self, data, cam)
        }
    }
}
