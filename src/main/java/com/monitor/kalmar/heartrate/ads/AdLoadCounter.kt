package com.monitor.kalmar.heartrate.ads

import java.util.concurrent.atomic.AtomicInteger

/**
 * How many more times the news web page may be left without the quit ad: each back press takes
 * one; at 0 or below the quit dialog (and its ad) shows instead, and closing it gives one back.
 */
object AdLoadCounter {
    val count = AtomicInteger(1)
}
