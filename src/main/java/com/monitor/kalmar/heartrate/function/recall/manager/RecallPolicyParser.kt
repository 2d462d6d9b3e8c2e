/*
 * Builds recall content for notifications and dialogs from two repositories, the news feed and the
 * recall contents. A lazily created singleton reaches both repositories lazily. init() preloads
 * images and fetches data on IO coroutines, and a listener registered at construction calls
 * refresh() whenever the GlobalAds scenes setting changes, which clears both caches and fetches
 * again. The peek methods turn a repository entry into a RecallContent, filtering its templates
 * and modes through RecallCompat against two fixed styles. News is only fetched when
 * isRecallEnabled finds the news flag or a matching scene.
 */
package com.monitor.kalmar.heartrate.function.recall.manager

import android.content.Context

import com.zenralix.theme.nano.HealthProto.ArticleInfo
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.api.NewsRepository
import com.monitor.kalmar.heartrate.api.RecallRepository
import com.monitor.kalmar.heartrate.function.recall.RecallCompat
import com.monitor.kalmar.heartrate.function.recall.manager.entity.RecallContent

import k5.PrefsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecallPolicyParser(val context: Context) {

    val newsRepository by lazy { NewsRepository(App.instance.applicationContext) }
    val contentRepository by lazy { RecallRepository(App.instance.applicationContext) }
    
    /**
     * Both styles are fixed per instance and passed to the template filters of every peek.
     */
    val notificationStyle = RecallConfig.UiTemplate.NOTIFICATION_160_STYLE1
    val dialogStyle = RecallConfig.UiTemplate.DIALOG_WEATHER_1

    init {
        // GlobalAds 的 scenes 配置变化时刷新召回内容
        PrefsManager.a(context).b("GlobalAds").a("scenes") { _, _ ->
            refresh()
        }
    }

    /** News scenes take their content from the news feed, the others from the recall contents. */
    fun isNews(templateName: String?): Boolean = coil.size.h.A(templateName)

    /** Fetches the news again when none are cached or their ttl has passed. */
    suspend fun freshNewsInNeed() {
        val response = newsRepository.getNewsFirstResponse()
        // Refetches when there is no response, the list is empty, or the ttl has passed; ttl is
        // compared with currentTimeMillis, so it is read as an absolute time in milliseconds.
        if (response == null || response.news.isEmpty() || System.currentTimeMillis() > response.ttl) {
            newsRepository.updateNews()
        }
    }

    internal fun init() {
        // These are three independent coroutines, so preloading and fetching run in no fixed order
        // relative to each other.
        GlobalScope.launch(Dispatchers.IO) {
            newsRepository.preloadImages()
            contentRepository.preloadImages()
        }
        if (isRecallEnabled(context)) {
            GlobalScope.launch(Dispatchers.IO) {
                newsRepository.freshNews(1)
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            contentRepository.freshRecallData()
        }
    }

    suspend fun peekNews(filterDate: String): RecallContent? {
        // Only the first item of freshNews(1) is used, and null is returned when that list is
        // empty. The id stays blank, the action is "news", and the news item itself becomes the
        // extra.
        val newsInfo = newsRepository.freshNews(1).firstOrNull() ?: return null
        return RecallContent(
            "", 
            newsInfo.title,
            newsInfo.description,
            newsInfo.positiveBtn,
            newsInfo.negativeBtn,
            newsInfo.imgUrl,
            RecallCompat.filterEnabledTypes(notificationStyle, newsInfo.notificationTemplate),
            RecallCompat.filterEnabledScenes(dialogStyle, newsInfo.dialogTemplate),
            RecallCompat.filterEnabledModes(newsInfo.mode),
            "news",
            newsInfo.language,
            filterDate,
            newsInfo
        )
    }

    suspend fun peekRecallContentByScene(filterDate: String): RecallContent? {
        // filterDate selects the notification in the repository and is also copied into the
        // result.
        val quizContent = contentRepository.peekNotification(filterDate) ?: return null
        
        // 文章类通知的 extra 中携带 ArticleInfo，解析失败时忽略
        val articleExtra = if (quizContent.extra != null && quizContent.action == "heartrate/article") {
            // A parse failure only drops the extra; the content is still returned.
            try {
                ArticleInfo.parseFrom(quizContent.extra)
            } catch (e: Exception) {
                null
            }
        } else null

        // Text fields go through fillPlaceholders, and an empty icon URL becomes null.
        return RecallContent(
            quizContent.contentId,
            RecallUtil.fillPlaceholders(context, quizContent.title),
            RecallUtil.fillPlaceholders(context, quizContent.content),
            RecallUtil.fillPlaceholders(context, quizContent.positiveBtn),
            RecallUtil.fillPlaceholders(context, quizContent.negativeBtn),
            quizContent.iconUrl?.takeIf { it.isNotEmpty() },
            RecallCompat.filterEnabledTypes(notificationStyle, quizContent.notificationTemplate),
            RecallCompat.filterEnabledScenes(dialogStyle, quizContent.dialogTemplate),
            RecallCompat.filterEnabledModes(quizContent.mode),
            quizContent.action,
            quizContent.language,
            filterDate,
            articleExtra
        )
    }

    fun refresh() {
        // A single coroutine keeps the order: caches are cleared first, so the fetches that follow
        // do not mix with stale entries.
        GlobalScope.launch(Dispatchers.IO) {
            newsRepository.clear()
            contentRepository.clear()
            if (isRecallEnabled(context)) {
                newsRepository.freshNews(1)
            }
            contentRepository.freshRecallData()
        }
    }

    companion object {
        /**
         * Java callers reach this through instance() as well as getInstance().
         */
        @get:JvmName("instance")
        val instance: RecallPolicyParser by lazy {
            RecallPolicyParser(App.instance.applicationContext)
        }

        @JvmStatic
        fun getInstance(): RecallPolicyParser = instance

        fun isRecallEnabled(context: Context): Boolean {
            val pageRecall = PrefsManager.a(context).b("page_recall")
            // Any positive value enables recall without looking at the scenes.
            if (pageRecall.getInt("key_pbb_cg_to_news", 0) > 0) {
                return true
            }
            val scenes = PrefsManager.a(context).b("GlobalAds").b("scenes", emptyArray<String>())
            // A missing or empty scenes list means recall is off.
            if (scenes.isNullOrEmpty()) return false

            for (scene in scenes) {
                // Returns true at the first scene whose extracted template name passes the same
                // check that isNews uses.
                if (coil.size.h.A(RecallUtil.extractTemplateName(scene))) {
                    return true
                }
            }
            return false
        }
    }
}
