/*
 * Click callback that passes its fixed index to onTabClick each time it is invoked.
 */
package com.monitor.kalmar.heartrate.function.main.info

internal class SelectedViewsTabClick(
    private val onTabClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    fun invokeClick() {
        onTabClick(index)
    }

    override fun invoke() {
        invokeClick()
    }
}
