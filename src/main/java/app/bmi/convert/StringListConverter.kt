/*
 * Joins a list of strings into one text column with a multi-character separator and splits on it
 * again. An empty column reads back as an empty list.
 */
package app.bmi.convert

import androidx.room.TypeConverter

class StringListConverter {
    companion object {
    @JvmStatic
    @TypeConverter
    fun toDbString(list: List<String?>) : String{
        return list.joinToString(separator = ",%*k9dl")
    }

    @JvmStatic
    @TypeConverter
    fun fromDbString(data: String): List<String> {
        if (data.isEmpty()) return emptyList()
        return data.split(",%*k9dl")
    }
}
}
