/*
 * Holds one stored BMI entry as a Room row in the BMIRecord table and lets it pass between Android
 * components as a Parcelable. The two note lists reach their single text columns through the list
 * converters. writeToParcel and CREATOR.createFromParcel must keep exactly the same field order
 * and types, since a parcel carries no field names.
 */
package app.bmi

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.bmi.convert.IntListConverter
import app.bmi.convert.StringListConverter

/**
 * Because id is autoGenerate, Room treats an id of 0 as unset on insert and assigns a fresh key.
 */
@Entity(tableName = "BMIRecord")
data class BmiRecord(
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Long,
    @JvmField val weightUnit: String,
    @JvmField val weightLbs: Double,
    @JvmField val weightKg: Double,
    @JvmField val heightUnit: String,
    @JvmField val heightCm: Double,
    @JvmField val heightFt: Double,
    @JvmField val heightIn: Double,
    @JvmField val time: Long,
    @JvmField val sex: Int,
    @JvmField val age: Int,
    @TypeConverters(IntListConverter::class)
    @JvmField val systemNote: List<Int>,
    @TypeConverters(StringListConverter::class)
    @JvmField val userNote: List<String>,
) : Parcelable {

    override fun describeContents(): Int{
        return 0
    }

    /**
     * systemNote is written as a count followed by each value, while userNote uses the platform
     * string-list format.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(weightUnit)
        out.writeDouble(weightLbs)
        out.writeDouble(weightKg)
        out.writeString(heightUnit)
        out.writeDouble(heightCm)
        out.writeDouble(heightFt)
        out.writeDouble(heightIn)
        out.writeLong(time)
        out.writeInt(sex)
        out.writeInt(age)
        // The count prefix lets createFromParcel size and refill the list, e.g. [3, 7] goes out as
        // 2, 3, 7.
        out.writeInt(systemNote.size)
        for (note in systemNote){
            out.writeInt(note)
        }
        out.writeStringList(userNote)
    }

    companion object CREATOR : Parcelable.Creator<BmiRecord>{
        /**
         * The !! on the two unit strings and on userNote throws NullPointerException if the parcel
         * held null in that slot.
         */
        override fun createFromParcel(parcel: Parcel): BmiRecord {
            val id = parcel.readLong()
            val weightU = parcel.readString()
            val weightL = parcel.readDouble()
            val weightKg = parcel.readDouble()
            val heightU = parcel.readString()
            val heightC = parcel.readDouble()
            val heightF = parcel.readDouble()
            val heightI = parcel.readDouble()
            val time = parcel.readLong()
            val sex = parcel.readInt()
            val age = parcel.readInt()
            val systemNoteSize = parcel.readInt()
            var systemNote = ArrayList<Int>(systemNoteSize)
            // A count of 0 skips the loop and yields an empty list.
            for (size in 0 until systemNoteSize){
                systemNote.add(parcel.readInt())
            }
            val userNote = parcel.createStringArrayList()
            return BmiRecord(id,weightU!!,weightL,weightKg,heightU!!,heightC,heightF,heightI,time,sex,age, systemNote,userNote!!)
        }

        override fun newArray(size: Int): Array<BmiRecord?>? {
            return arrayOfNulls(size)
        }

    }
}
