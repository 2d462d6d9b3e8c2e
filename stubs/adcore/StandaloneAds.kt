// Stand-in for the maker's ads SDK full-screen (standalone) ad, which can't be had here (none is
// ever loaded): its listeners and show.
package adcore

import android.app.Activity
import com.zenralix.uniads.UniAds

interface StandaloneAds : UniAds {
    fun p(listener: ads.Decoder)
    fun p(listener: s5.e)
    fun show(activity: Activity)
    fun k(activity: Activity) = show(activity)
    fun c(): Boolean
}
