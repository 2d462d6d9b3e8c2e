/*
 * Holds one fetched page of news, with a success flag and a flag for whether another page follows.
 */
package com.global.localnews

import com.global.localnews.db.News

data class NewsResult(
    val news: List<News>?,
    val hasNext: Boolean,
    val success: Boolean,
) {
    val newsList: List<News>? get() = news

    /** No further page to load. */
    val isEnd: Boolean get() = !hasNext
}
