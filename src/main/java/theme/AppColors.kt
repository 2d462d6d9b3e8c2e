package theme

import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

/** Colours of the rating dialog's feedback field. */
object AppColors {
    val inputText: Color get() = ThemeColors.textPrimary
    val hintText: Color get() = ThemeColors.textHint
}
