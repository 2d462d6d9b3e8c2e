/*
 * Shows a sheet anchored to the bottom of the screen where the user types a short note and then
 * cancels or saves it. InputUserNoteDialog passes show and onCLose to animateDialog and puts
 * InputUserNoteContent inside it. The content draws nothing unless show is true. The typed text
 * lives in local Compose state, is cleaned on each edit, and reaches the caller only through
 * onSave. Cancel calls onCLose, but Save does not, so closing the dialog after a save is left to
 * the caller.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.bmi.roundedBackground
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha

@Composable
fun InputUserNoteDialog(
    show: Boolean = false,
    onSave: (String) -> Unit = {},
    onCLose: () -> Unit
) {
    animateDialog(show, onCLose) {
        InputUserNoteContent(show, onSave, onCLose)
    }

}


/**
 * Holds the note text, and renders the input box with its hint and the Cancel and Save buttons.
 * The show flag is checked here as well as being passed to animateDialog.
 */
@Composable
fun InputUserNoteContent(
    show: Boolean = false,
    onSave: (String) -> Unit = {},
    onCLose: () -> Unit
) {
    // Returning early removes every remembered value below from composition, so each time the
    // dialog is shown again the note starts empty.
    if (!show) {
        return
    }


    // The full-screen Box and the Column both get clickAlpha with an empty onClick handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickAlpha(alpha = 1f, onClick = {}, enabled = true),
    ) {
        var text by remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickAlpha(alpha = 1f, onClick = {}, enabled = true)
                .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(25.dp)
                    .sizeIn(minHeight = 46.dp)
                    .roundedBackground(12.dp, backColor = ThemeColors.InputBackground)
                    .border(
                        1.dp,
                        ThemeColors.InputBorder,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 13.dp)
            ) {

                BasicTextField(
                    value = text,
                    onValueChange = {
                        // Keep at most 20 characters and drop line breaks
                        if (it.length > 20) {
                            // Truncation happens before line breaks are removed, so a dropped
                            // newline can leave fewer than 20 characters. For example, a
                            // 22-character paste with a newline at index 5 keeps its first 20
                            // characters, and then 19 remain once the newline is removed.
                            text = it.substring(0, 20).replace("\n", "")
                        } else {
                            text = it.replace("\n", "")
                        }
                    },
                    singleLine = false,
                    maxLines = 5,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
                    textStyle = TextStyle(
                        color = ThemeColors.TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    cursorBrush = SolidColor(ThemeColors.CursorColor)
                )


                // Box stacks its children, so this hint is drawn over the empty text field and
                // disappears as soon as one character is entered.
                if (text.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.Entercontent),
                        color = ThemeColors.HintText,
                        fontSize = 16.sp,
                    )
                }
            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 30.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // The two buttons split the row width equally through weight(1f), and each has 6
                // dp of inner padding to form the gap between them.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 6.dp)
                        .height(52.dp)
                        .roundedBackground(18.dp, backColor = ThemeColors.SecondaryButton)
                        .clickAlpha(alpha = 1f, onClick = { onCLose() }, enabled = true)
                ) {
                    Text(
                        stringResource(id = R.string.Cancelalarmalert),
                        modifier = Modifier.align(Alignment.Center),
                        color = ThemeColors.TextPrimary,
                        fontWeight = FontWeight.Medium
                    )
                }

                // The timestamp is remembered across recompositions, which lets the Save handler
                // compare each tap against the last accepted one.
                val lastClickTime = remember { mutableLongStateOf(0L) }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp)
                        .height(52.dp)
                        .roundedBackground(18.dp, backColor = ThemeColors.PrimaryButton)
                        .clickable {


                            // Ignore taps within 800 ms of the last accepted one
                            val currentTime = System.currentTimeMillis()
                            // The timestamp starts at 0, so the first tap always passes. For
                            // example, with taps at 1000, 1500 and 1900 ms, the taps at 1000 and
                            // 1900 are accepted. The tap at 1500 is rejected because only 500 ms
                            // have passed, and rejected taps do not reset the timestamp.
                            if (currentTime - lastClickTime.longValue < 800) {
                                return@clickable
                            }
                            // An empty note is never passed to onSave, but the tap still counts as
                            // accepted.
                            if (text.isNotEmpty()) {
                                onSave(text)
                            }
                            // The time is recorded after every accepted tap, including taps made
                            // while the text is empty. Such a tap therefore also blocks Save for
                            // the next 800 ms.
                            lastClickTime.longValue = currentTime


                        }
                ) {
                    Text(
                        text = stringResource(id = R.string.Save),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

}
