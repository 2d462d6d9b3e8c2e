// Stand-in for the maker's ads-policy holder, which can't be had here: the ads configuration
// UniAdsCore has applied (an empty one before any).
package adpolicy

import com.zenralix.uniads.proto.nano.UniAdsProto
import uniads.UniAdsManager

object AdPolicy {
    val config: UniAdsProto.AdsConfiguration
        get() = UniAdsManager.instance?.configuration ?: UniAdsProto.AdsConfiguration()
}
