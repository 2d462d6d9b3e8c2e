// Stand-in for the maker's SDK base Application, which can't be had here: onCreate hands the
// process-name suffix ("" for the main process, ":remote" ...) to onProcessInit; the controller
// keeps the lazarus (keep-alive) pause state and hands out the IPC channel.
package base

import android.app.Application
import android.os.Build
import com.facebook.core.persist.ipc.e

abstract class AppBase(pauseLazarus: Boolean) : Application() {

    val controller = Controller(pauseLazarus)

    /** Set by the app from controller.execute(7). */
    var ipcChannel: e? = null

    abstract fun onProcessInit(processName: String?)

    override fun onCreate() {
        super.onCreate()
        val name = (if (Build.VERSION.SDK_INT >= 28) getProcessName() else null) ?: packageName
        onProcessInit(if (name.startsWith(packageName)) name.substring(packageName.length) else name)
    }

    class Controller(pauseLazarus: Boolean) {
        var lazarusPaused = pauseLazarus
            private set
        private val channel = e()

        /** 4 pauses lazarus, 5 resumes it, 7 returns the IPC channel; other codes do nothing. */
        fun execute(code: Int): Any? = when (code) {
            4 -> { lazarusPaused = true; null }
            5 -> { lazarusPaused = false; null }
            7 -> channel
            else -> null
        }
    }
}
