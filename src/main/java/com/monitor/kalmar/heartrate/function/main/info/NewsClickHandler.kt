/*
 * Handles a news item tap by logging the same article click event with the news title, then
 * starting the news detail screen.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import analytics.EventTracker
import com.global.localnews.db.News
import com.monitor.kalmar.heartrate.function.newsdetail.NewsDetailActivity

/** Opens the news detail screen for a clicked news item. */
internal class NewsClickHandler(
    private val context: Context,
) : (News) -> Unit {
    override fun invoke(item: News) {
        EventTracker.logEvent(
            null,
            "event_article_details_click",
            "title",
            item.title,
        )
        // The intent comes from NewsDetailActivity.createIntent, with fromMain true, source set to
        // info, sc set to Health and heartID null.
        context.startActivity(
            NewsDetailActivity.createIntent(
                context = context,
                news = item,
                fromMain = true,
                source = "info",
                sc = "Health",
                heartID = null,
            ),
        )
    }
}
