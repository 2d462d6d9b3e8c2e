/*
 * Room data-access methods for the SugarRecord table: reads sorted by updateStamp, lookup and
 * delete by id, insert and update.
 */
package app.sugar

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SugarRecordDao {

    /** 升序 updateStamp（INTEGER） */
    @Query("select * from SugarRecord order by updateStamp asc;")
    fun getAllAscending(): ArrayList<SugarRecord>

    /** 降序 updateStamp（INTEGER） */
    @Query("select * from SugarRecord order by updateStamp desc;")
    fun getAllDescending(): ArrayList<SugarRecord>

    /** All records, newest updateStamp first. */
    @Query("select * from SugarRecord order by updateStamp desc;")
    fun getAll(): ArrayList<SugarRecord>

    @Insert
    fun insertRecord(record: SugarRecord)

    /**
     * Returns the number of rows Room updated, matched by primary key; 0 means no row had that id.
     */
    @Update
    fun updateRecord(record: SugarRecord): Int

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from SugarRecord Where id = :id;")
    fun getById(id:Long):SugarRecord?

    @Query("delete from SugarRecord where id = :id")
    fun deleteById(id: Long)
}
