// Stand-in for the maker's ads SDK entry point, which can't be had here: the one UniAdsCore and
// the ad event trackers registered with it.
package uniads

import s5.d
import uniadscore.UniAdsCore

object UniAdsManager {
    @JvmField
    var instance: UniAdsCore? = null

    @JvmField
    val listeners = ArrayList<d>()
}
