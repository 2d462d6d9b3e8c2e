// Stand-in for the maker's ads SDK (uniads), which can't be had here: the common type of its ads.
// No ad is ever loaded: every loader answers "no ad".
package com.zenralix.uniads

interface UniAds {
    enum class AdsApiStyle { STANDALONE_ADS, EXPRESS_ADS }
}
