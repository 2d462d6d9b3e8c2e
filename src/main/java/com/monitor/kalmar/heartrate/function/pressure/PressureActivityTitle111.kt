package com.monitor.kalmar.heartrate.function.pressure

/**
 * Forwards the title click to the given handler.
 */
internal fun PressureActivityTitle111(onclick: () -> Unit): () -> Unit = {
    onclick()
}
