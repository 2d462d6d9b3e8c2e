/*
 * Wraps Compose content in MaterialTheme with the app typography and a color scheme chosen from
 * the dark flag and the platform level. HeartFitTheme also paints the host view with the splash
 * drawable and, after each successful composition, styles the hosting activity's status bar.
 * AppTheme forwards to it with dynamic color left on.
 */
package com.monitor.kalmar.heartrate.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.monitor.kalmar.heartrate.R

private val darkColors = darkColorScheme(
    primary = Color.Transparent,
    background = background
)

private val lightColors = lightColorScheme(
    primary = Color.Transparent,
    background = background
)

@Composable
fun HeartFitTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need Android 12; below that, for example API 30 with darkTheme true,
        // darkColors is used instead.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> darkColors
        else -> lightColors
    }
    val view = LocalView.current
    // Called during every composition rather than in an effect, so it is applied again on each
    // recomposition.
    view.setBackgroundResource(R.drawable.splash_bg)
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // status bar color resource
            window.statusBarColor = view.context.getColor(R.color.status_bar_color)
            // Asks for dark status-bar icons in the light theme and light icons in the dark theme.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}

/** The same theme under the name some screens use. */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) = HeartFitTheme(darkTheme = darkTheme, content = content)
