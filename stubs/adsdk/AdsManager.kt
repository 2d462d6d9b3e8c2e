// Stand-in name: the maker's ads SDK loader factory (s5.AdsFactory) under another name.
package adsdk

import s5.AdsFactory

object AdsManager {
    fun getWaterfallLoader(pageName: String) = AdsFactory.instance.createLoader(pageName)
}
