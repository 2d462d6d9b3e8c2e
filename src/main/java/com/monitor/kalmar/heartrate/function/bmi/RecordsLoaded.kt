/*
 * Closes the note dialog and replaces the contents of the state's record list with the given list;
 * an empty list leaves it empty.
 */
package com.monitor.kalmar.heartrate.function.bmi

import note.NoteItem

class RecordsLoaded(
    private val activity: BMIEditActivity
) : (List<NoteItem>) -> Unit {
    override fun invoke(list: List<NoteItem>) {
        activity.state.showNoteDialog.value = false
        activity.state.records.clear()
        activity.state.records.addAll(list)
    }
}
