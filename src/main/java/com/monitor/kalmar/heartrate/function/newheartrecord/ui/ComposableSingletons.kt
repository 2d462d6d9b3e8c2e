/*
 * Holds two reusable composable lambdas as static fields: a row of four heart-rate legend
 * indicators and the label for an add-heart-rate button. Both are RowScope extensions, so they can
 * only be invoked as content of a Row-based slot, such as a Button's content.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

object ComposableSingletons {
    @JvmField
    val bottomLegendItems: @Composable RowScope.() -> Unit = @Composable {
        // Legend entries run from slow to very fast, each paired with the matching numbered theme
        // color and the same 12dp top padding.
        IndicatorItem(
            content = R.string.legend_slow,
            color = ThemeColors.firstLegendColor,
            modifier = Modifier.padding(top = 12.dp)
        )
        IndicatorItem(
            content = R.string.legend_normal,
            color = ThemeColors.secondLegendColor,
            modifier = Modifier.padding(top = 12.dp)
        )
        IndicatorItem(
            content = R.string.legend_fast,
            color = ThemeColors.thirdLegendColor,
            modifier = Modifier.padding(top = 12.dp)
        )
        IndicatorItem(
            content = R.string.legend_very_fast,
            color = ThemeColors.fourthLegendColor,
            modifier = Modifier.padding(top = 12.dp)
        )
    }
    @JvmField
    val addHeartButtonContent: @Composable RowScope.() -> Unit = @Composable {
        // The button label takes its color from the theme and its text from a string resource.
        Text(
            text = stringResource(id = R.string.add_heart_rate),
            color = ThemeColors.buttonTextColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
