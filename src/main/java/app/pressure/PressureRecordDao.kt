/*
 * Reads and writes PressureRecord rows through Room, which generates the annotated queries.
 * queryAll and findById are plain interface methods that forward to getAll and getById. Lists come
 * back sorted by updateStamp. Each min or max query sorts one column and keeps the first row.
 */
package app.pressure

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

//Interface for accessing Room DB. Uses queries for interacting with PR table
@Dao
interface PressureRecordDao {
    @Query("select * from PressureRecord order by updateStamp asc;")
    fun getAllAscending():ArrayList<PressureRecord>

    @Query("select * from PressureRecord order by updateStamp desc;")
    fun getAllDescending():ArrayList<PressureRecord>

    /**
     * All records, newest updateStamp first.
     */
    @Query("select * from PressureRecord order by updateStamp desc;")
    fun getAll():ArrayList<PressureRecord>

    @Query("select * from PressureRecord Where id = :id;")
    fun getById(id:Long):PressureRecord

    // The names the pressure screens call.
    fun queryAll(): ArrayList<PressureRecord> = getAll()

    fun findById(id: Long): PressureRecord = getById(id)

    @Insert
    fun insertRecord(pressureRecord: PressureRecord)

    @Update
    fun updateRecord(pressureRecord: PressureRecord):Int

    @Query("delete from PressureRecord where id = :id")
    fun deleteById(id:Long)

    @Query("select diastolicValue from PressureRecord order by diastolicValue desc limit 1")
    fun getMaxDiastolic():Int

    @Query("select systolicValue from PressureRecord order by systolicValue desc limit 1")
    fun getMaxSystolic():Int

    @Query("select diastolicValue from PressureRecord order by diastolicValue asc limit 1")
    fun getMinDiastolic():Int

    @Query("select systolicValue from PressureRecord order by systolicValue asc limit 1")
    fun getMinSystolic():Int

    @Query("select pulseValue from PressureRecord order by pulseValue asc limit 1")
    fun getMinPulse():Int

    @Query("select pulseValue from PressureRecord order by pulseValue desc limit 1")
    fun getMaxPulse():Int
}
