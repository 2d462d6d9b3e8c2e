/*
 * Keeps a locally stored set of recall notification contents fresh and hands out one at random per
 * scene. All reads and writes go through context.recallDataStore, whose stored response holds the
 * notifications and a ttl. freshRecallData and peekNotification use that ttl to fetch and wait,
 * skip, or refresh in the background. updateNotification replaces the stored response on success
 * and then preloads the icon images.
 */
package com.monitor.kalmar.heartrate.api

import android.content.Context
import android.text.TextUtils
import com.zenralix.notification.nano.RecallProto.NotificationInfo
import com.zenralix.notification.nano.RecallProto.NotificationRequest
import com.zenralix.notification.nano.RecallProto.NotificationResponse
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper2
import com.monitor.kalmar.heartrate.function.recall.manager.RecallRoute
import com.monitor.kalmar.heartrate.function.recall.manager.RecallUtil
import com.monitor.kalmar.heartrate.function.recall.manager.entity.PreloadImageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import analytics.EventTracker

class RecallRepository(private val context: Context) {


    /**
     * Copies the notifications of the current stored snapshot into a new mutable list, which is
     * empty when the snapshot holds none.
     */
    suspend fun allContentList(): List<NotificationInfo> {
        val result = mutableListOf<NotificationInfo>()
        val response = context.recallDataStore.data.first()
        response.notifications?.let { result.addAll(it) }
        return result
    }

    suspend fun clear() {
        // A new empty message: the stored one is not changed in place, so the write persists.
        context.recallDataStore.updateData { NotificationResponse() }
    }

    /**
     * 更新通知有效期
     */
    suspend fun freshRecallData() {
        try {
            val response = context.recallDataStore.data.first()
            val notifications = response.notifications
            // Nothing cached with ttl 0 fetches and waits. A ttl still ahead of now keeps the
            // cache. Anything else (an expired ttl, or entries with ttl 0) launches the refresh as
            // a child of the caller's job without waiting for it; for example, ttl 1000 and now
            // 2000 takes that branch.
            when {
                notifications.isEmpty() && response.ttl == 0L -> updateNotification()
                response.ttl != 0L && System.currentTimeMillis() <= response.ttl -> {}
                else -> CoroutineScope(coroutineContext).launch { updateNotification() }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 获取通知栏某场景的推送内容
     */
    suspend fun peekNotification(scene: String): NotificationInfo? {
        // Same refresh rule as freshRecallData, but a failure here makes the lookup return null.
        try {
            val response = context.recallDataStore.data.first()
            val notifications = response.notifications
            when {
                notifications.isEmpty() && response.ttl == 0L -> updateNotification()
                response.ttl != 0L && System.currentTimeMillis() <= response.ttl -> {}
                else -> CoroutineScope(coroutineContext).launch { updateNotification() }
            }
        } catch (e: Exception) {
            return null
        }
        // Reading again makes a synchronous fetch above visible; a background refresh may not have
        // finished yet, so that case still serves the old entries.
        val localCache = try {
            context.recallDataStore.data.first()
        } catch (e: Exception) {
            return null
        }
        // Keeps only entries of the requested scene whose action is a key of RecallRoute.ROUTES.
        val routeValid = try {
            val result = mutableListOf<NotificationInfo>()
            localCache.notifications?.let { result.addAll(it) }
            //匹配场景
            val matchedScene = result.filter { TextUtils.equals(it.scene, scene) }
            //过滤路由
            matchedScene.filter { RecallRoute.ROUTES.containsKey(it.action) }
        } catch (e: Exception) {
            return null
        }
        val params = LinkedHashMap<String, String>()
        params["scene"] = scene
        try {
            // Reports cache_empty only when nothing matched and ttl is 0; a cache with no match
            // but a nonzero ttl still reports filled. A logging failure does not change the
            // result.
            params["state"] = when {
                routeValid.isEmpty() && localCache.ttl == 0L -> "cache_empty"
                else -> "filled"
            }
            EventTracker.logEvent("event_fetch_notification_content", params, null)
        } catch (e: Exception) {
        }
        return try {
            // random() throws on an empty list, so no match yields null.
            routeValid.random()
        } catch (e: Exception) {
            null
        }
    }


    suspend fun preloadImages() {
        val content = allContentList()
        // The set drops duplicate icon URLs, so each image is requested once.
        val ids = mutableSetOf<String>()
        for (info in content) {
            if (info.iconUrl.isNotEmpty()) {
                ids.add(info.iconUrl)
            }
        }
        val images = mutableSetOf<PreloadImageBean>()
        for (id in ids) {
            images.add(PreloadImageBean(id))
        }
        withContext(Dispatchers.Main) { RecallUtil.preloadImages(images) }

    }

    /**
     * 拉取召回内容
     */
    suspend fun updateNotification() {
        try {
            // Runs the request on the IO dispatcher; every failure inside, including an
            // unsuccessful reply, becomes Result2.Error instead of being thrown.
            val response = withContext(Dispatchers.IO) {
                try {
                    val request = NotificationRequest().apply {
                        this.languageCode = AppLanguageHelper2.getLanguageCode()
                    }
                    val reply = NotificationRepo.notificationApi.fetchContents(request)
                    when {
                        // Success needs reply.a() to be true and reply.b to be non-null; otherwise
                        // an exception carrying reply.c becomes the error.
                        reply.a() && reply.b != null -> Result2.Success(reply.b as NotificationResponse)
                        else -> throw Exception(reply.c)
                    }
                } catch (e: Exception) {
                    Result2.Error(e)
                }
            }
            // On success the whole stored response, ttl included, is replaced; on error the method
            // returns before preloading.
            when (response) {
                is Result2.Success -> context.recallDataStore.updateData { response.data }
                is Result2.Error -> return
            }
        } catch (e: Exception) {
            return
        }
        // Preload failures are ignored because the new data is already stored.
        try {
            preloadImages()
        } catch (e: Exception) {
        }
    }

    /**
     * 上报展示
     */
    private fun reportActionShow(contentId: String, data: NotificationResponse): NotificationResponse {
        // Builds a new response: notifications and ttl are carried over, and contentId is merged
        // into displayedIds. The insertion-ordered set drops duplicates, so contentId x with
        // displayedIds [y, x] gives [x, y].
        val sharedList = NotificationResponse()
        val idSet = mutableSetOf<String>().apply {
            add(contentId)
            addAll(data.displayedIds)
        }
        sharedList.notifications = data.notifications
        sharedList.displayedIds = idSet.toTypedArray()
        sharedList.ttl = data.ttl
        return sharedList
    }


}
