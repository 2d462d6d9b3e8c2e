/*
 * Process-wide mutable recall switches; enabled is a read-only view of ENABLED.
 */
package com.monitor.kalmar.heartrate.function.recall

object RecallFlags {
    var MODE_MASK = 0
    var ENABLED = true

    val enabled: Boolean
        get() = ENABLED
}
