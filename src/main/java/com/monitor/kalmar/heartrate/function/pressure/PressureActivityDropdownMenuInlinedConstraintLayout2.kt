/*
 * Draws the dropdown menu's card inside a ConstraintLayout scope: one fixed-height clickable entry
 * for each view model item, each with a centred title and a divider, and an icon only on the first
 * entry. The class is used as a composable lambda. The file-level suppression lets it use scope
 * members that Kotlin would otherwise treat as not visible. It uses them to reset the scope and to
 * report changed helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Content of the dropdown menu: one clickable row per view model item,
 * the first one marked with an icon.
 */
class PressureActivityDropdownMenuInlinedConstraintLayout2(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val activity: PressureActivity, private val showMenuState: MutableState<Boolean>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The hash is read before reset so it can be compared once the content is built.
        val helperHashCode = scope.helpersHashCode
        // Clears the scope's earlier references and helpers so this composition creates them again
        // from scratch.
        scope.reset()
        with(scope) {
            // Only one reference is needed, because the whole card is a single constrained
            // element.
            val (ref) = createRefs()
            // IntrinsicSize.Max makes the card as wide as its widest entry. The fixed 207 dp
            // height minus 8 dp of vertical padding leaves 199 dp, which holds four full 42 dp
            // entries. The border and background share one rounded shape, and padding comes last
            // so entries sit inside the white area.
            val modifier = Modifier.constrainAs(ref, PressureActivityDropdownMenu2)
                .width(IntrinsicSize.Max)
                .height(207.dp)
                .border(1.dp, ThemeColors.borderColor, RoundedCornerShape(15.dp))
                .background(Color.White, RoundedCornerShape(15.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp)

            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                // Entries follow list order. The remembered click time is tied to the loop
                // position, not to the item, so reordering the list shifts that state onto other
                // items.
                activity.viewModel.items.forEachIndexed { index, titleItem ->
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    // The whole 42 dp entry is the click target. The handler gets 800, this
                    // entry's lastClickTime, the item and the menu flag.
                    Column(
                        modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .clickable(enabled = true,
                            onClick = PressureActivity1(
                                800,
                                lastClickTime,
                                activity,
                                titleItem,
                                showMenuState
                            )
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 32 dp of row plus the 1 dp divider leaves 9 dp, which the centred
                        // arrangement splits above and below.
                        Row(
                            modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title stays on one line and is cut with an ellipsis only when
                            // the parent limits the card's width.
                            Text(
                                titleItem.name,
                                color = ThemeColors.textColor,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // Only index 0 gets the 10 dp icon, set 10 dp after the title.
                            if (index == 0) {
                                CustomImage(
                                    resId = R.mipmap.ic_additional,
                                    modifier = Modifier
                                    .padding(start = 10.dp)
                                    .size(10.dp),

                                    )
                            }
                        }
                        // Every entry gets a divider, including the last one.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(ThemeColors.backgroundColor)
                        )

                    }
                }
            }

        }
        // The caller is notified only when the helper hash differs from its value before reset.
        if (helperHashCode != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
