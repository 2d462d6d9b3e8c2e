package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.ui.unit.TextUnit

/**
 * 一些尺寸信息
 */
data class InnerMetrics(
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
)
