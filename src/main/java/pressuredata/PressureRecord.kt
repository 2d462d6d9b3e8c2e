package pressuredata

/** The blood pressure record, imported under this package by the pressure edit screen. */
typealias PressureRecord = app.pressure.PressureRecord
