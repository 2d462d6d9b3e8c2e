/*
 * Each function builds one object from its arguments and calls it at once, so callers need only a
 * function name. The composable ones keep the @Composable mark that their objects' calls need.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.monitor.kalmar.heartrate.widget.ChartItem

// The names SugarActivity and SugarChartColumnContent call, bridged to the classes that do the
// work.

@Composable
internal fun sugarOnCreateContent(activity: SugarActivity) = SugarActivityContentLambda(activity).invoke()

internal fun mainPageButtonClick(context: Context) = SugarMainPageAddClick(context).invoke()

internal fun guidePageClick(context: Context) = SugarGuidePageAddClick(context).invoke()

internal fun guideButtonClick(context: Context) = SugarGuidePageNestedAddClick(context).invoke()

/**
 * Passes its own ColumnScope receiver into the object's invoke, so the chart content lays out
 * inside the caller's column.
 */
@Composable
internal fun ColumnScope.chartCardContent(
    list: List<ChartItem>,
    selectedIndex: MutableIntState,
    maxValue: MutableIntState,
    minValue: MutableIntState
) = SugarChartColumnContent(list, selectedIndex, maxValue, minValue).invoke(this)

@Composable
internal fun ColumnScope.bottomListContent(item: SugarData, context: Context) = SugarItemContent(item, context)

/**
 * Returns the handler itself rather than calling it, so the chart can call it with each index the
 * user selects.
 */
internal fun sugarChartSelectAction(selectedIndex: MutableIntState): (Int) -> Unit = ChartSelectionHandler(selectedIndex)
