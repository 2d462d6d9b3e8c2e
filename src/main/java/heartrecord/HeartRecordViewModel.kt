package heartrecord

/** The tracker tab's view model: the heart-rate view model in app.content (its tracker names). */
typealias HeartRecordViewModel = app.content.HeartRateViewModel
