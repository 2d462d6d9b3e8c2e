/*
 * Draws the sugar chart in a box that fills the column, with start and vertical padding. It passes
 * the chart items and takes the y-axis bounds from shared int states. Taps on a chart index go to
 * sugarChartSelectAction, bound to the shared selected-index state.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.widget.Chart
import com.monitor.kalmar.heartrate.widget.ChartItem

internal class SugarChartColumnContent(
    private val list: List<ChartItem>,
    private val selectedIndex: MutableIntState,
    private val maxValue: MutableIntState,
    private val minValue: MutableIntState
): @Composable() ((ColumnScope) -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 10.dp)
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Reading maxValue and minValue here means a change to either state recomposes this
            // content with new bounds. The click handler is remembered per selectedIndex object,
            // so recomposition reuses it instead of building a new one.
            Chart(
                list = list,
                yMaxValue = maxValue.intValue,
                yMinValue = minValue.intValue,
                onClickIndex = remember(selectedIndex) { sugarChartSelectAction(selectedIndex) }
            )
        }
    }
}
