package notes

/** The same note chip as [note.NoteItem], imported under this package by the pressure screens. */
typealias NoteItem = note.NoteItem
