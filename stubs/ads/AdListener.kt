// Stand-in for the maker's ads SDK ad listener, which can't be had here.
package ads

import com.zenralix.uniads.UniAds

interface AdListener {
    fun onAdLoading()
    fun onAdLoaded(ad: UniAds)
    fun onAdShow()
}
