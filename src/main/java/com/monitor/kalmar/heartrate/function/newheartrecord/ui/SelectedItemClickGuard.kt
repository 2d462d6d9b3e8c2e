/*
 * Wraps a click action so that it runs only if canEdit was true at construction; otherwise the tap
 * is ignored.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

private class SelectedItemClickGuard(
    private val canEdit: Boolean,
    private val click: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (canEdit) click()
    }
}
