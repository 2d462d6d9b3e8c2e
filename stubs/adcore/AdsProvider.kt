// Stand-in name: the maker's ads SDK loader factory (s5.AdsFactory) under another name.
package adcore

import s5.AdsFactory

object AdsProvider {
    val manager: AdsFactory
        get() = AdsFactory.instance
}
