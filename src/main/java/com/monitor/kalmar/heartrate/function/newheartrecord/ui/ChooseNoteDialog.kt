/*
 * Shows a sheet for choosing notes for a record. It lists the notes read from the database through
 * secondDao, toggles their selection and hands the selection to onSave. Notes with id >= 0 are
 * drawn from NOTE string resources, and negative ids use their own text. A chip after the last
 * note sets showEditDialog, which opens EditNoteDialog. Saving there replaces the list, drops
 * selections that no longer exist and rewrites the table. Deleting goes through three top-level
 * values: a chip's delete icon sets showDeleteDialog, pendingDeleteNote and prepareDeleteCallBack,
 * and the confirm dialog composed here reads them.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.sugar.DeleteSureDialog
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.DraggableFlowLayout
import com.monitor.kalmar.heartrate.widget.commonButton

import note.NoteItem

/**
 * Process-wide state rather than per-dialog state, so the delete icon inside a note chip and the
 * confirm dialog drawn by ChooseNoteContent can share it without passing it through
 * DraggableFlowLayout.
 */
val showEditDialog = mutableStateOf(false)

/**
 * Set to true by a user note's delete icon and cleared by both confirm dialog buttons. The confirm
 * dialog appears only where a ChooseNoteContent is composed.
 */
val showDeleteDialog = mutableStateOf(false)

/**
 * Not observable state. Only showDeleteDialog triggers recomposition, so this and
 * prepareDeleteCallBack must be assigned before the dialog is confirmed.
 */
var pendingDeleteNote: NoteItem? = null

/**
 * Defaults to a no-op. Confirming also does nothing while pendingDeleteNote is null, because the
 * call is made through ?.let.
 */
var prepareDeleteCallBack: (NoteItem) -> Unit = {}

/**
 * The default defaultNote is a new empty list on every call that omits it; its size stays 0, so
 * the size-keyed effect in the content does not rerun on recomposition.
 */
@Composable
fun ChooseNoteDialog(
    function: String,
    show: Boolean,
    onCLose: () -> Unit,
    defaultNote: List<NoteItem> = mutableStateListOf(),
    onSave: (List<NoteItem>) -> Unit
) {
    // show is passed on to the content as well, so the content's effect keyed on show reloads the
    // user notes when the dialog opens or closes.
    animateDialog(show,onCLose){
        ChooseNoteContent(function,show,onCLose,defaultNote,onSave)
    }
}

/**
 * Uses the same start and bottom padding and the same 38dp height as the note chips, so it lines
 * up with them in the flow layout.
 */
@Composable
fun EditItem(onEditClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(start = 12.dp, bottom = 16.dp)
            .height(38.dp)
            .border(BorderStroke(1.dp, ThemeColors.editItemBorder), RoundedCornerShape(8.dp))
            .clickAlpha {
               onEditClick()
            }
    ) {

        Text(
            text = stringResource(R.string.edit_exception),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.Center),
            textAlign = TextAlign.Center
        )

    }
}

/**
 * The label comes from NOTE.fromId(note.id), so a system note's text is its string resource rather
 * than any text stored with it. Selection switches the background, border, text colour and weight
 * together.
 */
@Composable
fun SystemNoteItem(
    modifier: Modifier,
    color: ColorButton,
    onClick: (NoteItem) -> Unit = {},
    note: NoteItem,
    selected: Boolean = false,
) {

    Box(
        modifier = modifier
            .wrapContentSize()
            .padding(start = 12.dp, bottom = 16.dp)
            .height(38.dp)
            .background(
                if (selected) color.selectedColor else color.bgColor,
                RoundedCornerShape(8.dp)
            )
            .border(
                1.dp,
                if (selected) color.selectedColor else color.borderColor,
                RoundedCornerShape(8.dp)
            )
            .clickAlpha {
                onClick(note)
            }
    ) {
        Text(
            text = stringResource(NOTE.fromId(note.id).stringRes),
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.Center),
            color = if (selected) ThemeColors.selectedText else ThemeColors.primaryText,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the user's own text. Unlike SystemNoteItem, the border is always the selected colour, and
 * only the background, text colour and weight follow selection.
 */
@Composable
fun UserNoteItem(modifier: Modifier, userNote: NoteItem, color: ColorButton,isEdit: Boolean=false,onDelete:(NoteItem)->Unit={}, onClick: (NoteItem) -> Unit = {},selected: Boolean = false) {
    Box(
        modifier = modifier.padding(start = 12.dp, bottom = 16.dp)
            .height(38.dp)
            .background(if (selected) color.selectedColor else color.bgColor, RoundedCornerShape(8.dp))
            .border(1.dp, color.selectedColor, RoundedCornerShape(8.dp))
            .clickAlpha{
                onClick(userNote)
            }
    ) {
        Text(
            text = userNote.text,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp).align(Alignment.Center),
            color = if (selected) ThemeColors.selectedText else ThemeColors.primaryText ,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // The delete icon appears only in edit mode, as in EditNoteDialog; this file's own list
        // leaves isEdit at false.
        if (isEdit) {
            CustomImage(
                R.drawable.ic_user_note_delete,
                Modifier.size(16.dp)
                    .align(Alignment.TopEnd)
                    .graphicsLayer {
                        // graphicsLayer translation moves the icon 4dp right and 4dp up over the
                        // chip's corner without changing the chip's measured size.
                        translationX = 4.dp.toPx()
                        translationY = -4.dp.toPx()
                    }
                    .clickAlpha {
                        // All three globals are set together in one click. The confirm handler
                        // reads pendingDeleteNote and prepareDeleteCallBack only after this
                        // handler has finished.
                        showDeleteDialog.value = true
                        pendingDeleteNote = userNote
                        prepareDeleteCallBack = onDelete
                    },
                contentScale = ContentScale.FillBounds,
                contentDescription = stringResource(R.string.delete_exception)
            )
        }

    }
}

@Composable
private fun ChooseNoteContent(
    function: String,
    show: Boolean,
    onCLose: () -> Unit,
    defaultNote: List<NoteItem> = mutableStateListOf(),
    onSave: (List<NoteItem>) -> Unit,
) {
    // Survives recomposition, and contains and remove match entries using NoteItem's equals.
    val selectNote = remember { mutableStateListOf<NoteItem>() }

    // Keyed on the size only. A new defaultNote with the same number of items does not reset the
    // selection.
    LaunchedEffect(defaultNote.size) {
        // Clears before copying, so the selection becomes exactly defaultNote instead of adding to
        // an earlier selection.
        selectNote.clear()
        selectNote.addAll(defaultNote)
    }

    var userNoteList = remember {
        mutableStateListOf<NoteItem>()
    }

    // Runs whenever show flips, on close as well as open, reloading user notes from the database
    // each time.
    LaunchedEffect(show) {
        userNoteList.clear()
        userNoteList.addAll(
            AppDatabase.getDatabase(App.instance).secondDao.getAll()
        )
    }

    // Tapping anywhere in this full-screen box outside the sheet closes the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickAlpha { onCLose() }) {
        // The empty tap detector takes taps on the sheet itself, so they do not reach the outer
        // box's click and close the dialog.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(
                    Alignment.BottomCenter
                )
                .verticalScroll(rememberScrollState())
                .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .pointerInput(Unit) { detectTapGestures(onTap = {}) }
            ,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.tag),
                modifier = Modifier.padding(top = 22.dp, bottom = 28.dp),
                color = ThemeColors.primaryText,
                fontSize = 25.sp,
                fontWeight = FontWeight.Medium
            )
            // Dragging is off here, so changePosition is never needed and is left empty;
            // reordering happens only in EditNoteDialog.
            DraggableFlowLayout(
                Modifier.wrapContentHeight().padding(start = 13.dp, end = 14.dp),
                dataList = userNoteList,
                canDrag = false,
                generateChildView = { modifier, index, userNote ->

                    if (userNote.id >= 0) {
                        // An id of 0 or more selects the system chip; user notes have negative
                        // ids.
                        SystemNoteItem(
                            modifier,
                            ColorButton.Blue,
                            {selected ->
                                if (selectNote.contains(selected))
                                    // Toggles selection: a first tap adds the note and a second
                                    // tap removes it.
                                    selectNote.remove(selected)
                                else selectNote.add(selected)
                            },
                            userNote,
                            selectNote.contains(userNote)
                        )
                    } else {
                        // onDelete is empty because isEdit keeps its default of false, so no
                        // delete icon is shown here.
                        UserNoteItem(
                            modifier,
                            userNote,
                            ColorButton.Blue,
                            onDelete = {},
                            onClick = { selected ->
                                if (selectNote.contains(selected))
                                    selectNote.remove(selected)
                                else selectNote.add(selected)
                            },
                            selected = selectNote.contains(userNote)
                        )
                    }
                    //添加快捷编辑标签入口
                    if (index == AppDatabase.getDatabase(App.instance).secondDao.getAll().size - 1) {
                        // Emitted after the item whose index equals the current row count of the
                        // table minus one. With an empty table there are no items, so no edit chip
                        // appears.
                        EditItem {
                            showEditDialog.value = true
                        }
                    }

                },
                changePosition = { _, _ ->

                },
            )

            // Leaves room below the last row, because commonButton is drawn on top of the bottom
            // of this Column.
            Spacer(
                Modifier
                    .height(100.dp)
                    .width(1.dp)
            )
        }

        // Passes the live selection list and does not close the dialog; closing is left to the
        // caller.
        commonButton(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 4.dp)
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            textRes = R.string.got_it,
            onClick = {
                onSave(selectNote)
            }
        )

        // Reads the shared flag, so a click on the edit chip sets it and the next recomposition
        // opens the editor.
        val showEdit = showEditDialog.value
        EditNoteDialog(
            function,
            showEdit,
            {
                showEditDialog.value = false
            }, {newList ->
                //更新本地数据
                userNoteList.clear()
                // The edited list replaces the shown notes before the selection is pruned against
                // newList.
                userNoteList.addAll(newList)
                // Drops selections whose note is no longer in the edited list, as judged by
                // contains, so deleted notes cannot be saved as selected.
                val selectNewNote = selectNote.filter { _note ->
                    newList.contains(_note)
                }
                // Clears and refills the list rather than assigning a new one, because selectNote
                // is a remembered val.
                selectNote.clear()
                selectNote.addAll(selectNewNote)
                //更新数据库
                AppDatabase.getDatabase(App.instance).secondDao.deleteAll()
                // The table has just been emptied, so each note is renumbered by its position
                // before being inserted again: [X, Y, Z] are stored with sort 0, 1 and 2, which
                // keeps the order chosen in the editor.
                userNoteList.forEachIndexed { i, note ->
                    note.sort = i
                }
                // userNoteList is used rather than newList, which holds the same notes after the
                // addAll above.
                AppDatabase.getDatabase(App.instance).secondDao.insertAll(userNoteList)
                // The editor closes only after the database has been rewritten.
                showEditDialog.value = false
            },
            userNoteList
        )

        // Confirm clears the flag before calling the stored callback. Cancel only clears it and
        // leaves pendingDeleteNote set until the next delete icon click overwrites it.
        if (showDeleteDialog.value){
            DeleteSureDialog(
                cancel = { showDeleteDialog.value = false },
                confirm = {
                    showDeleteDialog.value = false
                    pendingDeleteNote?.let { prepareDeleteCallBack(it) }
                },
                content = R.string.delete_item
            )
        }
    }
}
