/*
 * Composable ConstraintLayout body that shows a wheel picker over the EditMessage's
 * minValue..maxValue range, with two dividers on guidelines around the selected row. Each pass
 * snapshots the helpers hash, resets the scope, declares refs and constraints, then calls
 * onHelpersChanged if the hash moved. Picking a value goes through YearSelectionChange, which
 * writes the shared state and refreshes the view model's pressure state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.WheelPicker
import java.util.LinkedList

internal class ScrollWheelLayout(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val value: MutableState<Int>,
    private val item: EditMessage,
    private val activity: PressureEditActivity
) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Taken before reset so the check after the block can tell whether this pass declared
        // different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and constraints left from the previous pass before they are declared again.
        scope.reset()
        with(scope) {
            val (wheel, divider, divider2) = createRefs()
            // Without keys, remember keeps the first state passed in, so a different `value` on a
            // later recomposition is ignored.
            val state = remember { value }
            val data = LinkedList<Int>().apply {
                // Inclusive range, e.g. 3..5 gives [3, 4, 5]; empty when minValue exceeds
                // maxValue.
                for (value in item.minValue..item.maxValue) add(value)
            }
            // The starting index is the current value's position in data, which is -1 when the
            // value lies outside minValue..maxValue.
            WheelPicker(
                data,
                data.indexOf(state.value),
                3,
                com.bytedance.sdk.component.adexpress.dynamic.c.k_2.a(
                    18,
                    Modifier
                        .height(134.dp)
                        .constrainAs(wheel, VerticalLinkConstraint)
                        .fillMaxWidth(),
                    ThemeColors.wheelBackgroundColor
                ),
                YearSelectionChange(activity, state),
                { ScrollWheelYearText(state)(it) }
            )
            // Guidelines framing the selected row of the wheel
            val topGuideline = createGuidelineFromTop(0.32f)
            // Fractions of the layout height, e.g. in a 100 dp tall layout the lines fall at 32 dp
            // and 68 dp.
            val bottomGuideline = createGuidelineFromTop(0.68f)
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(divider) { top.linkTo(topGuideline) }
                    .height(1.dp)
                    .padding(horizontal = 30.dp),
                color = ThemeColors.dividerColor
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(divider2) { top.linkTo(bottomGuideline) }
                    .height(1.dp)
                    .padding(horizontal = 30.dp),
                color = ThemeColors.dividerColor
            )
        }
        // Re-measure when the helpers (guidelines) differ from the previous pass
        if (scope.helpersHashCode != helpersHashCode) onHelpersChanged.invoke()
    }
}
