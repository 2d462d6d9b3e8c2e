/*
 * Fetches one article's details by id through ArticleApi and holds the latest result in Compose
 * state for the UI to observe.
 */
package com.monitor.kalmar.heartrate.function.article

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zenralix.theme.nano.HealthProto.ArticleContentRequest
import com.zenralix.theme.nano.HealthProto.ArticleContentResponse
import com.zenralix.theme.nano.HealthProto.ArticleDetails
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.main.info.ArticleApi
import httpclient.NanoRetrofit

class ArticleInfoViewModel : ViewModel() {
    /**
     * Starts as an empty ArticleDetails so readers never see null, and only a successful reply
     * with content replaces it.
     */
    val articleDetails: MutableState<ArticleDetails> = mutableStateOf(ArticleDetails())
    /**
     * Built on first use, so no client is created until the first request.
     */
    private val infoApi: ArticleApi by lazy {
        NanoRetrofit.create(App.baseUrl).create(ArticleApi::class.java)
    }

    /**
     * Must run inside a coroutine because the API call suspends.
     */
    suspend fun requestArticleInfo(id: String) {
        val articleContentRequest = ArticleContentRequest()
        articleContentRequest.id = id
        val decoder = infoApi.getArticleContent(articleContentRequest)
        if (decoder.isSuccess()) {
            // A reply without content, like a failed request, leaves the previous details unchanged.
            articleDetails.value = (decoder.data as ArticleContentResponse?)?.content ?: return
        }
    }
}
