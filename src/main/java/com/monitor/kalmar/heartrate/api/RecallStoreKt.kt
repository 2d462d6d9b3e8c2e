/*
 * Exposes a per-Context DataStore that persists a notification response to notificationResponse.pb
 * through RecallResponseSerializer.
 */
package com.monitor.kalmar.heartrate.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.zenralix.notification.nano.RecallProto.NotificationResponse

val Context.recallDataStore: DataStore<NotificationResponse> by dataStore(
    "notificationResponse.pb",
    RecallResponseSerializer
)
