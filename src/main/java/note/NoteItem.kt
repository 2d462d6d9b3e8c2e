package note

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One note chip, stored in table `commonNote`. A note is either a system note (no text,
 * [systemNoteId] >= 0 names a NOTE) or a custom text note (systemNoteId -1). Text wins: a note
 * built with non-empty text is a custom note whatever id is passed, so NoteItem("a", 0) is custom.
 * [rowId] is the table's `id` key (0 = new row); [index] is the position in the user's list.
 * Two notes are equal when they are the same note (same text and same system id).
 */
@Entity(tableName = "commonNote")
class NoteItem(
    content: String? = null,
    noteId: Int = -1,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @JvmField var rowId: Long = 0,
    @JvmField var index: Int = 0,
) {
    @JvmField
    var content: String = content ?: ""

    @JvmField
    var systemNoteId: Int = if (content.isNullOrEmpty()) noteId else -1

    val text: String get() = content
    val name: String get() = content

    /** The system note id, or -1 for a custom text note. */
    val id: Int get() = systemNoteId
    val code: Int get() = systemNoteId
    val value: Int get() = systemNoteId
    val noteId: Int get() = systemNoteId

    var sort: Int
        get() = index
        set(value) {
            index = value
        }

    override fun equals(other: Any?): Boolean =
        other is NoteItem && other.content == content && other.systemNoteId == systemNoteId

    override fun hashCode(): Int = content.hashCode() * 31 + systemNoteId

    override fun toString(): String = "NoteItem(content=$content, systemNoteId=$systemNoteId, index=$index)"
}
