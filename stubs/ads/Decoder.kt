// Stand-in for the maker's ads SDK standalone-ad listener, which can't be had here; onAdReady gets
// the ad once it is done with.
package ads

import com.zenralix.uniads.UniAds

interface Decoder {
    fun onAdReady(ad: UniAds?)
    fun onAdLoading()
    fun onAdShow()
}
