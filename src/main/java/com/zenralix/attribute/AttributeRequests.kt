package com.zenralix.attribute

import android.content.Context
import com.zenralix.matrix.SystemInfo
import com.zenralix.matrix.api.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import java.io.IOException

/** Runs [block] until it succeeds, waiting stepMillis, then 2x, 3x ... between failed tries. */
internal fun <T> backOffLinearRetry(stepMillis: Long, block: suspend () -> T): Flow<T> =
  flow { emit(block()) }.retryWhen { _, attempt ->
    delay(stepMillis * (attempt + 1))
    true
  }

/** A reply with code 0 and a payload, else the failure. */
internal fun <T> ApiResult<T>.decode(): Result<T> {
  val payload = data
  return if (isSuccess && payload != null) Result.success(payload) else Result.failure(IOException("code $code: $message"))
}

internal fun <T> Result<T>.bind(): T = getOrThrow()

/** No OAID provider (a mainland-China device id) on these devices. */
internal fun Context.getOaid(): String = ""

internal fun Context.getAdvertisingId(): String = SystemInfo.getGoogleAdId(this)
