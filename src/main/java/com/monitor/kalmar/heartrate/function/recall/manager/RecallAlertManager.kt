/*
 * Turns a recall scene string into shown alerts. alert resolves a template name and the matching
 * recall content and route on an IO coroutine, then picks notification, dialog and full-screen
 * templates for each configured mode. On the main thread it builds an intent and RecallData and
 * hands them to NotificationAlert. One lazily created instance shares an atomic counter that tags
 * each alert call, and AlertKeys derives integer keys that differ per news item for news recalls.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.content.Context
import android.os.Parcelable
import com.zenralix.news.nano.NewsProto.NewsInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.base.Function
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallContent
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallData
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecallAlertManager(val context: Context) {
    companion object {
        /**
         * The lazy holder creates the single instance on first access through instance or
         * getAndInstance, using the App application context.
         */
        private val instanceHolder by lazy { RecallAlertManager(App.instance.applicationContext) }

        val instance: RecallAlertManager
            get() = instanceHolder

        fun getAndInstance(): RecallAlertManager = instanceHolder

        /** Default of page_recall key_rc_post_n_t_min_interval: the gap after the newest other notification. */
        val defaultPostInterval: Long
            get() = DEFAULT_DELAY_MILLIS

        /**
         * Fifteen seconds, that is 15000 milliseconds.
         */
        private val DEFAULT_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(15)

        /**
         * Fire-and-forget: the report runs on GlobalScope with the IO dispatcher, so the caller
         * never waits for it and gets no result or failure back.
         */
        fun reportNewsAction(nano: NewsInfo, newsAction: Int) {
            GlobalScope.launch(Dispatchers.IO) {
                RecallPolicyParser.instance.newsRepository.reportNewsAction(
                    nano.id,
                    nano.newsId,
                    nano.templateId,
                    newsAction
                )
            }
        }
    }

    data class LaunchStyle(
        val notification: String? = null,
        val dialog: String? = null,
        val fsiDialog: String? = null
    ) {
        /**
         * Only notification and dialog count here; fsiDialog never appears. Both set gives
         * "notification, dialog" through joinToString's default ", " separator, and neither set
         * gives an empty string.
         */
        fun getShowAndClickTrackValue(): String {
            val list = mutableListOf<String>()
            if (!notification.isNullOrEmpty()) {
                list.add("notification")
            }
            if (!dialog.isNullOrEmpty()) {
                list.add("dialog")
            }
            return list.joinToString {
                it
            }
        }
    }

    private val launchCounter = AtomicInteger(0)

    /**
     * Returns at once for a null or empty scene or when no template name is extracted; otherwise
     * the work runs asynchronously, so the call returns before any alert is shown.
     */
    fun alert(scene: String?, trigger: Int, context: Context) {
        if (scene.isNullOrEmpty()) return
        val templateName: String? = RecallUtil.extractTemplateName(scene)
        if (templateName == null) return
        var extra: Parcelable? = null
        // Incremented before the coroutine starts, so each accepted call gets its own increasing
        // number even if it later stops early; the number is passed to both the intent and
        // showAlert.
        val myCounter = launchCounter.addAndGet(1)
        GlobalScope.launch(Dispatchers.IO) {
            val recallPolicyParser = RecallPolicyParser.instance
            val recallContent = if (recallPolicyParser.isNews(templateName)) {
                recallPolicyParser.peekNews(templateName)
            } else {
                recallPolicyParser.peekRecallContentByScene(templateName)
            } ?: return@launch
            // Content whose action has no entry in the route table also stops here.
            val recallRoute = RecallRoute.ROUTES[recallContent.action] ?: return@launch
            extra = recallContent.extra

            var notiTemplate: String? = null
            var dialogTemplate: String? = null
            var fsiDialog: String? = null
            // Without any valid mode configured, fall back to mode 3 only
            val launchModes: List<Int> = recallContent.modes.filter { it in 1..4 }.takeIf {
                it.isNotEmpty()
            } ?: listOf(3)
            // A later mode of the same kind overwrites an earlier pick, and pickTemplate is called
            // separately for fsiDialog and dialogTemplate.
            for (mode in launchModes) {
                when (mode) {
                    3, 4 -> {
                        // A random configured notification template is used, or the parser's
                        // notificationStyle when the content lists none.
                        notiTemplate = recallContent.notificationTemplates.takeIf {
                                notis -> notis.isNotEmpty()
                        }?.random() ?: RecallPolicyParser.instance.notificationStyle

                        fsiDialog = RecallUtil.pickTemplate(recallContent)
                    }
                    1, 2 -> {
                        dialogTemplate = RecallUtil.pickTemplate(recallContent)
                    }
                }
            }

            val launchStyle = LaunchStyle(
                notification = notiTemplate,
                dialog = dialogTemplate,
                fsiDialog = fsiDialog
            )

            // Runs on IO after the launch style is fixed and before the intent is built on the
            // main thread.
            RecallUtil.updateRecallTitle(recallContent, launchStyle)

            withContext(Dispatchers.Main) {
                // Only modes 3 and 4 show anything here; modes 1 and 2 only fill dialogTemplate.
                // With both 3 and 4 present, showAlert is called twice with the same style and
                // counter.
                for (mode in launchModes) {
                    when (mode) {
                        3, 4 -> {
                            // Skipped when notification is null; inside run, this is the chosen
                            // template string.
                            launchStyle.notification?.run {
                                val intent = RecallUtil.buildRecallIntent(
                                    this@RecallAlertManager.context,
                                    recallRoute,
                                    recallContent,
                                    this,
                                    launchStyle.getShowAndClickTrackValue(),
                                    trigger,
                                    myCounter,
                                    scene,
                                )

                                val recallData = RecallData(
                                    recallRoute.function,
                                    scene,
                                    recallContent,
                                    intent,
                                    recallRoute.icon.iconRes,
                                    extra,
                                    this,
                                    mode,
                                    launchStyle.getShowAndClickTrackValue(),
                                    trigger,
                                )

                                NotificationAlert.instance.showAlert(
                                    this@RecallAlertManager.context,
                                    recallData,
                                    launchStyle,
                                    recallRoute,
                                    myCounter,
                                    launchModes
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    object AlertKeys {
        fun computeDataKey(data: RecallData) = computeTypeKey(data.content, data.type)

        /**
         * A NewsInfo extra gives (newsId.hashCode() * 31 + 10000) * 31 + ordinal with Int
         * wraparound; hash 1 and ordinal 2 give 10031 * 31 + 2 = 310963. Otherwise the key is
         * ordinal + 10000, shared by every recall of that type.
         */
        fun computeTypeKey(data: RecallContent, type: Function): Int {
            // The starting 0 is always replaced by the when result.
            var key = 0
            val extra: Any? = data.extra
            key = when(type) {
                Function.RECALL_NEWS -> {
                    if (extra is NewsInfo) {
                        var result = extra.newsId.hashCode() * 31
                        result += 10000
                        result *= 31
                        result += type.ordinal
                        result
                    } else {
                        type.ordinal + 10000
                    }
                }
                else -> type.ordinal + 10000
            }
            return key
        }
    }


}
