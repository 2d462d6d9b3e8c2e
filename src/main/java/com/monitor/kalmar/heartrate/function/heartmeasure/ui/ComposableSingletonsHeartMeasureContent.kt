/*
 * Holds two fixed composable lambdas as top-level values, so each is built once and the same
 * instance is passed wherever it is used. One is a tip bar with an icon and a message, and the
 * other is a centered white title. Neither takes arguments from callers. Both read their text from
 * string resources, so the wording changes with the app's locale.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * The receiver is AnimatedVisibilityScope so this can be passed directly as AnimatedVisibility
 * content, though the body never uses the scope. The bar is a fixed 54dp high, and its icon and
 * text are centered vertically within it.
 */
internal val measureBarLambda: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(ThemeColors.TipBarBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomImage(
                resId = R.drawable.icon_bar_tip,
                modifier = Modifier.padding(start = 12.dp),
                contentDescription = ""
            )
            // fillMaxWidth lets the text take the rest of the row after the icon. Long text then
            // wraps inside the 10dp start and 16dp end padding instead of being cut off at the
            // edge.
            Text(
                text = stringResource(R.string.hms_rb_13),
                color = ThemeColors.TipBarText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 16.dp)
            )
        }
    }

/**
 * The two padding calls add up: 40dp on each side first, then 100dp above, which pushes the title
 * well below the top of its slot.
 */
internal val titleLambda: @Composable () -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.text_with_device),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .padding(top = 100.dp)
        )
    }
