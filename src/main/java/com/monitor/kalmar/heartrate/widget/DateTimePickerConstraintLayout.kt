/*
 * Builds the date-time picker screen inside a ConstraintLayoutScope supplied by the caller: a
 * centered title, a nested ConstraintLayout holding the picker content, and a save button pinned
 * to the bottom. The scope is reset and refilled on every composition. Its helpers hash is
 * compared before and after the rebuild so that onHelpersChanged fires only when the constraint
 * helpers differ. The button action reads the shared date and time state and hands epoch
 * milliseconds to save.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

@Composable
fun DateTimePickerConstraintLayout(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    save: (value: Long) -> Unit
) {
    // Remember the helpers before rebuilding the scope to detect changes afterwards
    val helpersHashCode = scope.helpersHashCode
    // Clearing the scope first keeps references and helpers from the previous composition from
    // accumulating, so createRefs below starts from a clean set.
    scope.reset()
    with(scope) {
        val (titleView, pickerView, buttonView) = createRefs()
        val title = stringResource(id = R.string.set_date_time)
        Text(
            modifier = Modifier.constrainAs(titleView, HeaderConstraints),
            text = title,
            color = ThemeColors.textColor, fontSize = 25.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center
        )
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(pickerView, TitleConstraints(titleView))
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically),
        ) {
            DateTimePickerContentLayout()
        }
        val currentState = Modifier.constrainAs(buttonView, ParentEdgeConstraints)
            .padding(horizontal = 10.dp)
        // SaveCurrentDate wraps save so the button action builds the timestamp from the shared
        // state only at the moment it runs.
        commonButton(currentState, R.string.save, SaveCurrentDate(save))
    }
    // The check must come after every constrainAs call above, or helpers created during this
    // rebuild would be missed.
    if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }
}
