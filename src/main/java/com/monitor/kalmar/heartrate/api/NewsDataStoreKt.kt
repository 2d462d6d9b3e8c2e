/*
 * Gives every Context a newsDataStore that keeps one NewsResponse in NewsResponse.pb through
 * NewsResponseSerializer.
 */
package com.monitor.kalmar.heartrate.api

import android.content.Context
import androidx.datastore.dataStore

val Context.newsDataStore by dataStore(fileName = "NewsResponse.pb",
    serializer = NewsResponseSerializer)
