/*
 * Defines the app's single Room database, file heart_fit.db at schema version 2, which holds five
 * entity tables and hands out their DAOs. getDatabase builds it once with double-checked locking
 * and caches it in INSTANCE, and getInstance and the accessor aliases all lead back to the
 * abstract DAO getters. The commonNote table gets the same starting rows on both paths into
 * version 2: a fresh file gets them through the onCreate callback, and an upgraded version 1 file
 * gets them through MIGRATION_1_2.
 */
package com.monitor.kalmar.heartrate.function.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bmi.BmiRecord
import app.bmi.BmiRecordDao
import app.bmi.convert.IntListConverter
import app.bmi.convert.StringListConverter
import app.heartrate.dao.HeartRate
import app.heartrate.dao.HeartRateDao
import record.HeartRateRecordDao
import record.NoteItem
import note.CommonNoteDao
import app.pressure.PressureRecord
import app.pressure.PressureRecordDao
import app.sugar.SugarRecord
import app.sugar.SugarRecordDao
import com.monitor.kalmar.heartrate.utils.NOTE

/**
 * Raising the version requires adding a Migration from 2 in getDatabase, because Room fails to
 * open an older file when it has no migration path.
 */
@Database(
    entities = [
        HeartRate::class, NoteItem::class, BmiRecord::class, PressureRecord::class,
        SugarRecord::class],
    version = 2
)
@TypeConverters(IntListConverter::class, StringListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getBmiRecordDao(): BmiRecordDao
    abstract fun getHeartRateDao(): HeartRateDao
    /**
     * This compiles only because HeartRateDao is also a HeartRateRecordDao, and the same DAO
     * object comes back.
     */
    fun getHeartRateRecordDao(): HeartRateRecordDao = getHeartRateDao()
    
    fun getCommonNoteDao(): HeartRateDao = getHeartRateDao()
    
    abstract fun getPressureRecordDao(): PressureRecordDao
    
    abstract fun getSugarRecordDao(): SugarRecordDao

    /** The note chips (table commonNote). */
    abstract val secondDao: CommonNoteDao

    // Other names callers use, each for one of the DAOs above.
    @get:JvmName("commonNoteDao")
    val commonNoteDao: HeartRateDao get() = getHeartRateDao()
    fun getBaseNoteDao(): HeartRateDao = getHeartRateDao()
    fun getFirstDao(): BmiRecordDao = getBmiRecordDao()
    @get:JvmName("firstDao")
    val firstDao: BmiRecordDao get() = getBmiRecordDao()
    fun getBmiDao(): BmiRecordDao = getBmiRecordDao()
    fun getFourthDao(): PressureRecordDao = getPressureRecordDao()
    @get:JvmName("fourthDao")
    val fourthDao: PressureRecordDao get() = getPressureRecordDao()
    fun getPressureDao(): PressureRecordDao = getPressureRecordDao()
    fun sugarRecordDao(): SugarRecordDao = getSugarRecordDao()
    val fifthDao: SugarRecordDao get() = getSugarRecordDao()
    fun getSugarDao(): SugarRecordDao = getSugarRecordDao()

    companion object {
        // Volatile makes the write inside the lock visible to threads that read INSTANCE on the
        // unlocked first check.
        @Volatile
        private var INSTANCE: AppDatabase? = null

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `commonNote` (`systemNoteId` INTEGER NOT NULL, " +
                            "`index` INTEGER NOT NULL, " +
                            "`content` TEXT NOT NULL, " +
                            "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT)"
                )
                // Seeding here as well is needed because onCreate never runs for an upgraded file,
                // which would otherwise leave the new table empty.
                seedSystemNotes(database)
            }
        }

        /** The note picker starts out with every system note, in NOTE order. */
        private fun seedSystemNotes(db: SupportSQLiteDatabase) {
            // Each NOTE value becomes one row with empty content, its id as systemNoteId and its
            // position as index, so the third value gets index 2; the id column is left to
            // AUTOINCREMENT.
            NOTE.values().forEachIndexed { i, note ->
                db.execSQL(
                    "INSERT INTO `commonNote` (`content`, `systemNoteId`, `index`) VALUES (?, ?, ?)",
                    arrayOf<Any>("", note.id, i)
                )
            }
        }

        fun getDatabase(context: Context): AppDatabase {
            // The second check inside the lock stops two threads that both saw null from building
            // two databases.
            return INSTANCE ?: synchronized(this) { // 双重检查锁定
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "heart_fit.db"
                )
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2)
                    .addCallback(object : Callback() {
                        // Runs only when the file is first created, already at version 2, so
                        // MIGRATION_1_2 does not run then and this callback supplies the seed rows
                        // instead.
                        override fun onCreate(db: SupportSQLiteDatabase) = seedSystemNotes(db)
                    })
                    .build().also { INSTANCE = it }
            }
        }

        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
