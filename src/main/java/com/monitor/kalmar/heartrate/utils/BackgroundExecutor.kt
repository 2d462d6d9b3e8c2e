/*
 * Holds a private fixed pool of eight threads and a coroutine dispatcher backed by that pool.
 */
package com.monitor.kalmar.heartrate.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

object BackgroundExecutor {
    private val executor: ExecutorService = Executors.newFixedThreadPool(8)
    private val dispatcher = executor.asCoroutineDispatcher()
}
