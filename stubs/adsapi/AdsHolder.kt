// Stand-in name: the maker's ads SDK loader factory (s5.AdsFactory) under another name.
package adsapi

import s5.AdsFactory

object AdsHolder {
    val manager: AdsFactory
        get() = AdsFactory.instance
}
