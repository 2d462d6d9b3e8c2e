/*
 * Shows a full-screen editor where the user reorders, deletes and adds notes, then hands the
 * edited list back through onSave. EditNoteDialog wraps EditNoteContent in animateDialog. Each
 * time the content opens, it copies originCustomNoteList into the file-level customNotes list.
 * Every drag, delete and add then changes that list directly. A file-level flag, showInputDialog,
 * toggles InputUserNoteDialog, whose text is checked against existing names before it is inserted.
 * Because both pieces of state live at file level, every instance of this dialog shares them.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.DraggableFlowLayout
import com.monitor.kalmar.heartrate.widget.commonButton
import note.NoteItem
import analytics.EventTracker

/**
 * Shared snapshot list shown by the flow layout. It is reloaded from originCustomNoteList on each
 * opening, so edits left behind by closing without saving are replaced the next time the dialog
 * opens.
 */
val customNotes = mutableStateListOf<NoteItem>()
/**
 * Controls whether the name input dialog is shown. The add button sets it, and both of that
 * dialog's callbacks clear it.
 */
private val showInputDialog = mutableStateOf(false)

@Composable
fun EditNoteDialog(
    function: String,
    show: Boolean,
    onCLose: () -> Unit,
    onSave: (List<NoteItem>) -> Unit,
    originCustomNoteList: List<NoteItem>
) {
    animateDialog(show, onCLose) {
        EditNoteContent(function, show, onCLose, onSave, originCustomNoteList)
    }
}

@Composable
private fun EditNoteContent(
    function: String,
    show: Boolean,
    onCLose: () -> Unit,
    onSave: (List<NoteItem>) -> Unit,
    originCustomNoteList: List<NoteItem>
) {
    if (show) {
        EventTracker.logEvent(null, "event_note_page_show", "function", function)
        // The effect enters composition only when show turns true, so the reload runs once per
        // opening and not on every recomposition.
        LaunchedEffect(show) {
            customNotes.clear()
            customNotes.addAll(originCustomNoteList)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter)
            ) {
                FitSystemWindowSpace()
                val clickTime = remember { mutableLongStateOf(0L) }
                CustomImage(
                    R.drawable.icon_close,
                    modifier = Modifier
                        .padding(20.dp)
                        .size(24.dp)
                        .clickable(enabled = true, onClick = {
                            // Ignore clicks within 800 ms of the last handled one
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - 800 >= clickTime.longValue) {
                                // Example: a click at t=1000 is handled and stored. One at t=1500
                                // gives 700, which is below 1000, so it is dropped. One at t=1800
                                // gives exactly 1000 and passes. Starting clickTime at 0 lets the
                                // first click through.
                                onCLose.invoke()
                                clickTime.longValue = currentTimeMillis
                            }
                        })
                        .align(Alignment.Start),
                    contentScale = ContentScale.FillBounds,
                    contentDescription = "close"
                )
                Text(
                    text = stringResource(id = R.string.edit_notes_title),
                    color = ThemeColors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    fontSize = 25.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 22.dp, bottom = 28.dp)
                )
                // Removing the item before inserting it means target indexes the shortened list.
                // With [A, B, C], moving 0 to 2 gives [B, C] and then [B, C, A].
                DraggableFlowLayout<NoteItem>(
                    dataList = customNotes,
                    canDrag = true,
                    changePosition = { source, target ->
                        val sourceItem = customNotes[source]
                        customNotes.removeAt(source)
                        customNotes.add(target, sourceItem)
                    },
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = 13.dp, end = 14.dp),
                    generateChildView = { columnScope, columnIndex, note ->
                        if (note.id < 0) {
                            // Notes with a negative id get the editable view. Its delete action
                            // removes the item from customNotes by equality, and its click handler
                            // does nothing.
                            UserNoteItem(
                                columnScope,
                                note,
                                color = ColorButton.Blue,
                                isEdit = true,
                                onDelete = {
                                    EventTracker.logEvent(null, "event_note_delete", "function", function)
                                    customNotes.remove(it)
                                },
                                onClick = {

                                }, selected = false
                            )
                        } else {
                            // All other notes use SystemNoteItem with an empty click handler and
                            // no delete action, so they can only be reordered.
                            SystemNoteItem(columnScope, ColorButton.Blue, {

                            }, note, false)
                        }
                    }
                )
                // Both columns share the Box, and the button column is aligned to the bottom over
                // the scrolling one. This trailing space lets the last notes scroll clear of the
                // buttons.
                Spacer(modifier = Modifier.height(150.dp).width(1.dp))
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {

                val clickTime = remember { mutableLongStateOf(0L) }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .height(52.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(ThemeColors.buttonBackground)
                        .clickable(enabled = true, onClick = {
                            // Ignore clicks within 800 ms of the last handled one
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - 800 >= clickTime.longValue) {
                                EventTracker.logEvent(null, "event_note_add_new", "function", function)
                                // Only raises the flag; the note itself is created in the
                                // InputUserNoteDialog callback below. This button has its own
                                // clickTime but the same 800 ms debounce as the close icon.
                                showInputDialog.value = true
                                clickTime.longValue = currentTimeMillis
                            }
                        })
                ) {
                    Text(
                        text = stringResource(id = R.string.add_note_name),
                        color = ThemeColors.textPrimary,
                        fontWeight = FontWeight.Medium,
                        fontSize = 18.sp,
                        modifier = Modifier.align(Alignment.Center)
                    )

                }
                commonButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp)
                        .padding(top = 4.dp, bottom = 4.dp),
                    R.string.save_notes,
                ) {
                    EventTracker.logEvent(null, "event_note_save", "function", function)
                    // Passes the shared customNotes list itself, in its current order. Closing the
                    // dialog is left to the caller.
                    onSave.invoke(customNotes)
                }
            }
        }

        InputUserNoteDialog(
            showInputDialog.value,
            onSave = { content ->
                if (content.isNotEmpty()) {
                    // Empty text is dropped, and so is a name that exactly matches an existing
                    // note, case-sensitive. Otherwise the new note goes in at index 0 so it
                    // appears first. Either way the input dialog closes.
                    val existList = customNotes.filter { it.name == content }
                    if (existList.isEmpty()) {
                        customNotes.add(0, NoteItem(content, 0, 0, 5))
                    }
                }
                showInputDialog.value = false
            },
            onCLose = {
                showInputDialog.value = false
            }
        )
    }
}
