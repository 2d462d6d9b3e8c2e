/*
 * Builds a Compose language picker screen: a title row with a back arrow, a two-column grid of
 * language tiles, and an apply button, placed vertically by a ConstraintSet. LanguageSettingPage
 * keeps the language list and the selected entry in remembered state. Tapping a tile writes its
 * entry into that state, which recomposes the grid so tiles equal to the new selection show the
 * checked colors. The selection leaves the screen only when the apply button is pressed, through
 * the optional click callback.
 */
package com.monitor.kalmar.heartrate.function.language

import ad.NativeAdResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.commonButton
import com.monitor.kalmar.heartrate.widget.CustomImage

class LanguageSettingUi {

    /**
     * Compose state holding a NativeAdResult; it starts as null until something assigns it.
     */
    val currentLanguage = mutableStateOf<NativeAdResult?>(null)

    @Composable
    fun LanguageItemView(
        modifier: Modifier = Modifier,
        languageInfo: AppLanguageInfo,
        selectedItem: AppLanguageInfo,
        checked: (AppLanguageInfo) -> Unit
    ) {
        // Checked is decided by ==, so a tile highlights only when selectedItem is a value equal
        // to its entry, such as the same item from ALL_LANGUAGES.
        val isChecked = languageInfo == selectedItem

        // A checked tile uses the same blue for fill and border, so its border blends in; an
        // unchecked tile gets a pale fill with a lighter blue outline.
        val bgColor = if (isChecked) Color(0xff1260ee) else Color(0xfff1f7ff)
        val stroke = if (isChecked) Color(0xff1260ee) else Color(0xff79b4ff)
        // Modifier order matters: the first padding sits outside the rounded background, leaving
        // 10dp gaps between tiles. The 11dp vertical padding sits inside the border, and
        // clickable, coming after it, covers the area inside that padding.
        Row(
            modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .background(bgColor, RoundedCornerShape(14.dp))
                .border(
                    1.dp, stroke, RoundedCornerShape(
                        14.dp
                    )
                )
                .fillMaxWidth()
                .padding(vertical = 11.dp)
                .clickable {
                    // Reports this tile's entry rather than toggling, so tapping an already
                    // checked tile sets the same value again.
                    checked(languageInfo)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(10.dp))
            CustomImage(
                languageInfo.drawableId,
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) takes the width left over after the flag and spacers, which keeps the
            // 12dp spacer pinned to the end.
            Text(
                text = stringResource(languageInfo.nameResId),
                modifier = Modifier.weight(1f),
                color = if (isChecked) ThemeColors.selectedTextColor else ThemeColors.normalTextColor,
                fontSize = 18.sp
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
    }


    @Composable
    fun LanguageSettingPage(
        modifier: Modifier = Modifier,
        onBackPress: () -> Unit,
        click: ((AppLanguageInfo) -> Unit)? = null,
        defSelectorItem: AppLanguageInfo = AppLanguageInfo.Finder.findCurrent()
    ) {

        // remember has no key, so both values are captured on first composition; a later different
        // defSelectorItem does not reset the selection.
        val list = remember { mutableStateOf(AppLanguageInfo.ALL_LANGUAGES) }
        val selectedItem = remember { mutableStateOf(defSelectorItem) }

        // The references are matched to children through their layoutId strings, and only vertical
        // links are set here.
        val constraints = ConstraintSet {
            val title = createRefFor("title")
            val adBanner = createRefFor("adBanner")
            val applyBtn = createRefFor("applyBtn")
            val listView = createRefFor("listView")

            constrain(title) {
                top.linkTo(parent.top)
            }

            constrain(adBanner) {
                bottom.linkTo(parent.bottom)
            }

            constrain(applyBtn) {
                bottom.linkTo(adBanner.top, margin = 16.dp)
            }

            constrain(listView) {
                top.linkTo(title.bottom)
                bottom.linkTo(applyBtn.top, margin = 16.dp)

                // fillToConstraints stretches the list between the title's bottom and the anchor
                // 16dp above applyBtn, instead of wrapping its content.
                height = Dimension.fillToConstraints
            }
        }

        // With three evenly spaced stops and the last two equal, the background blends from blue
        // to light over the top half and stays flat below.
        ConstraintLayout(
            constraints,
            modifier = modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xff3985fa), Color(0xffecf3ff), Color(0xffecf3ff))
                    )
                )
        ) {

            TitleView(
                modifier = Modifier.layoutId("title"),
                onBackPress = onBackPress
            )


            Column(
                modifier = Modifier
                    .layoutId("listView")
                    .background(Color(0xfff0f2fa))
            ) {
                // weight(1f) inside the Column gives the grid the height left after the button, so
                // the button stays at the bottom of the list area.
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)) {
                    // Each tile reads selectedItem.value during composition, so changing it
                    // through the checked lambda recomposes the tiles with the new highlight.
                    items(
                        list.value.size
                    ) { index ->
                        LanguageItemView(
                            modifier = Modifier.height(60.dp),
                            list.value.get(index),
                            selectedItem.value,
                            checked = {
                                selectedItem.value = it
                            }
                        )
                    }
                }


                // The selection is only handed to click; when click is null, pressing apply does
                // nothing.
                commonButton(
                    modifier = Modifier
                        .padding(horizontal = 10.dp),
                    textRes = R.string.applyBtn,
                    onClick = {
                        click?.invoke(selectedItem.value)
                    }
                )
            }
        }

    }


    @Composable
    fun TitleView(
        modifier: Modifier = Modifier,
        onBackPress: () -> Unit
    ) {
        // The status-bar inset comes in pixels and is converted to dp through the current density,
        // so the title row starts below the status bar.
        val density = LocalDensity.current
        val topPadding = with(density) {
            WindowInsets.statusBars.getTop(this).toDp()
        }

        // height comes after the top padding, so the row is the inset plus 50dp tall, and its
        // content area is 50dp.
        Row(
            modifier = modifier.padding(top = topPadding).height(50.dp).fillMaxWidth().padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Tapping the arrow calls onBackPress.
            CustomImage(
                resId = R.drawable.ic_arrow_small_left,
                Modifier.clickAlpha(
                onClick = { onBackPress() }
            ),contentDescription = "back")

            // weight(1f) lets the title fill the rest of the row after the arrow.
            Text(
                text = stringResource(R.string.down_langouge),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
            )

        }

    }
}
