/*
 * Room access to the HeartRate table: inserts, deletion by id, full listings sorted by timestamp,
 * and the lowest and highest stored bpm.
 */
package app.heartrate.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HeartRateDao {
    /**
     * With REPLACE, inserting a row whose id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(heartRate: HeartRate)

    @Query("select * from HeartRate order by timeStamp desc;")
    fun getAllOrderedByTimeDesc(): ArrayList<HeartRate>

    /**
     * All records, newest first (same rows as getAllOrderedByTimeDesc).
     */
    @Query("select * from HeartRate order by timeStamp desc;")
    fun getAll(): ArrayList<HeartRate>

    @Query("select * from HeartRate order by timeStamp asc;")
    fun getAllOrderedByTimeAsc(): ArrayList<HeartRate>

    @Query("delete from HeartRate where id = :id")
    fun deleteById(id: Long)

    /**
     * Sorting by bpm and keeping only the first row yields the smallest value.
     */
    @Query("select bpm from HeartRate order by bpm asc limit 1")
    fun getMinBpm(): Int

    @Query("select bpm from HeartRate order by bpm desc limit 1")
    fun getMaxBpm(): Int
}
