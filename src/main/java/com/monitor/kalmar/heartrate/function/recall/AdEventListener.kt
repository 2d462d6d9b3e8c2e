/*
 * Relays ad callbacks to the rest of the app: a finished load notifies the activity, a shown ad
 * refreshes HotSplash, and loading is ignored.
 */
package com.monitor.kalmar.heartrate.function.recall

import com.zenralix.uniads.UniAds
import com.monitor.kalmar.heartrate.function.process.HotSplash
import ads.AdListener

class AdEventListener(val activity: CommSimplifyFunActivity): AdListener {



    override fun onAdLoading() {
    }

    override fun onAdLoaded(ad: UniAds) {

        activity.onAdLoaded()
    }

    override fun onAdShow() {

        HotSplash.refresh()

    }

}
