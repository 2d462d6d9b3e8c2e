package note

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The user's note chips (system and custom), kept in the order the user arranged them.
 */
@Dao
interface CommonNoteDao {
    /** All notes, in the user's order (`index` ascending). */
    @Query("select * from commonNote order by `index` asc")
    fun getAll(): List<NoteItem>

    @Query("delete from commonNote")
    fun deleteAll()

    /** A note with an existing row id overwrites that row; row id 0 makes a new row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notes: List<NoteItem>)
}
