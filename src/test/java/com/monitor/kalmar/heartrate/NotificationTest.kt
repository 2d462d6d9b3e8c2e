/*
 * Robolectric tests of the app's notifications: the ongoing resident notification and its buttons,
 * recall notifications raised through the ads manager's trigger, push messages handled by
 * FcmMessagingService, and the recall test screens. An ApiServer is started once for the class;
 * the app gets its content from it, and the tests read back the requests it recorded (news
 * reports, push token, content fetches). Each check reads the shadow NotificationManager and
 * treats every active notification whose id is not 10873 as a recall notification. Background or
 * foreground state is faked by replacing the process list that the shadow ActivityManager reports.
 * setUp runs before each test and must come first, since it clears the ads manager's static
 * instance, grants the notification permission and lets the app settle.
 */
package com.monitor.kalmar.heartrate

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import apiserver.ApiServer
import com.google.protobuf.nano.MessageNano
import com.zenralix.news.nano.NewsProto
import com.monitor.kalmar.heartrate.function.newsdetail.NewsDetailActivity
import com.global.ads.internal.GlobalAdsManager
import com.google.firebase.messaging.RemoteMessage
import com.monitor.kalmar.heartrate.function.article.ArticleInfoActivity
import com.monitor.kalmar.heartrate.function.fcm.FcmMessagingService
import com.monitor.kalmar.heartrate.function.recall.CommSimplifyFunActivity
import com.monitor.kalmar.heartrate.function.recall.RContentUtilActivity
import com.monitor.kalmar.heartrate.function.recall.RecallTestActivity
import com.monitor.kalmar.heartrate.function.recall.manager.RecallPolicyParser
import com.monitor.kalmar.heartrate.function.splash.SplashActivity
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import prefs.PrefsManager
import kotlinx.coroutines.runBlocking
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    companion object {
        /**
         * Shared by every test in the class; startServer sets it before any test runs, and the
         * report and token tests query its recorded requests.
         */
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer().start().pointAppHere()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Both are getters, so every access goes through the current App.instance and never a value
     * cached from an earlier test's App.
     */
    private val app get() = App.instance
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // The stand-in SDK keeps its listener statically; this test's App registers a new one.
        GlobalAdsManager.instance = null
        // The permission is granted before AppDriver.settle lets pending startup work run, so that
        // work already sees it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppDriver.settle(1)
    }

    /**
     * Replaces the whole process list with one entry for this pid. The held-in-foreground test
     * expects a trigger to be refused while the importance is FOREGROUND and accepted while it is
     * CACHED.
     */
    private fun inBackground(background: Boolean) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setProcesses(listOf(RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply {
            importance = if (background) RunningAppProcessInfo.IMPORTANCE_CACHED else RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
    }

    /**
     * The result is true once done holds within the time allowed. Most callers wrap it in
     * assertTrue; the foreground check ignores it and uses a predicate that never holds, just to
     * let time pass.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean) = AppDriver.waitFor(seconds, done)

    private fun posted(id: Int): Notification? = notifications.getNotification(id)

    /**
     * Yields null when only the resident notification is active. If several recall notifications
     * are active, the order of activeNotifications decides which one is returned.
     */
    private fun recallNotification(): Notification? =
        notifications.activeNotifications.firstOrNull { it.id != 10873 }?.notification

    /**
     * If the title extra is missing, Kotlin's toString on a null CharSequence yields the text
     * "null" rather than throwing.
     */
    private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Reads the Intent stored in the shadow PendingIntent without sending it, so each test starts
     * the target activity itself.
     */
    private fun tap(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun residentNotificationButtonsOpenSplashWithTheirPage() {
        val resident = posted(10873)
        assertNotNull(resident)
        // Bit test on the flags: the resident notification must be ongoing.
        assertTrue(resident!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // Inflates the expanded RemoteViews into a throwaway FrameLayout, so each button's click
        // PendingIntent can be fired by performClick.
        val view = resident.bigContentView.apply(app, FrameLayout(app))!!
        val pages = mapOf(R.id.layout_live_button_notification to "info",
            R.id.layout_settings_button_notification to "settings", R.id.layout_tracker_button_notification to "tracker")
        for ((button, page) in pages) {
            view.findViewById<View>(button)!!.performClick()
            // nextStartedActivity takes one entry off the queue, so each pass of the loop sees the
            // intent from its own click.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.getStringExtra("jump_page"))
        }
    }

    @Test
    fun backgroundRecallTriggerPostsServerContentAndTapOpensTarget() {
        inBackground(true)
        // trigger returns true when the request is accepted; the process was marked as cached just
        // before.
        assertTrue(GlobalAdsManager.instance!!.trigger("Article_Recommend_Alert", 0, null))
        assertTrue(waitFor(10) { recallNotification() != null })
        val n = recallNotification()!!
        assertEquals("New read: What is a normal resting heart rate?", title(n))

        val intent = tap(n)
        assertEquals(CommSimplifyFunActivity::class.java.name, intent.component!!.className)
        val landing = AppDriver.start(CommSimplifyFunActivity::class.java, intent)
        // next waits up to 10 s for the activity that the landing screen opens from the tapped
        // intent.
        val target = AppDriver.next(landing, 10)
        assertTrue(target is ArticleInfoActivity)
        assertTrue(waitFor(5) { "What is a normal resting heart rate?" in Screens.texts(target!!) })
        AppDriver.record(target!!, "recall-article")
    }

    @Test
    fun newsRecallShowsServerNewsReportsItAndTapOpensNewsDetail() {
        inBackground(true)
        // The escaped dollars keep the signs literal in the scene name instead of starting a
        // Kotlin template.
        assertTrue(GlobalAdsManager.instance!!.trigger("\$News_Recommend_Alert\$_11_001", 0, null))
        assertTrue(waitFor(10) { recallNotification() != null })
        assertEquals("Daily walks lower resting heart rate, study finds", title(recallNotification()!!))
        // Action 1 is the "shown" report, which must reach the server after the notification is
        // posted.
        assertTrue(waitFor(3) { newsReports().contains(1) })

        val landing = AppDriver.start(CommSimplifyFunActivity::class.java, tap(recallNotification()!!))
        assertTrue(AppDriver.next(landing, 10) is NewsDetailActivity)
        assertTrue(waitFor(3) { newsReports().contains(2) })
        // After the tap has been handled, no recall notification is left active.
        assertNull(recallNotification())
    }

    /** The actions of the news reports the server got (1 shown, 2 tapped). */
    private fun newsReports() = server.requests("tool-api/news/report")
        .map { MessageNano.mergeFrom(NewsProto.NewsReportRequest(), it.body).action }

    @Test
    fun recallTriggersAreHeldInForegroundSpacedAndKeptApartFromTheNewestNotification() {
        val ads = GlobalAdsManager.instance!!
        inBackground(false)
        assertFalse(ads.trigger("Record_Heart_Rate_Alert", 0, null))
        // Lets 3 s pass; the refusal is only proven if no notification turns up later either.
        waitFor(3) { false }
        assertNull(recallNotification())

        // Two triggers at once: the second is handled recall_min_interval (5 s) after the first.
        inBackground(true)
        // Measured on the looper clock, the same clock Robolectric stamps postTime with, so the
        // difference at the assertion below is a true delay.
        val triggeredAt = SystemClock.uptimeMillis()
        assertTrue(ads.trigger("Record_Heart_Rate_Alert", 0, null))
        assertTrue(ads.trigger("Article_Recommend_Alert", 0, null))
        assertTrue(waitFor(12) { recalls().size == 2 })
        val (first, second) = recalls()
        assertEquals("Time for a heart rate check", title(first.notification))
        // 4500 leaves 500 ms of slack under the 5 s interval; for example, a post 5010 ms after
        // the trigger passes.
        assertTrue("second posted ${second.postTime - triggeredAt} ms after", second.postTime - triggeredAt >= 4500)

        // A trigger is refused until the newest notification (a push here) is older than
        // key_rc_post_n_t_min_interval (15 s by default).
        alignNotificationClockWithWallClock()
        // Posts a push notification, which becomes the newest notification the app compares
        // against.
        Robolectric.buildService(FcmMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("title" to "news")))
        // Refused because the push is younger than the 15 s default.
        assertFalse(ads.trigger("Record_Heart_Rate_Alert", 0, null))
        // commit writes synchronously, so the next trigger already reads the 300 ms interval.
        PrefsManager.get(app).getStore("page_recall").edit().putLong("key_rc_post_n_t_min_interval", 300).commit()
        // A real wall-clock sleep: the app ages notifications by the wall clock, and 400 ms
        // exceeds the new 300 ms limit.
        Thread.sleep(400)
        assertTrue(ads.trigger("Record_Heart_Rate_Alert", 0, null))
    }

    /** Recall notifications, oldest first. */
    private fun recalls() = notifications.activeNotifications.filter { it.id != 10873 }.sortedBy { it.postTime }

    /**
     * Robolectric stamps posted notifications with its looper clock, while the app compares them
     * with the wall clock: move the looper clock to the wall clock (nothing is run by this).
     */
    private fun alignNotificationClockWithWallClock() =
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()))

    @Test
    fun pushMessageShowsNotificationOrRefreshesResidentOne() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Your weekly heart report is ready")))
        // The push is posted under id 1088, separate from the resident id.
        val push = posted(1088)
        assertNotNull(push)
        assertEquals("Your weekly heart report is ready", title(push!!))
        val intent = tap(push)
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // The tap intent carries the message title as key_fcm_content for the splash screen.
        assertEquals("Your weekly heart report is ready", intent.getStringExtra("key_fcm_content"))

        // Removes the resident notification so the refresh style message can be seen bringing it
        // back.
        app.recallManager.cancel(10873)
        service.onMessageReceived(RemoteMessage(mapOf("title" to "x", "key_fcm_show_notification_style" to "refreshFgsNotification")))
        assertNotNull(posted(10873))
        // The refresh message posts no new push: id 1088 keeps the earlier title rather than "x".
        assertEquals("Your weekly heart report is ready", title(posted(1088)!!))
    }

    @Test
    fun newPushTokenIsSavedAndReachesServer() {
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("token-from-test")
        // The token is stored in prefs before onNewToken returns, while the upload to the server
        // is awaited separately below.
        assertEquals("token-from-test", SharedPrefsUtils.prefs.getString("key_fcm_token", null))
        assertTrue(waitFor(10) { server.lastFcmToken == "token-from-test" })
    }

    /**
     * runBlocking makes the test thread wait for the content list to load.
     */
    private fun contents() = runBlocking { RecallPolicyParser.instance.contentRepository.allContentList() }

    @Test
    fun recallTestScreensPostAndListServerContents() {
        // Waits for the contents the app fetched at startup.
        assertTrue(waitFor(10) { contents().isNotEmpty() })
        // The contents screen lists the first configured scene; a change of the scenes fetches the contents again.
        val fetched = server.requests("tool-api/get-contents").size
        PrefsManager.get(app).getStore("GlobalAds").edit().putStringArray("scenes", arrayOf("\$Record_Heart_Rate_Alert\$_test_001")).save()
        // The refetch is awaited only when the parser belongs to this test's App; a parser holding
        // an earlier App's context is left unchecked.
        if (RecallPolicyParser.instance.context === app) assertTrue(waitFor(10) { server.requests("tool-api/get-contents").size > fetched && contents().isNotEmpty() })

        // Empties the queue so the next read returns the intent that RecallTestActivity.start
        // asked for.
        shadowOf(app).clearNextStartedActivities()
        RecallTestActivity.start(app)
        val test = AppDriver.start(RecallTestActivity::class.java, shadowOf(app).nextStartedActivity)
        test.binding.button17.performClick()  // "Notification template 1": a random routed content
        assertTrue(waitFor(10) { recallNotification() != null })
        // The posted title must be one of the server's contents.
        assertTrue(title(recallNotification()!!) in contents().map { it.title })

        test.binding.button25.performClick()  // "Show the scenes"
        assertTrue(test.binding.tvOutput.text.toString(), "Record_Heart_Rate_Alert" in test.binding.tvOutput.text)
        test.binding.button18.performClick()  // "Recall contents"
        // checkNotNull fails the test if no screen opens within 5 s; the cast fails if a different
        // screen opens.
        val list = checkNotNull(AppDriver.next(test, 5)) as RContentUtilActivity
        val (shown, other) = contents().partition { it.scene == "Record_Heart_Rate_Alert" }
        // single also asserts that exactly one content belongs to the configured scene.
        val c = shown.single()
        assertTrue(waitFor(5) { AppDriver.shownTexts(list).containsAll(listOf(c.contentId, c.title, c.content, c.positiveBtn)) })
        // Contents of other scenes must not be listed.
        assertTrue(other.none { it.title in AppDriver.shownTexts(list) })
        AppDriver.settle(1)
    }
}
