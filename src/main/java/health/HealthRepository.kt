package health

/** The latest heart-rate figures MainViewModel refreshes: the view model in app.content. */
typealias HealthRepository = app.content.HeartRateViewModel
