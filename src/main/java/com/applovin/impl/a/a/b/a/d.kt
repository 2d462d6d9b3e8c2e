package com.applovin.impl.a.a.b.a

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.p8
import com.monitor.kalmar.heartrate.function.news.NewsWebActivity

/**
 * Shared click listener: a selects the branch and b must have the type that branch casts to, or
 * the click throws ClassCastException.
 */
class d(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (a) {
            0 -> {
                val ad = b as c_2
                c_2.a(ad,view)
            }
            1 -> {
                val activity = b as com.applovin.impl.mediation.debugger.ui.testmode.a_2
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.a(activity,view)
            }
            2 -> {
                val maxNativeAd = b as MaxNativeAd
                MaxNativeAdView.b(maxNativeAd,view)
            }
            3 -> {
                val p = b as p8
                p8.a(p,view)
            }
            else -> {
                // Every a outside 0 to 3 lands here, so b must be a NewsWebActivity for any other
                // tag.
                val web = b as NewsWebActivity
                val systemService = web.getSystemService(Context.CLIPBOARD_SERVICE)
                val clipboardManager = systemService as ClipboardManager
                val binding = web.binding
                val view = binding.copyText
                // Copies the current text of copyText as a plain-text clip with the label "label".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", view.getText().toString()))
                Toast.makeText(web.applicationContext, 2131952538, Toast.LENGTH_LONG).show()

            }
        }
    }
}
