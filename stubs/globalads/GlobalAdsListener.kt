// Stand-in for the maker's global-ads (recall) SDK listener, which can't be had here: canShow asks
// whether a scene may be shown now, onTrigger hands over a trigger.
package globalads

import android.os.Bundle

interface GlobalAdsListener {
    fun onTrigger(activityScene: String?, targetLifecycle: Int, intent: Bundle?)
    fun canShow(activityScene: String?, targetLifecycle: Int): Boolean
}
