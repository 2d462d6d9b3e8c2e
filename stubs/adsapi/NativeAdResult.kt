// Stand-in for the maker's ads SDK native/express ad, which can't be had here (none is ever
// loaded): the ad's view.
package adsapi

import android.view.View
import com.zenralix.uniads.UniAds

interface NativeAdResult : UniAds {
    val view: View?

    fun getAdView(): View? = view

    fun f(): View? = view
}
