/*
 * Wraps a no-argument callback as a function object that forwards every call to it.
 */
package com.monitor.kalmar.heartrate.function.main

class ChooseAgeContentClickDialog(private val clickDialog: () -> Unit) : () -> Unit {
    override fun invoke() {
        clickDialog()
    }
}
