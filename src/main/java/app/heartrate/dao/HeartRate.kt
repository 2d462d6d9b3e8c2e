/*
 * Stores one heart-rate measurement as a Room table row and lets it move between Android
 * components inside a Parcel. writeToParcel and HeartRateCreator.createFromParcel must stay in
 * lockstep: both handle the same fields in the same order, so adding or reordering a field means
 * changing both sides.
 */
package app.heartrate.dao

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.bmi.convert.IntListConverter
import app.bmi.convert.StringListConverter

@Entity(tableName = "HeartRate")
data class HeartRate(
        @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
        @JvmField val timeStamp: Long,
        @JvmField val bpm: Int,
        @JvmField val userStateId: Int,
        @JvmField val sex: Int,
        @TypeConverters(IntListConverter::class) @JvmField val systemNote: List<Int>,
        @TypeConverters(StringListConverter::class) @JvmField val userNote: List<String>,
        @JvmField val age: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(timeStamp)
        out.writeInt(bpm)
        out.writeInt(userStateId)
        out.writeInt(sex)
        // The int list is written as a count followed by each value, so the reader knows how many
        // ints to take back; an empty list writes just 0.
        out.writeInt(systemNote.size)
        for (i in systemNote) {
            out.writeInt(i)
        }
        out.writeStringList(userNote)
        out.writeInt(age)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeartRate> = HeartRateCreator()
    }

    class HeartRateCreator : Parcelable.Creator<HeartRate> {
        override fun createFromParcel(parcel: Parcel): HeartRate {
            val id = parcel.readLong()
            val timeStamp = parcel.readLong()
            val bpm = parcel.readInt()
            val userStateId = parcel.readInt()
            val sex = parcel.readInt()
            val systemNoteSize = parcel.readInt()
            val systemNote = ArrayList<Int>(systemNoteSize)
            for (i in 0 until systemNoteSize) {
                systemNote.add(parcel.readInt())
            }
            // Read after the int list and before age, matching writeStringList on the write side;
            // the !! below throws if the parcel held a null list.
            val userNote = parcel.createStringArrayList()
            val age = parcel.readInt()
            return HeartRate(id, timeStamp, bpm, userStateId, sex, systemNote, userNote!!, age)
        }

        override fun newArray(size: Int): Array<HeartRate?> {
            return arrayOfNulls(size)
        }
    }
}
