/*
 * Shows one news article, taken from a parcelled News in the launching intent, in a WebView and
 * decides how the user leaves it. onCreate sets up the see-through status bar, the copy, share and
 * close controls, and the WebView clients: redirects stay in the view and update the shown URL,
 * while other link taps go to an outside app. Back presses are throttled through a shared
 * timestamp, and a shared counter chooses between leaving at once and first showing a quit dialog.
 */
package com.monitor.kalmar.heartrate.function.news

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import databinding.ActivityNewsWebBinding

import com.google.gson.internal.AttributionUtils
import com.global.localnews.db.News
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.AdLoadCounter
import com.monitor.kalmar.heartrate.ads.showQuitNewsDialog
import listener.ActivityClickListener
import kotlin.math.abs

class NewsWebActivity : BaseNewsActivity() {
    lateinit var binding: ActivityNewsWebBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsWebBinding.inflate(layoutInflater)
        window?.let {
            // Lets the layout draw under the status bar, which the transparent colour below then
            // shows through.
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            it.statusBarColor = Color.TRANSPARENT
            it.navigationBarColor = resources.getColor(R.color.color_navigation_bar)
        }
        val windowInsetsController =
            WindowCompat.getInsetsController(window, findViewById<View>(android.R.id.content)!!)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true
        setContentView(binding.root)
        binding.backButton.setOnClickListener(ActivityClickListener(this))
        // Tapping the shown URL closes the screen rather than editing or copying it.
        binding.urlText.setOnClickListener { finish() }
        binding.copyText.setOnClickListener {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever copyText shows, which is the article URL once a News has been
            // loaded.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label", binding.copyText.text.toString()))
            Toast.makeText(applicationContext, R.string.copied, Toast.LENGTH_LONG).show()
        }
        binding.webView.setBackgroundResource(R.color.colorPrimary)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                // WebResourceRequest.isRedirect needs API 24, so older devices fall back to the
                // default handling.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (request.isRedirect) {
                        binding.urlText.text = request.url.toString()
                        // Server redirects stay inside the WebView, and the bar shows the new
                        // address.
                        view.loadUrl(request.url.toString())
                    } else {
                        // Non-redirect links are opened outside the app
                        val url = request.url.toString()
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Tells the browser which app sent the link, so it can reuse one tab for
                        // links from this package.
                        browserIntent.putExtra("com.android.browser.application_id", packageName)
                        try {
                            startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    // Both branches deal with the URL here, so returning true stops the WebView
                    // from loading it a second time.
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progressBar.progress = newProgress
                if (newProgress >= 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
        // JavaScript and DOM storage let script-driven article pages run; wide viewport with
        // overview mode fits wide pages to the screen width.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }
        binding.webView.requestFocusFromTouch()
        val viewModel = ViewModelProvider(this)[NewsViewModel::class.java]
        // Without the extra, or with a null News, nothing is loaded and the share button gets no
        // listener.
        if (intent.hasExtra("extra_news_data")) {
            val news = intent.getParcelableExtra<News>("extra_news_data")
            news?.let {
                binding.webView.loadUrl(it.url)
                binding.urlText.text = it.url
                // The link under the bar, which a tap copies.
                binding.copyText.text = it.url
                // Here it is the News, because this click lambda names its own View parameter _.
                binding.shareButton.setOnClickListener { _ ->
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, it.url)
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
        }
    }

    override fun onBackPressed() {
        // Ignore back presses that come within 500 ms of the previous one
        val now = SystemClock.elapsedRealtime()
        // abs keeps the check working even if the stored time is later than now. Example: a last
        // press at 10,000 ms and a new one at 10,400 gives 400 and is ignored; a press at 10,600
        // gives 600 and is handled.
        if (abs(now - AttributionUtils.lastClickTime) > 500L) {
            AttributionUtils.lastClickTime = now
            // getAndDecrement tests the value before lowering it. With count 1 it returns 1,
            // leaves 0 and the screen closes at once; the next back press on a news screen sees 0,
            // leaves -1 and shows the dialog.
            if (AdLoadCounter.count.getAndDecrement() <= 0) {
                // Showing the dialog sets the counter back to 1, so the exit after a shown dialog
                // closes directly.
                showQuitNewsDialog(
                    this@NewsWebActivity,
                    onFallback = {
                        if (SystemInfo.isActivityValid(this@NewsWebActivity)) {
                            // Leaving from the dialog happens only when
                            // SystemInfo.isActivityValid returns true.
                            setResult(RESULT_OK)
                            finish()
                        }
                    },
                    onShow = {
                        AdLoadCounter.count.set(1)
                    })
            } else {
                // The direct exit and the dialog exit both report RESULT_OK to the caller.
                setResult(RESULT_OK)
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
