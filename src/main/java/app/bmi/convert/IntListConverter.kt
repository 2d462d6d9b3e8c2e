/*
 * Stores a list of Ints as one comma-joined text column and parses it back, so [3, 7] becomes
 * "3,7" and returns as [3, 7].
 */
package app.bmi.convert

import android.text.TextUtils
import androidx.room.TypeConverter

class IntListConverter {
    companion object {
    @JvmStatic
    @TypeConverter
    fun toDbString(list: List<Int?>): String {
        return list.joinToString(separator = ",")
    }
    @JvmStatic
    @TypeConverter
    fun fromDbString(data: String): ArrayList<Int> {
        var result = ArrayList<Int>()
        // An empty column gives an empty list, and any part that is not an integer makes toInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(data)) {
            result = ArrayList<Int>()
            for (d in data.split(",")) {
                result.add(d.toInt())
            }
        }
        return result
    }
}
}
