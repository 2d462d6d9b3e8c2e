package record

/** The note chip entity of table `commonNote`, as AppDatabase imports it. */
typealias NoteItem = note.NoteItem

/** The heart-rate record DAO under the name AppDatabase declares. */
typealias HeartRateRecordDao = app.heartrate.dao.HeartRateDao
