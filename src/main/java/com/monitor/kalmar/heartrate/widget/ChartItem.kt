package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

/**
 * 图表中的一个数据点
 *
 * @property year 年
 * @property month 月
 * @property day 日
 * @property color 颜色
 * @property value 数值
 * @property des 描述
 * @property valueRange 数值范围（可选）
 */
data class ChartItem(
    val year: Int,
    val month: Int,
    val day: Int,
    val color: Color = ThemeColors.DefaultChartColor,
    val value: Double = 0.0,
    val des: String = "",
    val valueRange: Pair<Double, Double>? = null
)
