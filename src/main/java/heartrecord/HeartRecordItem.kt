package heartrecord

import app.content.ContentItem

/**
 * One tracker card: ContentItem, read under the tracker's names. Built as
 * (value, color, title, time, date, stateDesc, notes).
 */
typealias HeartRecordItem = ContentItem

val HeartRecordItem.value: Int get() = bpm
val HeartRecordItem.title: String get() = bpmDesc
val HeartRecordItem.date: String get() = time
val HeartRecordItem.stateDesc: String get() = note_age
val HeartRecordItem.notes: String get() = state
