/*
 * Offers two helpers for a SupportSQLiteDatabase: execSQL always throws
 * UnsupportedOperationException whatever its arguments, and isReadOnly always returns false.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    fun execSQL(
        database: SupportSQLiteDatabase?,
        sql: String,
        @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?
    ) {
        throw UnsupportedOperationException()
    }

    fun isReadOnly(database: SupportSQLiteDatabase?): Boolean {
        return false
    }
}
