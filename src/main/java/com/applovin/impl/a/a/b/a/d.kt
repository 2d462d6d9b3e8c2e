/*
 * Dispatches a view click by the integer a to one of four targets: onClick casts b to the type
 * paired with that value of a and passes b and the clicked view to a static function on that type.
 */
package com.applovin.impl.a.a.b.a

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.p8

/**
 * a and b must be paired correctly, since for a from 0 to 3 a mismatched b throws
 * ClassCastException when clicked.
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
            // Every other a was copyText's listener on the news web page: it moved to NewsWebActivity.
            else -> {}
        }
    }
}
