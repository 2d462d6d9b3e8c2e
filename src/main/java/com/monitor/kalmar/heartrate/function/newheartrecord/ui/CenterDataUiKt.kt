/*
 * Draws the heart-rate result card: a large title tinted by the selected option, a coloured step
 * progress bar with boundary labels, and an expandable list of the rate options. CenterDataUi
 * picks between resting and exercise data from isRestingState and builds both the bar and the
 * option list through HeartRateUtils. The option list is shown only while the view model's
 * mShowOptions state is true. Until then an unlock view is shown, which either starts a rewarded
 * ad or sets that flag directly. StandardItem draws one option row, and stepThresholds supplies
 * the resting bar's boundaries.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateViewModel
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.HeartRateUtils
import com.monitor.kalmar.heartrate.utils.HeartRateOption
import com.monitor.kalmar.heartrate.utils.compose.UnLockDetailsViews
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.stepprogress.StepProgress

@Composable
fun CenterDataUi(
    viewModel: NewHeartRateViewModel,
    isRestingState: Boolean,
    age: Int,
    bpm: Int,
    isMale: Boolean,
    activity: Activity
) {

    // remember keeps the state object read on first composition, and reading its value below
    // subscribes this composable, so flipping the flag recomposes the card.
    val showUnLockView = remember { viewModel.mShowOptions }

    val choseTitle = HeartRateUtils.getSelectedTitle(age, bpm, isRestingState, isMale)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(bottom = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.BMI_your),
                modifier = Modifier.padding(top = 25.dp),
                color = ThemeColors.textPrimary,
                fontSize = 16.sp,

                )
            // The two builders take their arguments in different orders: resting is (age, context,
            // bpm) and exercise is (context, age, bpm, isMale); swapping them compiles but passes
            // the wrong values.
            val list =
                if (isRestingState) HeartRateUtils.buildRestingOptions(
                    age,
                    App.instance,
                    bpm
                )
                else HeartRateUtils.buildExerciseOptions(App.instance, age, bpm, isMale)

            // The first selected option tints the title, otherwise the default text color is used
            val tintColor = list.filter { it.selected }.map { it.color }.getOrElse(0) { ThemeColors.textPrimary }
            Text(
                text = choseTitle,
                modifier = Modifier.padding(bottom = 12.dp),
                color = tintColor,
                fontSize = 40.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily
            )


            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.TopCenter
            ) {

                // Declared without initialisers so each branch assigns them exactly once as vals.
                val thresholds: List<Int>
                val colors: List<Color>

                if (isRestingState) {
                    // Built with age and bpm of 0 only to reuse the option colours as the bar
                    // palette, so the colours here do not depend on the user's values.
                    colors = HeartRateUtils.buildRestingOptions(0, App.instance, 0)
                        .map { it.color }
                        .toList()
                    // Gives four boundaries, 0, healthy min, healthy max and 220; if the standard
                    // were 60 to 100 the bar gets [0, 60, 100, 220].
                    thresholds = stepThresholds(age)
                    StepProgress(
                        currentProgress = bpm,
                        dataList = thresholds,
                        colorList = colors,
                    )
                } else {
                    colors = HeartRateUtils.buildExerciseOptions(
                        App.instance,
                        0,
                        0,
                        true
                    )
                        .map { it.color }
                        .toList()
                    // isMale chooses between computeExerciseZones and computeRestingZones; bpm is
                    // passed as 0 because only the limits are used for the bar.
                    val steps =
                        if (isMale) HeartRateUtils.computeExerciseZones(age, 0) else HeartRateUtils.computeRestingZones(
                            age,
                            0
                        )
                    // Five boundaries from 0 to 220 wrap the three zone limits; the palette from
                    // the exercise builder should supply a colour for each segment.
                    StepProgress(
                        currentProgress = bpm,
                        dataList = listOf(0, steps.firstLimit, steps.secondLimit, steps.upperLimit, 220),
                        colorList = colors,
                    )
                }


                // Aligned to the bottom of the 52dp box so the labels sit under the bar, which is
                // aligned to the top.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 11.dp)
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // The resting labels are fixed text and are spaced evenly along the row, so
                    // they do not follow the age-based thresholds drawn in the bar.
                    if (isRestingState) {
                        Text(
                            text = "60",
                            color = ThemeColors.textSecondary,
                            fontSize = 12.sp
                        )
                        Text(
                            text = "100",
                            color = ThemeColors.textSecondary,
                            fontSize = 12.sp
                        )
                    } else {
                        // Recomputed here with the real bpm, unlike the bar which passes 0; the
                        // three labels are spaced evenly, not placed at their boundaries.
                        val steps =
                            if (isMale) HeartRateUtils.computeExerciseZones(age, bpm) else HeartRateUtils.computeRestingZones(
                                age,
                                bpm
                            )
                        // One is added to lowerLimit, so a lowerLimit of 100 is shown as 101.
                        Text(
                            text = (steps.lowerLimit + 1).toString(),
                            color = ThemeColors.textSecondary,
                            fontSize = 12.sp
                        )
                        Text(
                            text = steps.secondLimit.toString(),
                            color = ThemeColors.textSecondary,
                            fontSize = 12.sp
                        )
                        Text(
                            text = steps.upperLimit.toString(),
                            color = ThemeColors.textSecondary,
                            fontSize = 12.sp
                        )
                    }
                }

            }

        }

    }

    // Kept across recompositions and filled only by the effect below, so it is empty on the first
    // frame until the effect runs.
    val listAd = remember { mutableStateListOf<HeartRateOption>() }
    // Reloads the option list whenever the state, age or bpm changes
    LaunchedEffect("$isRestingState$age$bpm") {
        // Cleared first so a key change replaces the options instead of appending a second set.
        listAd.clear()
        if (isRestingState) {
            listAd.addAll(
                HeartRateUtils.buildRestingOptions(
                    age,
                    App.instance,
                    bpm
                )
            )
        } else {
            listAd.addAll(
                HeartRateUtils.buildExerciseOptions(
                    App.instance,
                    age,
                    bpm,
                    isMale
                )
            )
        }
    }

    // Once unlocked, every option is drawn as a StandardItem inside one rounded card, each
    // preceded by a 20dp gap.
    if (showUnLockView.value) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .padding(top = 26.dp)
                .background(ThemeColors.cardBackground, RoundedCornerShape(16.dp))
                .padding(bottom = 20.dp)
        ) {
            listAd.forEach { item ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    )
                    StandardItem(item)
                }
            }
        }
    }

    // Reads the flag straight from the view model, so this unlock prompt and the option card above
    // are never shown together while both reads see the same state object.
    if (!viewModel.mShowOptions.value) {
        Spacer(modifier = Modifier.height(12.dp))
        UnLockDetailsViews("heart rate", "heart_rate_unlock_reward") {
            // When ads are allowed for this key the view model runs the rewarded ad; otherwise the
            // options are unlocked at once without an ad.
            if (isAdsAllowed(null, "heart_rate_unlock_reward")) {
                viewModel.watchRewardAd(activity)
            } else {
                viewModel.mShowOptions.value = true
            }
        }
    }

}

/**
 * The default argument lets the preview render a selected row without a real option from the list.
 */
@Preview(showBackground = true)
@Composable
fun StandardItem(
    standardListItem: HeartRateOption = HeartRateOption(
        true,
        ThemeColors.accentColor,
        ThemeColors.highlightBackground,
        R.string.BMI_yeah,
        "哦哦哦"
    )
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(26.dp)
    ) {
        // Six references are created for the constraint layout; the selected and unselected
        // branches both use indicatorImg, so later links always have an anchor.
        val (indicatorImg, decorate, bottomLine, itemRightText, itemValueText, whiteBgLine) = createRefs()

        // A selected row gets a highlight band and the indicator icon; the band is inset 25dp on
        // each side of the full row.
        if (standardListItem.selected) {
            Spacer(
                modifier = Modifier
                    .constrainAs(whiteBgLine) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxSize()
                    .padding(horizontal = 25.dp)
                    .background(standardListItem.highlightColor)
            )
            CustomImage(
                R.drawable.ic_bmi_select,
                modifier = Modifier
                    .constrainAs(indicatorImg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                    .height(12.dp)
                    .width(14.dp),
                ContentScale.FillBounds,
                ""
            )
        } else {
            // An invisible spacer the size of the icon keeps the colour bar and text in the same
            // place on unselected rows.
            Spacer(
                modifier = Modifier
                    .constrainAs(indicatorImg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                    .height(12.dp)
                    .width(14.dp)
            )
        }
        // A 1dp divider pinned to the row's bottom, inset 24dp on each side.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(bottomLine) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = 24.dp)
                .height(1.dp)
                .background(ThemeColors.dividerColor)
        )
        // A 3dp bar in the option's colour, placed 4dp after the indicator so every row lines up
        // on it.
        Spacer(
            modifier = Modifier
                .constrainAs(decorate) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(indicatorImg.end, margin = 4.dp)
                }
                .width(3.dp)
                .height(26.dp)
                .background(color = standardListItem.color)
        )

        val standardListItemText = stringResource(id = standardListItem.titleRes)
        // The bottom margin of 4dp raises the title slightly above true vertical centre within the
        // 26dp row.
        Text(
            modifier = Modifier
                .constrainAs(itemRightText) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom, margin = 4.dp)
                    start.linkTo(decorate.end, margin = 4.dp)
                },
            text = standardListItemText,
            color =ThemeColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        // The value text is anchored to the end with a 28dp margin and a 3dp bottom margin, so it
        // sits right-aligned and nearly level with the title.
        Text(
            modifier = Modifier
                .constrainAs(itemValueText) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom, margin = 3.dp)
                    end.linkTo(parent.end, margin = 28.dp)
                },
            text = standardListItem.valueText,
            color = ThemeColors.textPrimary,
            fontSize = 14.sp,
        )
    }
}

// Step boundaries of the resting progress bar for the given age
fun stepThresholds(age: Int): List<Int> {
    // Looks up the resting standard for the age once and uses only its healthy range.
    val standard = HeartRateUtils.findRestingStandard(age)
    // The fixed 0 and 220 ends frame the healthy range, so the bar always has three segments
    // regardless of age.
    return listOf(0, standard.healthyRateMin, standard.healthyRateMax, 220)
}
