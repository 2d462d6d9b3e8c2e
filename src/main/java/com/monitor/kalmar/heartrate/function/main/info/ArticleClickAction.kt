package com.monitor.kalmar.heartrate.function.main.info

import com.zenralix.theme.nano.HealthProto

/** Invokes the click callback for a specific article. */
private class ArticleClickAction(
    private val onclick: (HealthProto.ArticleInfo) -> Unit,
    private val articleInfo: HealthProto.ArticleInfo,
) : () -> Unit {
    override fun invoke() {
        // The article is fixed when this action is built, so a click always reports that captured
        // item.
        onclick(articleInfo)
    }
}
