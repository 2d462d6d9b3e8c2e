/*
 * Logs an analytics event when a news image fails to load. The event records where the detail
 * screen was opened from, the image source, the request headers, the error message and the news
 * id; start, success and cancel are ignored.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import analytics.EventTracker
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.global.localnews.db.News

class ImageDownloadListener(private val activity: NewsDetailActivity, private val news: News) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        val newsId = news.id
        EventTracker.logEvent("event_download_image_fail", mutableMapOf<String, Any>().also {
            // The list flag wins over the recall flag, and with neither extra set the origin is
            // "other".
            it["from"] = if (activity.intent.getBooleanExtra("extra_from_news_list", false)) {
                "list"
            } else if (activity.intent.getBooleanExtra("key_is_from_recall", false)) {
                "recall"
            } else {
                "other"
            }
            it["ic_url"] = request.data
            // Each header gets its own key prefixed with request_h_, so a repeated header name
            // overwrites the earlier value.
            request.headers.forEach { header ->
                it["request_h_" + header.first] = header.second
            }
            result.throwable.message?.let { errMsg ->
                it["error_msg"] = errMsg
            }

            it["news_id"] = newsId
        }, null)
    }

    override fun onStart(request: ImageRequest) {

    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {

    }

    override fun onCancel(request: ImageRequest) {

    }

}
