/*
 * Pairs a News record with an optional avatar string that defaults to empty.
 */
package com.monitor.kalmar.heartrate.function.newsdetail.data

import com.global.localnews.db.News

data class CommentBean(val news: News, val avatar: String? = "")
