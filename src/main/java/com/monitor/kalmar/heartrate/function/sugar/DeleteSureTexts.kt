/*
 * Holds two ready-made button label contents for delete confirmations: a delete label in the
 * theme's delete text colour and a bold white cancel label. Both are 18sp and centred, and both
 * take text from string resources.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

/**
 * The RowScope receiver matches the type of Button's content parameter, so this value can be
 * passed straight as a button's content.
 */
val deleteSureButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(id = R.string.message_delete_button),
        color = ThemeColors.deleteTextColor,
        fontSize = 18.sp,
        textAlign = TextAlign.Center,

        )
}
/**
 * Despite its name, this shows the function_Cancel string. Its bold white text suits a button with
 * a dark filled background.
 */
val deleteSureWhiteBoldTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.function_Cancel),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
