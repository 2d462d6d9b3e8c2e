/*
 * Pairs one media's info, which may be null, with its list of news.
 */
package com.global.localnews

import com.global.localnews.db.News
import com.zenralix.localnews.nano.LocalNewsProto

data class TopMediaItem(
    val media: LocalNewsProto.MediaInfo?,
    val newsList : List<News>?)
