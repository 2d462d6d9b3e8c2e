/*
 * Stores one reading of systolic, diastolic and pulse values with age, sex, two note lists and
 * insert and update timestamps, as a Room table row. The same class is Parcelable. writeToParcel
 * and PressureRecordCreator.createFromParcel must write and read the fields in exactly the same
 * order and types, since a Parcel carries no field names. Read-only alias properties expose the
 * stored fields under other names without storing anything extra.
 */
package app.pressure

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.bmi.convert.IntListConverter
import app.bmi.convert.StringListConverter

@Entity(tableName = "PressureRecord")
data class PressureRecord(
    @PrimaryKey(autoGenerate = true) @JvmField val id:Long = 0L,
    @JvmField val state: String,
    @JvmField val systolicValue: Int,
    @JvmField val diastolicValue: Int,
    @JvmField val pulseValue: Int,
    @JvmField val age: Int,
    @JvmField val sex: Int,
    @TypeConverters(IntListConverter::class)
    @JvmField val systemNote:List<Int>,
    @TypeConverters(StringListConverter::class)
    @JvmField val userNote:List<String>,
    @JvmField val insertStamp:Long,
    @JvmField val updateStamp:Long
):Parcelable {
    // The names the pressure screens read these fields under.
    val systolic: Int get() = systolicValue
    val diastolic: Int get() = diastolicValue
    val pulse: Int get() = pulseValue
    /**
     * level returns age, and time returns updateStamp rather than insertStamp.
     */
    val level: Int get() = age
    val time: Long get() = updateStamp
    /**
     * note and customNotes both return userNote, and tags and noteIds both return systemNote.
     */
    val note: List<String> get() = userNote
    val customNotes: List<String> get() = userNote
    val tags: List<Int> get() = systemNote
    val noteIds: List<Int> get() = systemNote

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(state)
        out.writeInt(systolicValue)
        out.writeInt(diastolicValue)
        out.writeInt(pulseValue)
        out.writeInt(age)
        out.writeInt(sex)
        // The Int list is written as a count followed by its items, so [3, 7] becomes 2, 3, 7;
        // createFromParcel reads the count first.
        out.writeInt(systemNote.size)
        for (item in systemNote) {
            out.writeInt(item)
        }
        // Read back with createStringArrayList in the same position.
        out.writeStringList(userNote)
        out.writeLong(insertStamp)
        out.writeLong(updateStamp)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<PressureRecord> = PressureRecordCreator()
    }
    class PressureRecordCreator: Parcelable.Creator<PressureRecord>{
        override fun createFromParcel(parcel: Parcel): PressureRecord {
            val id = parcel.readLong()
            // readString and createStringArrayList may return null, and the !! below then throws
            // NullPointerException.
            val state = parcel.readString()
            val systolicValue = parcel.readInt()
            val diastolicValue = parcel.readInt()
            val pulseValue = parcel.readInt()
            val age = parcel.readInt()
            val sex = parcel.readInt()
            val systemNoteSize = parcel.readInt()
            // The capacity comes from the count written before the items.
            val systemNote = ArrayList<Int>(systemNoteSize)
            for (i in 0 until systemNoteSize) {
                systemNote.add(parcel.readInt())
            }
            val userNote = parcel.createStringArrayList()
            val insertStamp = parcel.readLong()
            val updateStamp = parcel.readLong()
            // The arguments follow the constructor order, which matches the write order.
            return PressureRecord(id, state!!, systolicValue, diastolicValue,pulseValue, age, sex, systemNote, userNote!!, insertStamp, updateStamp)
        }

        override fun newArray(size: Int): Array<PressureRecord?> {
            return arrayOfNulls(size)
        }

    }
}
