/*
 * Provides one process-wide instance, created under a lock on first access, which owns a
 * copy-on-write list of ads.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import java.util.concurrent.CopyOnWriteArrayList

class RecallAdsManager {

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RecallAdsManager() }

    }

    private val adsList = CopyOnWriteArrayList<Any>()

}
