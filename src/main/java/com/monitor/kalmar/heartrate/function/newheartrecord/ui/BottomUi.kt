/*
 * Draws the white rounded card at the bottom of the heart record screen. It shows one of two
 * layouts, chosen by the resting flag: a resting chart with advice text, or a sport chart with a
 * four-colour legend and advice text. Age, sex and bpm pass from BottomUi into the chosen layout.
 * The bpm is clamped to each chart's range before charting, while the advice call gets the
 * unclamped value.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.utils.HeartRateUtils

/**
 * The two padding calls stack to give 10dp left and right, 10dp top and 150dp bottom. Because
 * background comes after them, the white card is drawn inside that inset, and the 150dp bottom gap
 * stays outside the card.
 */
@Composable
fun BottomUi(isRestingState: Boolean, age: Int, bpmValue: Int, isMale: Boolean) {
    // 最外层容器
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 10.dp, vertical = 0.dp) // 左右边距
        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 150.dp)
        .background(Color(0xFFFFFFFF), RoundedCornerShape(16.dp))

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Only one layout is composed at a time. Flipping the flag swaps the whole chart and
        // advice block.
        if (isRestingState) {
            RestingUi(age, isMale, bpmValue)
        } else {
            SportUi(age, isMale, bpmValue)
        }
    }
}


@Composable
fun RestingUi(age: Int, isMale: Boolean, bpm: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // The chart only gets values in 44..124. For example, 30 becomes 44, 150 becomes 124 and
        // 80 stays 80. The advice below still gets the raw bpm, with true marking the resting
        // case.
        RestingChart(age, currentBpm = maxOf(44, minOf(bpm, 124)))
        Text(
            modifier = Modifier
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
            text = HeartRateUtils.getAdvice(age, bpm, true, isMale),
            color = com.monitor.kalmar.heartrate.ui.theme.ThemeColors.textColor, // 文字颜色
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}


@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SportUi(age: Int, isMale: Boolean, bpm: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // The same clamping applies here with a 64..216 range. For example, 230 becomes 216 and 50
        // becomes 64.
        SportChart(age, currentBpm = maxOf(64, minOf(bpm, 216)))
        // FlowRow moves legend items onto a new line when they do not fit the width. SpaceBetween
        // spreads the items on each line, and the 8dp end padding on each item keeps a minimum gap
        // between neighbours.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 0.dp) // 左右边距
                .padding(start = 0.dp, top = 11.dp, end = 0.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IndicatorItem(Color(0xFFB70101), R.string.Cardiotoxic_zone, Modifier.padding(end = 8.dp)) // 金属红
            IndicatorItem(Color(0xFFFF8E00), R.string.Speed_burn_zone, Modifier.padding(end = 8.dp)) // 橙色
            IndicatorItem(
                Color(0xFFFFCD00),
                R.string.Aerobic_fat_burning_zone,
                Modifier.padding(end = 8.dp)
            ) // 黄色
            IndicatorItem(Color(0xFF0186B7), R.string.Fitness_zone, Modifier.padding(end = 8.dp))  // 蓝色
        }
        // The two padding calls add up to 10dp top, 20dp start, 16dp end and 24dp bottom. Passing
        // false marks the advice as the non-resting case.
        Text(
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(start = 20.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
            text = HeartRateUtils.getAdvice(age, bpm, false, isMale),
            color = com.monitor.kalmar.heartrate.ui.theme.ThemeColors.textColor, // 文字颜色
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}

/**
 * 可复用的指示项组件（颜色块 + 文本）
 */
@Composable
fun IndicatorItem(
    color: Color,
    content: Int,     // 指示内容文本的字符串资源
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the Row, so its padding wraps both the 10dp dot and the label.
    // The label is looked up with stringResource, so content must be a valid string resource id.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 颜色圆形指示器
        Spacer(
            modifier = Modifier
                .size(10.dp) // 大小
                .background(color, shape = CircleShape) // 指定颜色和圆形
        )
        // 指示标签文字
        Text(
            modifier = Modifier.padding(start = 10.dp),
            text = stringResource(content),
            color = com.monitor.kalmar.heartrate.ui.theme.ThemeColors.textColor,
            fontSize = 14.sp
        )
    }
}
