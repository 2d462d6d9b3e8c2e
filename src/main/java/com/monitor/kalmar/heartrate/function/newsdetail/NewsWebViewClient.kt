/*
 * Keeps navigation inside the news WebView. On each resource load it restarts the activity's
 * loading-view timeout and calls the activity's loadJs.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class NewsWebViewClient(private val activity: NewsDetailActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url.toString())
        // Returning true tells the WebView the url is handled here, since it was already loaded in
        // place above.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {

        super.onLoadResource(view, url)

        // restart the timeout that hides the loading view
        activity.callbackHandler.removeMessages(2000)
        // Removing pending 2000 messages first means only the latest load counts, so the loading
        // view waits until 1600 ms pass with no new resource.
        activity.callbackHandler.sendEmptyMessageDelayed(2000, 1600L)

        // This runs on every resource load, so loadJs can be called many times for one page.
        view?.let { webView ->
            activity.loadJs(webView)
        }

    }

}
