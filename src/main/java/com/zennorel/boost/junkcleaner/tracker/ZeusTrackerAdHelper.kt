/*
 * Lazily creates Firebase, Facebook and AppsFlyer trackers on first access; Kotlin's synchronized
 * lazy then shares one instance of each.
 */
package com.zennorel.boost.junkcleaner.tracker

import tracking.AppsFlyerTracker
import tracking.FacebookTracker
import tracking.FirebaseTracker

object ZeusTrackerAdHelper {

    val firebaseTrack by lazy {
        FirebaseTracker()
    }

    val facebookTrack by lazy {
        FacebookTracker()
    }

    val appsFlyerTrack by lazy {
        AppsFlyerTracker()
    }
}
