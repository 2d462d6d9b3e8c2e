/*
 * Room access for BmiRecord rows. Insert overwrites any row with the same primary key, delete
 * removes by primary key, and both queries return every row, newest time first.
 */
package app.bmi

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BmiRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bmiRecord: BmiRecord)

    @Delete
    fun delete(bmiRecord: BmiRecord)

    @Query("SELECT * FROM BMIRecord ORDER BY time DESC")
    fun getAllRecords(): ArrayList<BmiRecord>

    /**
     * Same rows as getAllRecords, newest first.
     */
    @Query("SELECT * FROM BMIRecord ORDER BY time DESC")
    fun getAll(): ArrayList<BmiRecord>
}
