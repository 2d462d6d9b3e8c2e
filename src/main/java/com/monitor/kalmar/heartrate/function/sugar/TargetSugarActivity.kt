/*
 * Shows blood-sugar target ranges as one card per ConditionState, and lets the user change the
 * display unit or edit one condition's low, normal and high thresholds in a bottom sheet. All
 * screen state lives in the single stateHolder. isEditing opens the unit chooser, isDetailShown
 * together with conditionState opens the range sheet for one card, and sugarUnit holds the unit
 * kept in the "sugarBloodConfig" preferences under "key_sugar_unit". The main layout reads that
 * preference on every composition and the chooser writes it on confirm, so the stored preference
 * decides which unit is shown. The sheet's save callback comes from OnMainLayoutSaveAction, and
 * the sheet's cancel and dismiss actions only clear isDetailShown.
 */
package com.monitor.kalmar.heartrate.function.sugar

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.ChooseSugarUnitDialog as chooseSugarUnitDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.AnimateDialogDialog as animatedTransitionDialog
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.StatusBarSpacer
import com.monitor.kalmar.heartrate.utils.compose.TitleBar
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.utils.rememberImeVisibleState as keyboardAsState
import com.monitor.kalmar.heartrate.widget.CustomImage
import prefs.PrefsManager

/**
 * Hosts the Compose screen. Every composable here reads and writes the same stateHolder field, so
 * the card list, the unit chooser and the range sheet stay in step without passing state between
 * them.
 */
class TargetSugarActivity : BaseActivity() {

    /**
     * Created by a plain constructor call in the field initializer, so each new activity instance,
     * including one recreated by the system, gets a fresh holder.
     */
    val stateHolder = SugarRangeViewModel()

    /**
     * Builds the whole screen: a scrolling gradient page with the banner, the unit row and the
     * condition cards, plus the unit chooser and the range sheet layered above it in one Box.
     */
    @Composable
    fun OnMainLayout() {
        // Runs on every recomposition of this layout, so the shown unit always follows the stored
        // preference. A chosen unit survives only because the chooser callback stores it before
        // the next recomposition. If getString gives null, MG is used. Any other stored text must
        // match a SugarUnit constant name, because valueOf throws otherwise; the chooser stores
        // exactly it.name.
        stateHolder.sugarUnit.value =
            PrefsManager.get(App.getInstance()).getPreferences("sugarBloodConfig")
                .getString("key_sugar_unit", "MG")?.let {
                    SugarUnit.valueOf(it)
                } ?: SugarUnit.MG

        // The page column comes first and the two dialogs come after it, so the dialogs draw over
        // the page.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))
                        )
                    )
            ) {
                StatusBarSpacer()
                // The title bar's callback calls finish() directly, so it does not go through the
                // sheet check in onBackPressed.
                TitleBar(R.string.target_sugar_title) { finish() }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Takes its height from the children's minimum intrinsic heights, which gives
                    // the fillMaxSize banner image a bounded height inside the vertical scroll.
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 8.dp, end = 10.dp)
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                    ) {
                        // Drawn first, so it sits behind the illustration and the text. FillBounds
                        // stretches it to the box without keeping its aspect ratio.
                        CustomImage(R.drawable.bg_target_sugar_banner, Modifier.fillMaxSize(), ContentScale.FillBounds, "")
                        CustomImage(R.drawable.img_target_sugar, Modifier.align(Alignment.BottomEnd), contentDescription = "")
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The 80dp end padding keeps the text clear of the illustration pinned
                            // to the bottom end of the same box.
                            Text(
                                stringResource(R.string.global_text_191),
                                modifier = Modifier.padding(14.dp, 8.dp, 80.dp, 8.dp),
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }
                    }
                    // Unit row: a label, the current unit's name and an edit icon that opens the
                    // unit chooser.
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                            .fillMaxWidth()
                            .height(53.dp)
                            .background(Color.White, RoundedCornerShape(16.dp)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the label all the width the unit name and the icon
                        // leave over. maxLines = 1 keeps a long translation from outgrowing the
                        // fixed 53dp row.
                        Text(
                            stringResource(R.string.target_sugar_unit),
                            modifier = Modifier
                                .padding(14.dp, 8.dp, 18.dp, 8.dp)
                                .weight(1f)
                                .padding(end = 5.dp),
                            color = ThemeColors.titleColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                        // Reads sugarUnit from the holder, so it changes as soon as the chooser's
                        // confirm callback writes a new unit.
                        Text(
                            stringResource(stateHolder.sugarUnit.value.nameResId),
                            color = ThemeColors.titleColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400
                        )
                        // Remembered, so the last accepted tap time survives recomposition while
                        // this row stays composed.
                        val lastClickTime = remember { mutableLongStateOf(0L) }
                        CustomImage(
                            R.drawable.ic_edit_small,
                            Modifier
                                .padding(start = 12.dp, end = 20.dp)
                                .size(14.dp)
                                .clickable {
                                    // Ignore repeated taps within 800 ms
                                    val now = System.currentTimeMillis()
                                    // Compares two millisecond stamps. The state starts at 0, so
                                    // the first tap always passes. A second tap 500 ms after an
                                    // accepted one gives 500, which is below 800, and is dropped.
                                    // One at 800 ms or later is accepted and becomes the new
                                    // reference.
                                    if (now - lastClickTime.longValue >= 800) {
                                        lastClickTime.longValue = now
                                        // The unit chooser further down takes this flag as its
                                        // visibility, so setting it opens the chooser.
                                        stateHolder.isEditing.value = true
                                    }
                                },
                            contentDescription = null
                        )
                    }
                    // Builds one card per ConditionState constant, in declaration order. Only the
                    // constant named "Default" gets the extra subtitle. The name is passed as type
                    // and turned back into the constant with valueOf at 159, which works because
                    // it is always an existing name.
                    // Keyed on the sheet being shown, so the cards read the saved ranges again once it closes.
                    ConditionState.values().forEach { state -> key(state, stateHolder.isDetailShown.value) {
                        showTargetItem(
                            state.name == "Default",
                            stringResource(state.nameResId),
                            state,
                            state.name
                        ) {
                            // Both writes happen in one click handler, so the next recomposition
                            // sees the open flag and the chosen condition together, and the sheet
                            // opens on the tapped card's condition.
                            stateHolder.isDetailShown.value = true
                            stateHolder.conditionState.value = ConditionState.valueOf(it)
                        }
                    } }
                    // Bottom gap, so the last card does not end flush with the bottom of the
                    // scroll.
                    Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
                }
            }

            // The arguments are, in order: the visibility flag, the unit currently in the holder,
            // a confirm callback that receives the chosen unit, and a dismiss callback.
            chooseSugarUnitDialog(stateHolder.isEditing.value, stateHolder.sugarUnit.value, {
                // On confirm, the dialog is closed, the holder is updated and the unit is stored.
                // Storing it keeps the preference read at the top of this layout from putting the
                // old unit back on the next recomposition. commit() writes synchronously, so the
                // value is saved before the callback returns.
                stateHolder.isEditing.value = false
                stateHolder.sugarUnit.value = it
                PrefsManager.get(App.getInstance()).getPreferences("sugarBloodConfig")
                    .edit()
                    .putString("key_sugar_unit", it.name).commit()
            }, {
                // Dismiss only hides the chooser. The holder's unit and the stored preference stay
                // as they were.
                stateHolder.isEditing.value = false
            })

            // isDefault is derived from the current condition, so the sheet shows the extra
            // subtitle only for ConditionState.Default. The save callback comes from
            // OnMainLayoutSaveAction, given the BoxScope receiver and the activity. The last
            // lambda closes the sheet, which also changes the key of every card.
            OnShowBloodSugarDataDialog(
                stateHolder.isDetailShown.value,
                stateHolder.conditionState.value == ConditionState.Default,
                stateHolder.conditionState.value,
                OnMainLayoutSaveAction(this, this@TargetSugarActivity),
                { stateHolder.isDetailShown.value = false }
            )
        }
    }

    /**
     * Content of the range sheet for one condition. It has editable text for low, normal and high,
     * a read-only band built from normal and high, and cancel and save buttons. Values stay as
     * strings while typed. The only place onSelect is passed, with its three Double parameters, is
     * the save action.
     */
    @Composable
    fun OnShowBloodSugarData(
        isDefault: Boolean = true,
        data: ConditionState = ConditionState.Default,
        onSelect: (Double, Double, Double) -> Unit,
        clickDialog: () -> Unit = {}
    ) {
        // IME visibility. The effect below uses it to clear focus and clamp the typed values.
        val keyboardOpen = keyboardAsState().value
        val context = LocalContext.current
        // Each of the three states is seeded once, when this content first composes, from data in
        // the stored unit. remember has no keys, so later changes to data or to the unit do not
        // reseed the text while this content stays composed. Each seed re-reads the preference
        // with the same null-to-MG fallback as the main layout.
        val low = remember {
            val sugarUnit = PrefsManager.get(App.getInstance()).getPreferences("sugarBloodConfig")
                .getString("key_sugar_unit", "MG")?.let {
                    SugarUnit.valueOf(it)
                } ?: SugarUnit.MG
            mutableStateOf(data.getLow(sugarUnit).toString())
        }
        val high = remember {
            val sugarUnit = PrefsManager.get(App.getInstance()).getPreferences("sugarBloodConfig")
                .getString("key_sugar_unit", "MG")?.let {
                    SugarUnit.valueOf(it)
                } ?: SugarUnit.MG
            mutableStateOf(data.getHigh(sugarUnit).toString())
        }
        val normal = remember {
            val sugarUnit = PrefsManager.get(App.getInstance()).getPreferences("sugarBloodConfig")
                .getString("key_sugar_unit", "MG")?.let {
                    SugarUnit.valueOf(it)
                } ?: SugarUnit.MG
            mutableStateOf(data.getNormal(sugarUnit).toString())
        }
        // LaunchedEffect starts on first composition. Each time keyboardOpen flips, it cancels the
        // running block and starts a new one, so the validation call always sees the current flag.
        LaunchedEffect(keyboardOpen) {
            // Drop focus from the input fields once the keyboard is gone
            if (!keyboardOpen) {
                (context as? Activity)?.currentFocus?.clearFocus()
            }
            // With the keyboard closed, the typed targets are clamped to the unit's range.
            validateSugarRanges(keyboardOpen, this@TargetSugarActivity, low, context, normal, high)
        }
        // A full-size box, so the sheet column can be pinned to the bottom with
        // align(BottomCenter). The sheet's own height comes from IntrinsicSize.Min, which makes it
        // only as tall as its rows.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .background(Color.White, RoundedCornerShape(28.dp, 28.dp, 0.dp, 0.dp))
                    .padding(32.dp, 22.dp, 32.dp, 22.dp)
                    .clickAlpha {}
                    .align(Alignment.BottomCenter)
            ) {
                // The sheet title is the condition's own name resource, the same one its card
                // shows.
                Text(
                    stringResource(data.nameResId),
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColors.textColor,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Medium
                )
                if (isDefault) {
                    Text(
                        stringResource(R.string.global_text_80),
                        modifier = Modifier.weight(1f),
                        color = ThemeColors.subTextColor,
                        fontSize = 16.sp
                    )
                }

                // Four bands read top to bottom: below low, low up to normal, normal up to high,
                // and high or more. Example: with low 70, normal 100 and high 126, the rows show
                // "<" before 70, "70~" before 100, "100~ 126", and ">=" before 126.
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 20.dp)
                        .fillMaxWidth()
                ) {
                    // Low band. Its 3dp colored marker and the label sit in a 26dp row, and the
                    // editable low value follows a "<" sign.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .height(26.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                                .height(26.dp)
                                .background(Color(0xFF03DB5B))
                        )
                        // The 25dp content row plus the 1dp divider below it fill this 26dp column
                        // exactly. The same split is used in every band here and in the card rows.
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .height(26.dp)
                                .fillMaxWidth()
                        ) {
                            // SpaceBetween pushes the label to the start and the value group to
                            // the end of the row.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    stringResource(R.string.global_text_132),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = ThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Left
                                )
                                Row(
                                    modifier = Modifier
                                        .height(26.dp)
                                        .align(Alignment.CenterVertically)
                                ) {
                                    Text(
                                        "<",
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(end = 10.dp),
                                        color = ThemeColors.textColor,
                                        fontSize = 14.sp
                                    )
                                    // The faint rounded box marks the value as editable. The
                                    // read-only prediabetes band has no such box.
                                    Box(
                                        modifier = Modifier
                                            .height(26.dp)
                                            .background(Color(0x14000000L), RoundedCornerShape(6.dp))
                                            .align(Alignment.CenterVertically)
                                    ) {
                                        // KeyboardType.Number only picks the soft keyboard; the
                                        // typed text keeps only its decimal number.
                                        BasicTextField(
                                            value = low.value,
                                            onValueChange = LowValueUpdate(low),
                                            modifier = Modifier
                                                .width(64.dp)
                                                .align(Alignment.Center)
                                                .padding(vertical = 0.dp),
                                            textStyle = TextStyle(
                                                color = ThemeColors.textColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                                letterSpacing = 0.sp,
                                                textAlign = TextAlign.Center,
                                                lineHeightStyle = LineHeightStyle(
                                                    LineHeightStyle.Alignment.Center,
                                                    LineHeightStyle.Trim.Both
                                                )
                                            ),
                                            keyboardOptions = KeyboardOptions.Default.copy(
                                                keyboardType = KeyboardType.Number
                                            ),
                                            singleLine = true,
                                            cursorBrush = SolidColor(Color(0xFF1260EE))
                                        )
                                    }
                                }
                            }
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(ThemeColors.dividerColor)
                            )
                        }
                    }

                    // Normal band. Its leading text is the live low string, so typing in the low
                    // field changes this row on the same recomposition.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .height(26.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                                .height(26.dp)
                                .background(Color(0xFF14DCE8))
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .height(26.dp)
                                .fillMaxWidth()
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    stringResource(R.string.blood_sugar_state_normal),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = ThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Left
                                )
                                Row(
                                    modifier = Modifier
                                        .height(26.dp)
                                        .align(Alignment.CenterVertically)
                                ) {
                                    // Reads low.value directly. For example, typing "65" in the
                                    // low field makes this read "65~".
                                    Text(
                                        "${low.value}~",
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(end = 10.dp),
                                        color = ThemeColors.textColor,
                                        fontSize = 14.sp
                                    )
                                    Box(
                                        modifier = Modifier
                                            .height(26.dp)
                                            .background(Color(0x14000000L), RoundedCornerShape(6.dp))
                                    ) {
                                        // Edits only normal, through NormalValueUpdate. The
                                        // prediabetes band below reads the same state.
                                        BasicTextField(
                                            value = normal.value,
                                            onValueChange = NormalValueUpdate(normal),
                                            modifier = Modifier
                                                .width(64.dp)
                                                .align(Alignment.Center)
                                                .padding(vertical = 0.dp),
                                            textStyle = TextStyle(
                                                color = ThemeColors.textColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                                letterSpacing = 0.sp,
                                                textAlign = TextAlign.Center,
                                                lineHeightStyle = LineHeightStyle(
                                                    LineHeightStyle.Alignment.Center,
                                                    LineHeightStyle.Trim.Both
                                                )
                                            ),
                                            keyboardOptions = KeyboardOptions.Default.copy(
                                                keyboardType = KeyboardType.Number
                                            ),
                                            singleLine = true,
                                            cursorBrush = SolidColor(ThemeColors.cursorColor)
                                        )
                                    }
                                }
                            }
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(ThemeColors.dividerColor)
                            )
                        }
                    }

                    // The prediabetes band has no input of its own. Both of its ends come from the
                    // normal and high fields.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .height(26.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                                .height(26.dp)
                                .background(Color(0xFF0054FF))
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .height(26.dp)
                                .fillMaxWidth()
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    stringResource(R.string.blood_sugar_state_prediabetes),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = ThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Left
                                )
                                Row(
                                    modifier = Modifier
                                        .height(26.dp)
                                        .align(Alignment.CenterVertically)
                                ) {
                                    // Rebuilt from the two strings on every recomposition. For
                                    // example, normal "100" and high "126" give "100~ 126".
                                    Text(
                                        normal.value + "~ " + high.value,
                                        color = ThemeColors.textColor,
                                        fontSize = 14.sp
                                    )
                                }
                            }
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(ThemeColors.dividerColor)
                            )
                        }
                    }

                    // Diabetes band. The ">=" sign marks the high value as part of this band.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .height(26.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                                .height(26.dp)
                                .background(Color(0xFFC800FF))
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .height(26.dp)
                                .fillMaxWidth()
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    stringResource(R.string.blood_sugar_state_diabetes),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = ThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Left
                                )
                                Row(modifier = Modifier.height(26.dp)) {
                                    Text(
                                        ">=",
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(end = 10.dp),
                                        color = ThemeColors.textColor,
                                        fontSize = 14.sp
                                    )
                                    Box(
                                        modifier = Modifier
                                            .height(26.dp)
                                            .background(Color(0x14000000L), RoundedCornerShape(6.dp))
                                    ) {
                                        // Same field setup as the low and normal inputs, writing
                                        // to high through HighValueUpdate.
                                        BasicTextField(
                                            value = high.value,
                                            onValueChange = HighValueUpdate(high),
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                                .width(64.dp)
                                                .padding(vertical = 0.dp),
                                            textStyle = TextStyle(
                                                color = ThemeColors.textColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                                letterSpacing = 0.sp,
                                                textAlign = TextAlign.Center,
                                                lineHeightStyle = LineHeightStyle(
                                                    LineHeightStyle.Alignment.Center,
                                                    LineHeightStyle.Trim.Both
                                                )
                                            ),
                                            keyboardOptions = KeyboardOptions.Default.copy(
                                                keyboardType = KeyboardType.Number
                                            ),
                                            singleLine = true,
                                            cursorBrush = SolidColor(ThemeColors.cursorColor)
                                        )
                                    }
                                }
                            }
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(ThemeColors.dividerColor)
                            )
                        }
                    }

                    // weight(1f) splits the row equally between cancel and save. The 6dp padding
                    // on each button's inner side leaves a 12dp gap between them.
                    Row(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                    ) {
                        // Cancel has its own tap time, so a recent save tap does not block it.
                        val cancelClickTime = remember { mutableLongStateOf(0L) }
                        // clickable comes first in this chain, so the touch area includes the 6dp
                        // end padding. On the save button, clickable comes last and covers only
                        // the painted button.
                        Box(
                            modifier = Modifier
                                .clickable {
                                    // Ignore repeated taps within 800 ms
                                    val now = System.currentTimeMillis()
                                    if (now - cancelClickTime.longValue >= 800) {
                                        cancelClickTime.longValue = now
                                        // clickDialog is also the dialog's dismiss action, so
                                        // cancel closes the sheet without calling onSelect.
                                        clickDialog()
                                    }
                                }
                                .padding(end = 6.dp)
                                .height(52.dp)
                                .weight(1f, true)
                                .background(Color(0xFFF4F4F4), RoundedCornerShape(18.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                stringResource(R.string.cancel),
                                color = ThemeColors.textColor,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        val saveClickTime = remember { mutableLongStateOf(0L) }
                        // TimedSaveAction gets the same 800 ms interval used by the other taps,
                        // its own timestamp state, onSelect and the three text states in low,
                        // normal, high order.
                        Box(
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .height(52.dp)
                                .weight(1f, true)
                                .background(Color(0xFF1260EE), RoundedCornerShape(18.dp))
                                .clickable(onClick = TimedSaveAction(800, saveClickTime, onSelect, low, normal, high)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                stringResource(R.string.save),
                                color = Color(0xFFFFFFFF),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the range sheet in the animated dialog. isShow drives its visibility, and clickDialog
     * is both the dialog's dismiss action and the sheet's cancel action.
     */
    @Composable
    fun OnShowBloodSugarDataDialog(
        isShow: Boolean,
        isDefault: Boolean = true,
        data: ConditionState = ConditionState.Default,
        onSelect: (Double, Double, Double) -> Unit,
        clickDialog: () -> Unit = {}
    ) {
        animatedTransitionDialog(isShow, clickDialog) {
            // Logged inside the dialog content, so it runs each time that content is composed, not
            // once per call of this function.
            EventTracker.event(null, "event_blood_sugar_goal_choose_dialog_show")
            OnShowBloodSugarData(
                isDefault,
                data,
                onSelect,
                clickDialog
            )
        }
    }

    //isDefault表示是 默认的目标范围设置
    @Composable
    fun showTargetItem(
        isDefault: Boolean = true,
        title: String,
        data: ConditionState,
        type: String,
        onSelect: (String) -> Unit
    ) {
        // One card per condition. The title row has an edit icon that hands the type string back
        // through onSelect. A subtitle appears only when isDefault is true. A fixed-height panel
        // lists the range messages the holder builds for data.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(Color.White, RoundedCornerShape(16.dp))
        ) {
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.titleColor,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Medium
                )
                // This tap time is remembered inside the caller's key block. It starts again from
                // 0 whenever the sheet opens or closes, because isDetailShown is part of that key.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                CustomImage(
                    R.drawable.ic_edit_small,
                    Modifier
                        .padding(start = 12.dp)
                        .size(14.dp)
                        .clickable {
                            // Ignore repeated taps within 800 ms
                            val now = System.currentTimeMillis()
                            // Same 800 ms check as the unit icon. The first tap after the card is
                            // recreated always passes.
                            if (now - lastClickTime.longValue >= 800) {
                                lastClickTime.longValue = now
                                onSelect(type)
                            }
                        },
                    contentDescription = null
                )
            }
            if (isDefault) {
                Text(
                    stringResource(R.string.global_text_80),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .weight(1f)
                        .padding(start = 20.dp),
                    color = ThemeColors.hintColor,
                    fontSize = 16.sp
                )
            }
            // Padding comes before height, so the tinted panel itself is 204dp tall and the card
            // adds 40dp around it. Each message row needs 20dp of top padding plus 26dp, 46dp in
            // all. Four rows take 184dp and leave 20dp; a fifth would run past the panel's bottom.
            Column(
                modifier = Modifier
                    .padding(14.dp, 20.dp, 14.dp, 20.dp)
                    .height(204.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF4FAFF), RoundedCornerShape(16.dp))
            ) {
                // Built again on each recomposition of the card, so after the key change it shows
                // whatever the holder now returns for data. The index is ignored; each message
                // supplies its own line color, title and description.
                stateHolder.buildRangeMessages(data).forEachIndexed { _, message ->
                    Row(
                        modifier = Modifier
                            .padding(start = 24.dp, top = 20.dp, end = 24.dp)
                            .fillMaxWidth()
                            .height(26.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(
                            modifier = Modifier
                                .width(3.dp)
                                .height(26.dp)
                                .background(message.lineColor)
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .height(26.dp)
                                .fillMaxWidth()
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    message.title,
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = ThemeColors.titleColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Left
                                )
                                Column(horizontalAlignment = Alignment.End) {
                                    Text(message.description, color = ThemeColors.titleColor, fontSize = 12.sp)
                                }
                            }
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(ThemeColors.lineColor)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Back closes an open range sheet and keeps the activity. Only when the sheet is closed does
     * the default back handling run.
     */
    override fun onBackPressed() {
        if (stateHolder.isDetailShown.value) {
            stateHolder.isDetailShown.value = false
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        setContent {
            HeartFitTheme(true) {
                OnMainLayout()
            }
        }
    }

    companion object {
        /** Opens the target ranges; a non-activity context gets a new task. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TargetSugarActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
