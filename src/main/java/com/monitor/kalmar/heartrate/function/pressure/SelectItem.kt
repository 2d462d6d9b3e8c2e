/*
 * Names an overview option by numeric id; label returns name.
 */
package com.monitor.kalmar.heartrate.function.pressure

data class SelectItem(val id: Int, val name: String) {
    val label: String get() = name
}
