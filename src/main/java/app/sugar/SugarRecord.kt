/*
 * Room entity for one blood-sugar record that can also travel between Android components as a
 * Parcelable. A Parcel stores no field names, so writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order and encoding. Any field added to the constructor
 * needs matching lines in both. The two note lists reach the table through the named type
 * converters.
 */
package app.sugar

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.bmi.convert.IntListConverter
import app.bmi.convert.StringListConverter

@Entity(tableName = "SugarRecord")
data class SugarRecord(
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Long,
    @JvmField val state: String,
    @JvmField val sugarValue: Double,
    @JvmField val sugarUnit: String,
    @JvmField val age: Int,
    @JvmField val sex: Int,
    @TypeConverters(IntListConverter::class)
    @JvmField val systemNote: List<Int>,
    @TypeConverters(StringListConverter::class)
    @JvmField val userNote: List<String>,
    @JvmField val condition: String,
    @JvmField val updateStamp: Long,
    @JvmField val insertStamp: Long?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(state)
        dest.writeDouble(sugarValue)
        dest.writeString(sugarUnit)
        dest.writeInt(age)
        dest.writeInt(sex)
        // The Int list is written as its length followed by each element, so three notes take four
        // ints.
        dest.writeInt(systemNote.size)
        systemNote.forEach { dest.writeInt(it) }
        dest.writeStringList(userNote)
        dest.writeString(condition)
        dest.writeLong(updateStamp)
        // The nullable Long is written as a 0/1 presence flag, followed by the value only when the
        // flag is 1.
        if (insertStamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(insertStamp)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SugarRecord> {
        override fun createFromParcel(parcel: Parcel): SugarRecord {
            val id = parcel.readLong()
            // The !! throws if a null string comes back, because these constructor fields are
            // non-null.
            val state = parcel.readString()!!
            val sugarValue = parcel.readDouble()
            val sugarUnit = parcel.readString()!!
            val age = parcel.readInt()
            val sex = parcel.readInt()
            val size = parcel.readInt()
            val systemNote = ArrayList<Int>(size)
            repeat(size) { systemNote.add(parcel.readInt()) }
            val userNote = parcel.createStringArrayList()!!
            val condition = parcel.readString()!!
            val updateStamp = parcel.readLong()
            // Reads the presence flag first; flag 0 restores null without consuming a long.
            val insertStamp = if (parcel.readInt() == 0) null else parcel.readLong()
            return SugarRecord(
                id,
                state,
                sugarValue,
                sugarUnit,
                age,
                sex,
                systemNote,
                userNote,
                condition,
                updateStamp,
                insertStamp
            )
        }

        override fun newArray(size: Int): Array<SugarRecord?> {
            return arrayOfNulls(size)
        }
    }
}
