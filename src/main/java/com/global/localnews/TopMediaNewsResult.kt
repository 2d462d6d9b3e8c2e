/*
 * Wraps a list of media entries and their news, plus a success flag.
 */
package com.global.localnews

data class TopMediaNewsResult(
    val infoList: List<TopMediaItem>?,
    val success: Boolean,
)
