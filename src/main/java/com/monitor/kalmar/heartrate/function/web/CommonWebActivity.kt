/*
 * Shows one web page in a WebView under a title bar, reading the URL and title from the intent
 * extras that WebLauncher.start fills in. The first URL loads inside the view, and every link the
 * page then opens is sent to an outside app instead. Tapping the title closes the screen.
 */
package com.monitor.kalmar.heartrate.function.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.splash.SplashActivity

class CommonWebActivity : AppCompatActivity() {

    @Deprecated("Deprecated in Java", ReplaceWith("super.onBackPressed()", "androidx.appcompat.app.AppCompatActivity"))
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_layout)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.GRAY
        val webView = findViewById<WebView>(R.id.react_web_view)!!
        val titleView = findViewById<TextView>(R.id.title_name)!!
        titleView.text = intent.getStringExtra("extra_title")
        webView.setBackgroundColor(resources.getColor(R.color.transparent))
        titleView.setOnClickListener { finish() }
        val webUrl = intent.getStringExtra("extra_url")
        webView.webViewClient =
            object : WebViewClient() {
                // Returning true for every URL keeps the WebView on its first page, and a link
                // that no app can handle is simply dropped.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    // Marks the intent with this app's package so a browser can reuse one tab for
                    // links from this app.
                    intent.putExtra("com.android.browser.application_id", packageName)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // no app can open the link
                    }
                    return true
                }
            }
        webView.settings.javaScriptEnabled = true
        // Throws when extra_url is missing, because the value is forced non-null.
        webView.loadUrl(webUrl!!)
    }

    object WebLauncher {
        fun start(activity: SplashActivity, url: String?, title: String?) {
            val intent = Intent(activity, CommonWebActivity::class.java)
            intent.putExtra("extra_url", url)
            intent.putExtra("extra_title", title)
            // Results come back to the splash activity's onActivityResult under request code 12.
            activity.startActivityForResult(intent, 12)
        }
    }
}
