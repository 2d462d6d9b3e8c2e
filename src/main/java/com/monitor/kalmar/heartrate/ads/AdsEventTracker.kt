package com.monitor.kalmar.heartrate.ads

/** The ads SDK's event listener ([EventTracker]), under the name App uses. */
typealias AdsEventTracker = EventTracker
