package com.monitor.kalmar.heartrate.function.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.measure.MeasureViewModelWrapper
import com.monitor.kalmar.heartrate.function.main.setting.OpenRecallTestAction
import com.monitor.kalmar.heartrate.function.main.setting.ShareFileDialog
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.utils.compose.NotificationDialog
import kotlinx.coroutines.launch
import prefs.PrefsManager
import java.util.concurrent.TimeUnit

/**
 * The main screen: five tabs (home, tracker, measure, info, settings) drawn by MainPage, the quit
 * dialog on back and, while notifications are off, a hint leading to the system settings.
 */
class MainActivity : BaseActivity() {

    lateinit var viewModel: MainViewModel
    lateinit var measureViewModel: MeasureViewModelWrapper

    /** The quit dialog; back shows it, its confirm finishes the activity. */
    val showQuitDialog = mutableStateOf(false)

    /** The notification hint, shown when notifications are off (at most once a day). */
    val showNotificationDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        measureViewModel = MeasureViewModelWrapper(viewModel)
        measureViewModel.initListener(this)
        lifecycleScope.launch { viewModel.requestArticleNames() }

        // The export row of the settings tab only raises this flag; the sheet does the writing.
        viewModel.loadingLiveData.observe(this, Observer {
            if (it == true) {
                viewModel.loadingLiveData.value = false
                ShareFileDialog().show(supportFragmentManager, "ShareFileDialog")
            }
        })
        // The settings row shown while the app is unverified only raises showDetails: it opens the
        // recall test screen.
        lifecycleScope.launch {
            snapshotFlow { viewModel.showDetails.value }.collect {
                if (it) {
                    viewModel.showDetails.value = false
                    OpenRecallTestAction()
                }
            }
        }
        onBackPressedDispatcher.addCallback(this) { showQuitDialog.value = true }
        openJumpPage(intent)
        showNotificationDialog.value = notificationHintDue()

        setContent {
            HeartFitTheme(true) {
                CompositionLocalProvider(LocalActivity provides this) {
                    MainPage(this, viewModel, measureViewModel)
                    QuickDialog(
                        isShow = showQuitDialog,
                        activity = this,
                        onQuickClick = { finish() }
                    )
                    NotificationDialog(showNotificationDialog, null) {
                        showNotificationDialog.value = false
                        openNotificationSettings()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openJumpPage(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshDatabaseStats()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        measureViewModel.onActivityResult(this, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        measureViewModel.onRequestPermissionsResult(this, requestCode)
    }

    /** The resident notification's buttons pass "jump_page": info, settings or tracker. */
    private fun openJumpPage(intent: Intent?) {
        val page = when (intent?.getStringExtra("jump_page")) {
            "info" -> 3
            "settings" -> 4
            "tracker" -> 1
            else -> return
        }
        viewModel.pageCounter.intValue = page
        viewModel.countLiveData.value = page
    }

    private fun notificationHintDue(): Boolean {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) return false
        val store = PrefsManager.get(this).getStore("main_config")
        val now = System.currentTimeMillis()
        if (now - store.getLong("key_notification_hint_time", 0L) < TimeUnit.DAYS.toMillis(1)) return false
        store.edit().putLong(now, "key_notification_hint_time").apply()
        return true
    }

    /** The app's notification settings, with the guide laid over them. */
    private fun openNotificationSettings() {
        val settings = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        try {
            startActivity(settings)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(android.net.Uri.fromParts("package", packageName, null)))
        }
        startActivity(Intent(this, OpenNotificationActivity::class.java))
    }

    /** Returns to the main screen, reusing a running one. */
    object MainNavigator {
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun back(context: Context) = start(context)
    }

    companion object {
        /** The main activity, for composables that need it (the banner's fragment manager). */
        val LocalActivity = staticCompositionLocalOf<MainActivity> { error("LocalActivity not provided") }

        fun start(context: Context) = MainNavigator.start(context)
    }
}
