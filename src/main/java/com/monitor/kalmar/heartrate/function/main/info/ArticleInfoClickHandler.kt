/*
 * Handles an article card tap in two steps: it logs an analytics click event with the article
 * title, then launches ArticleInfoActivity with the article's title and id as extras.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import android.content.Intent
import analytics.EventTracker
import com.zenralix.theme.nano.HealthProto
import com.monitor.kalmar.heartrate.function.article.ArticleInfoActivity

/** Opens the article detail screen when an article card is clicked. */
internal class ArticleInfoClickHandler(
    private val context: Context,
) : (HealthProto.ArticleInfo) -> Unit {
    override fun invoke(item: HealthProto.ArticleInfo) {
        EventTracker.logEvent(
            null,
            "event_article_details_click",
            "title",
            item.title,
        )
        // The intent is built from the given context, and its extras set the source to info and
        // key_is_from_recall to false.
        val intent = Intent(context, ArticleInfoActivity::class.java)
        intent.putExtra("source", "info")
        intent.putExtra("title", item.title)
        intent.putExtra("article_info_id", item.id)
        intent.putExtra("key_is_from_recall", false)
        context.startActivity(intent)
    }
}
