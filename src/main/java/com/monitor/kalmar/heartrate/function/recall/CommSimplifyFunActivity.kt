/*
 * Lands a tapped recall notification: a progress animation runs over three seconds while consent
 * is checked and, when ads may be requested, a standalone ad is tried. Either way the screen then
 * forwards to the target activity and finishes. openTarget is the single exit, guarded by
 * targetOpened so the ad path and the no-ads path cannot open the target twice. A function type
 * from the intent replaces RECALL_NEWS as the value BaseTaskActivity reads.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import app.consent.ConsentManager
import com.monitor.kalmar.heartrate.ads.showStandaloneAd
import com.monitor.kalmar.heartrate.base.BaseTaskActivity
import com.monitor.kalmar.heartrate.base.Function
import com.monitor.kalmar.heartrate.function.recall.manager.RecallAlertManager
import com.monitor.kalmar.heartrate.function.splash.SplashViewModel
import com.monitor.kalmar.heartrate.utils.compose.AdLoadingLayout
import com.zenralix.news.nano.NewsProto.NewsInfo
import com.zenralix.theme.nano.HealthProto
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Where a recall notification's tap lands. Shows the loading overlay and its progress while the
 * standalone ad is tried, then opens the activity named in key_recall_target_activity with this
 * intent's extras, and finishes. The notification and its heads-up loop are cancelled by
 * BaseTaskActivity (key_flag 8).
 */
class CommSimplifyFunActivity : BaseTaskActivity() {

    /**
     * Supplies the progress animator and updateProgress.
     */
    val viewModel: SplashViewModel by viewModels()

    lateinit var consentManager: ConsentManager

    private var function: Function = Function.RECALL_NEWS

    /**
     * Set on the first openTarget; later calls return early.
     */
    private var targetOpened = false

    /**
     * Kept so onDestroy can detach it from the view model's animator, which outlives this activity
     * across configuration changes.
     */
    private var updateListener: AnimUpdateListener? = null

    override fun getFunction(): Function = function

    override fun setFunction(function: Function) {
        this.function = function
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("key_function_type") as? Function)?.let { function = it }
        setContent { AdLoadingLayout() }
        // The click is reported only when the notification's intent asks for it.
        if (intent.getBooleanExtra("key_track_click_in_task_activity", false)) {
            reportClick()
        }
        viewModel.animator.apply {
            duration = PROGRESS_MILLIS
            updateListener = AnimUpdateListener(this@CommSimplifyFunActivity, 0).also { addUpdateListener(it) }
            start()
        }
        consentManager = ConsentManager.getInstance(this)
        lifecycleScope.launch {
            val activity = this@CommSimplifyFunActivity
            // When consent already allows ads the form is skipped; otherwise the coroutine
            // suspends until ConsentFormCallback resumes it with the answer.
            val canRequestAds = consentManager.canRequestAds() ||
                suspendCancellableCoroutine { cont ->
                    consentManager.requestConsentUpdate(activity, ConsentFormCallback(cont, activity))
                }
            if (canRequestAds) {
                // openTarget goes in as the way on after the ad and onAdLoaded as the loaded hook.
                showStandaloneAd(activity, AD_PAGE, ::openTarget, ::onAdLoaded)
            } else {
                openTarget()
            }
        }
    }

    /** An ad is up: the progress is complete. */
    fun onAdLoaded() {
        // Cancelling first keeps the running animation from overwriting the 100.
        viewModel.animator.cancel()
        viewModel.updateProgress(100)
    }

    override fun onDestroy() {
        updateListener?.let { viewModel.animator.removeUpdateListener(it) }
        updateListener = null
        super.onDestroy()
    }

    private fun reportClick() {
        // click_type is added to the notification's own bundle, or to a new one when there is
        // none.
        val params = intent.getBundleExtra("n_ck_used") ?: Bundle()
        params.putString("click_type", "notification")
        EventTracker.logEvent("event_recall_notification_dialog_click", params, null)
        // A tapped news recall is reported (action 2), as a shown one is (action 1).
        if (intent.getBooleanExtra("key_report_if_need", false)) {
            (intent.getParcelableExtra<Parcelable>("key_content_extra") as? NewsInfo)?.let {
                RecallAlertManager.reportNewsAction(it, 2)
            }
        }
    }

    private fun openTarget() {
        // A screen already finishing opens nothing.
        if (targetOpened || isFinishing) return
        targetOpened = true
        val name = intent.getStringExtra("key_recall_target_activity")
        // With no target name, the screen just finishes.
        if (name != null) {
            val target = Intent().setClassName(this, name)
            // Every extra is forwarded, so the target also receives key_content_extra and
            // n_ck_used.
            intent.extras?.let { target.putExtras(it) }
            // The article screen takes its id and title as plain extras.
            (intent.getParcelableExtra<Parcelable>("key_content_extra") as? HealthProto.ArticleInfo)?.let {
                target.putExtra("article_info_id", it.id)
                target.putExtra("title", it.title)
            }
            startActivity(target)
        }
        finish()
    }

    companion object {
        private const val AD_PAGE = "recall_standalone"
        private const val PROGRESS_MILLIS = 3000L
    }
}
