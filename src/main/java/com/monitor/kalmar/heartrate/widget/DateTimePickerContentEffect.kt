package com.monitor.kalmar.heartrate.widget

import kotlinx.coroutines.CoroutineScope

// The effect does no work of its own; it only completes.
private suspend fun CoroutineScope.dateTimePickerContentEffect() {
}
