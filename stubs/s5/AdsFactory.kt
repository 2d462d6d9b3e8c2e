// Stand-in for the maker's ads SDK loader factory, which can't be had here: a loader for any page,
// and every loader answers "no ad" (see WaterfallAdsLoader).
package s5

import adcore.StandaloneAds
import adsapi.NativeAdResult
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.loader.WaterfallAdsLoader

class AdsFactory private constructor() {
    fun createLoader(pageName: String, style: UniAds.AdsApiStyle): WaterfallAdsLoader<UniAds>? =
        WaterfallAdsLoader(pageName, style)

    /** The native (express) ad loader of a page. */
    fun createLoader(pageName: String): WaterfallAdsLoader<NativeAdResult>? =
        WaterfallAdsLoader(pageName, UniAds.AdsApiStyle.EXPRESS_ADS)

    // the shrunk names callers use
    fun j(pageName: String) = createLoader(pageName)

    fun i(pageName: String, style: UniAds.AdsApiStyle): WaterfallAdsLoader<StandaloneAds>? =
        WaterfallAdsLoader(pageName, style)

    companion object {
        @JvmField
        val instance = AdsFactory()

        @JvmField
        val a = instance
    }
}
