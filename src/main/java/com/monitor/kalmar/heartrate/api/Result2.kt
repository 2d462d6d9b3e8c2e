/*
 * Wraps an operation's outcome as Success holding a nano protobuf message, or as Error holding an
 * exception.
 */
package com.monitor.kalmar.heartrate.api

import com.google.protobuf.nano.android.ParcelableMessageNano

sealed class Result2<out R> {

    data class Success<out T : ParcelableMessageNano?>(val data: T) : Result2<T>()

    /**
     * Error uses Nothing as its type argument, so it fits any Result2 type.
     */
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String = when (this) {
        is Error -> "Error[exception=$exception]"
        is Success<*> -> "Success[data=$data]"
    }
}
