package entity

import app.heartrate.dao.HeartRate

/** A stored heart-rate record, read under the tracker's names. */
typealias HeartRateRecord = HeartRate

val HeartRateRecord.status: Int get() = userStateId
val HeartRateRecord.value: Int get() = bpm
val HeartRateRecord.timestamp: Long get() = timeStamp
val HeartRateRecord.notes: List<Int> get() = systemNote
val HeartRateRecord.tags: List<String> get() = userNote
