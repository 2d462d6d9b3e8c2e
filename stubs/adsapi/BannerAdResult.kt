// Stand-in for the maker's ads SDK banner ad, which can't be had here (none is ever loaded): the
// fragment that shows it.
package adsapi

import androidx.fragment.app.Fragment
import com.zenralix.uniads.UniAds

interface BannerAdResult : UniAds {
    fun getAdsFragment(): Fragment?
}
