/*
 * Holds one cell's precomputed values and, when invoked as composable content, draws SelectedItem
 * with them unchanged. Every field is fixed at construction, so a change of text, colour or
 * editability requires a new instance.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class SelectedItemUpdateScope(
    private val index: Int,
    private val content: String,
    private val bgColor: Color,
    private val borderColor: Color,
    private val click: () -> Unit,
    private val canEdit: Boolean,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // canEdit is passed through as isClickable and bgColor as color, and the remaining values
        // keep their names.
        SelectedItem(
            index = index,
            content = content,
            color = bgColor,
            borderColor = borderColor,
            click = click,
            isClickable = canEdit,
            modifier = modifier
        )
    }
}
