package com.monitor.kalmar.heartrate.ads

/** The view-model base MainViewModel names; the same class as AdsViewModel. */
typealias BaseAdsViewModel = AdsViewModel
