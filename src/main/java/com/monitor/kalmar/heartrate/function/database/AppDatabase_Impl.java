/*
 * Room database implementation for five tables of health records and notes: it creates, drops,
 * validates and clears their schema and hands out one DAO object per table. createOpenHelper wraps
 * a RoomOpenHelper delegate for schema version 2, whose callbacks the open helper invokes on
 * create, open and migration. onOpen stores the live database and starts the invalidation tracker
 * built by createInvalidationTracker. The table SQL in createAllTables, the expected TableInfo in
 * onValidateSchema, the tracker's table list and the DELETEs in clearAllTables all name the same
 * five tables and must change together.
 */
package com.monitor.kalmar.heartrate.function.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bmi.BmiRecordDao;
import app.bmi.BmiRecordDaoImpl;
import app.heartrate.dao.HeartRateDao;
import app.heartrate.dao.HeartRateDaoImpl;
import note.CommonNoteDao;
import note.CommonNoteDaoImpl;
import app.pressure.PressureRecordDao;
import app.pressure.PressureRecordDaoImpl;
import app.sugar.SugarRecordDao;
import app.sugar.SugarRecordDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The five DAO fields start null and are filled once by their getters. Volatile lets the
   * unlocked first check in each getter see a fully built object written by another thread.
   */
  public volatile HeartRateDaoImpl heartRateDao;

  public volatile BmiRecordDaoImpl bmiRecordDao;

  public volatile CommonNoteDaoImpl commonNoteDao;

  public volatile PressureRecordDaoImpl pressureRecordDao;

  public volatile SugarRecordDaoImpl sugarRecordDao;

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper receives schema version 2 plus the delegate below. The first hash string
    // after the delegate is the same value createAllTables writes into room_master_table, so Room
    // can compare the stored schema identity with this one when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every table uses an AUTOINCREMENT integer id and NOT NULL columns, except
        // SugarRecord.insertStamp, which is nullable. These definitions must match
        // onValidateSchema column for column, or a freshly created file fails its own validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `bpm` INTEGER NOT NULL, `userStateId` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `systemNote` TEXT NOT NULL, `userNote` TEXT NOT NULL, `age` INTEGER NOT NULL)");
        // `index` is backquoted because it is an SQL keyword; without the quotes this CREATE
        // statement would not parse.
        db.execSQL("CREATE TABLE IF NOT EXISTS `commonNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `systemNoteId` INTEGER NOT NULL, `index` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BMIRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weightUnit` TEXT NOT NULL, `weightLbs` REAL NOT NULL, `weightKg` REAL NOT NULL, `heightUnit` TEXT NOT NULL, `heightCm` REAL NOT NULL, `heightFt` REAL NOT NULL, `heightIn` REAL NOT NULL, `time` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `age` INTEGER NOT NULL, `systemNote` TEXT NOT NULL, `userNote` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PressureRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` TEXT NOT NULL, `systolicValue` INTEGER NOT NULL, `diastolicValue` INTEGER NOT NULL, `pulseValue` INTEGER NOT NULL, `age` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `systemNote` TEXT NOT NULL, `userNote` TEXT NOT NULL, `insertStamp` INTEGER NOT NULL, `updateStamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SugarRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` TEXT NOT NULL, `sugarValue` REAL NOT NULL, `sugarUnit` TEXT NOT NULL, `age` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `systemNote` TEXT NOT NULL, `userNote` TEXT NOT NULL, `condition` TEXT NOT NULL, `updateStamp` INTEGER NOT NULL, `insertStamp` INTEGER)");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // rather than adding a duplicate if createAllTables runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c7d0bf82d091adcbef807dfdd24aabe')");
      }

      @Override
      public final void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The drops use IF EXISTS, so a partially created schema can still be torn down without
        // error. The callbacks are notified only after all five tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `HeartRate`");
        db.execSQL("DROP TABLE IF EXISTS `commonNote`");
        db.execSQL("DROP TABLE IF EXISTS `BMIRecord`");
        db.execSQL("DROP TABLE IF EXISTS `PressureRecord`");
        db.execSQL("DROP TABLE IF EXISTS `SugarRecord`");
        // mCallbacks may be null when no callbacks were registered, so each loop in the delegate
        // guards it; the indexed loop reads the size once before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // onCreate only forwards to the registered callbacks, because the tables themselves are made
      // in createAllTables.
      @Override
      public final void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised, so the tracker and any callback see
        // the opened database. The registered onOpen callbacks run last.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before a migration runs; none of the five tables created here
        // is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // For each table, an expected TableInfo is built from column name, type, not-null flag,
        // primary key position (1 for id, 0 otherwise) and no default. It is then compared with
        // TableInfo.read of the live table. The map capacity equals the column count, 8 here.
        final HashMap<String, TableInfo.Column> _columnsHeartRate = new HashMap<String, TableInfo.Column>(8);
        _columnsHeartRate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("bpm", new TableInfo.Column("bpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("userStateId", new TableInfo.Column("userStateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("systemNote", new TableInfo.Column("systemNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("userNote", new TableInfo.Column("userNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRate.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRate = new TableInfo("HeartRate", _columnsHeartRate, _foreignKeysHeartRate, _indicesHeartRate);
        final TableInfo _existingHeartRate = TableInfo.read(db, "HeartRate");
        // The first table that differs ends validation with a failure result that names the entity
        // class and prints both the expected and the found layout. Tables after it are not
        // checked.
        if (!_infoHeartRate.equals(_existingHeartRate)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRate(com.monitor.kalmar.heartrate.function.database.heartrate.HeartRate).\n"
                  + " Expected:\n" + _infoHeartRate + "\n"
                  + " Found:\n" + _existingHeartRate);
        }
        // commonNote has four columns; its `index` column is matched here by its plain name,
        // without the backquotes needed in the SQL.
        final HashMap<String, TableInfo.Column> _columnsCommonNote = new HashMap<String, TableInfo.Column>(4);
        _columnsCommonNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonNote.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonNote.put("systemNoteId", new TableInfo.Column("systemNoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonNote.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonNote = new TableInfo("commonNote", _columnsCommonNote, _foreignKeysCommonNote, _indicesCommonNote);
        final TableInfo _existingCommonNote = TableInfo.read(db, "commonNote");
        if (!_infoCommonNote.equals(_existingCommonNote)) {
          return new RoomOpenHelper.ValidationResult(false, "commonNote(com.monitor.kalmar.heartrate.function.database.note.CommonNote).\n"
                  + " Expected:\n" + _infoCommonNote + "\n"
                  + " Found:\n" + _existingCommonNote);
        }
        // BMIRecord has the widest layout, with 13 columns mixing REAL, TEXT and INTEGER types,
        // all with the not-null flag set.
        final HashMap<String, TableInfo.Column> _columnsBMIRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsBMIRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("weightUnit", new TableInfo.Column("weightUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("weightLbs", new TableInfo.Column("weightLbs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("weightKg", new TableInfo.Column("weightKg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("heightUnit", new TableInfo.Column("heightUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("heightCm", new TableInfo.Column("heightCm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("heightFt", new TableInfo.Column("heightFt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("heightIn", new TableInfo.Column("heightIn", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("systemNote", new TableInfo.Column("systemNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBMIRecord.put("userNote", new TableInfo.Column("userNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBMIRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBMIRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBMIRecord = new TableInfo("BMIRecord", _columnsBMIRecord, _foreignKeysBMIRecord, _indicesBMIRecord);
        final TableInfo _existingBMIRecord = TableInfo.read(db, "BMIRecord");
        if (!_infoBMIRecord.equals(_existingBMIRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "BMIRecord(com.monitor.kalmar.heartrate.function.database.bmi.BMIRecord).\n"
                  + " Expected:\n" + _infoBMIRecord + "\n"
                  + " Found:\n" + _existingBMIRecord);
        }
        // PressureRecord has 11 columns, every one with the not-null flag set, matching its CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsPressureRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsPressureRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("systolicValue", new TableInfo.Column("systolicValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("diastolicValue", new TableInfo.Column("diastolicValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("pulseValue", new TableInfo.Column("pulseValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("systemNote", new TableInfo.Column("systemNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("userNote", new TableInfo.Column("userNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("insertStamp", new TableInfo.Column("insertStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPressureRecord.put("updateStamp", new TableInfo.Column("updateStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPressureRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPressureRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPressureRecord = new TableInfo("PressureRecord", _columnsPressureRecord, _foreignKeysPressureRecord, _indicesPressureRecord);
        final TableInfo _existingPressureRecord = TableInfo.read(db, "PressureRecord");
        if (!_infoPressureRecord.equals(_existingPressureRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "PressureRecord(com.monitor.kalmar.heartrate.function.database.pressure.PressureRecord).\n"
                  + " Expected:\n" + _infoPressureRecord + "\n"
                  + " Found:\n" + _existingPressureRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsSugarRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsSugarRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("sugarValue", new TableInfo.Column("sugarValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("sugarUnit", new TableInfo.Column("sugarUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("systemNote", new TableInfo.Column("systemNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("userNote", new TableInfo.Column("userNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSugarRecord.put("updateStamp", new TableInfo.Column("updateStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // insertStamp is the one column in this database whose not-null flag is false, matching
        // the missing NOT NULL in the SugarRecord CREATE statement. Flipping either side alone
        // makes every open fail validation.
        _columnsSugarRecord.put("insertStamp", new TableInfo.Column("insertStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSugarRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSugarRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSugarRecord = new TableInfo("SugarRecord", _columnsSugarRecord, _foreignKeysSugarRecord, _indicesSugarRecord);
        final TableInfo _existingSugarRecord = TableInfo.read(db, "SugarRecord");
        if (!_infoSugarRecord.equals(_existingSugarRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "SugarRecord(com.monitor.kalmar.heartrate.function.database.sugar.SugarRecord).\n"
                  + " Expected:\n" + _infoSugarRecord + "\n"
                  + " Found:\n" + _existingSugarRecord);
        }
        // Reached only when all five tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c7d0bf82d091adcbef807dfdd24aabe", "d091570a6dcaf21c76a56aef3d50156c");
    // The open helper takes the context and file name from the Room configuration and uses the
    // delegate-backed callback above. The configured factory decides which SQLite helper
    // implementation is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The five table names
    // passed afterwards are the ones whose writes notify observers; a table missing from this list
    // would never trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HeartRate","commonNote","BMIRecord","PressureRecord","SugarRecord");
  }

  @Override
  public final void clearAllTables() {
    // Clearing runs blocking SQL, so it is rejected on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five DELETEs run in one transaction. If any of them fails, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HeartRate`");
      _db.execSQL("DELETE FROM `commonNote`");
      _db.execSQL("DELETE FROM `BMIRecord`");
      _db.execSQL("DELETE FROM `PressureRecord`");
      _db.execSQL("DELETE FROM `SugarRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages back to the main
      // file, and VACUUM then rebuilds the file to release the freed space. VACUUM cannot run
      // inside a transaction, so it is skipped when a caller still holds an outer transaction
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to an empty list, meaning none of them needs a type converter class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HeartRateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BmiRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommonNoteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PressureRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SugarRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, and getAutoMigrations below returns an empty
    // list, so no automatic migration steps come from here.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The result is always empty, whatever specs are passed in.
    return Arrays.asList();
  }

  @Override
  public final BmiRecordDao getBmiRecordDao() {
    // Double-checked locking: the fast path returns the cached DAO without taking the lock. Inside
    // the lock the null check is repeated, so two threads racing past the first check still build
    // only one BmiRecordDaoImpl.
    if (bmiRecordDao != null) {
      return bmiRecordDao;
    } else {
      synchronized(this) {
        if(bmiRecordDao == null) {
          bmiRecordDao = new BmiRecordDaoImpl(this);
        }
        return bmiRecordDao;
      }
    }
  }

  @Override
  public final CommonNoteDao getSecondDao() {
    // This uses the same lazy pattern for CommonNoteDaoImpl. The lock is the database object
    // itself and is shared by all five getters, so creating one DAO briefly blocks creation of the
    // others.
    if (commonNoteDao != null) {
      return commonNoteDao;
    } else {
      synchronized(this) {
        if(commonNoteDao == null) {
          commonNoteDao = new CommonNoteDaoImpl(this);
        }
        return commonNoteDao;
      }
    }
  }

  @Override
  public final HeartRateDao getHeartRateDao() {
    // This uses the same pattern, so callers share the single HeartRateDaoImpl bound to this
    // database once it exists.
    if (heartRateDao != null) {
      return heartRateDao;
    } else {
      synchronized(this) {
        if(heartRateDao == null) {
          heartRateDao = new HeartRateDaoImpl(this);
        }
        return heartRateDao;
      }
    }
  }

  @Override
  public final PressureRecordDao getPressureRecordDao() {
    // This uses the same pattern for PressureRecordDaoImpl, which is built with this database as
    // its only argument.
    if (pressureRecordDao != null) {
      return pressureRecordDao;
    } else {
      synchronized(this) {
        if(pressureRecordDao == null) {
          pressureRecordDao = new PressureRecordDaoImpl(this);
        }
        return pressureRecordDao;
      }
    }
  }

  @Override
  public final SugarRecordDao getSugarRecordDao() {
    // This uses the same pattern for SugarRecordDaoImpl; the cached instance is never cleared, so
    // it lives as long as this database object.
    if (sugarRecordDao != null) {
      return sugarRecordDao;
    } else {
      synchronized(this) {
        if(sugarRecordDao == null) {
          sugarRecordDao = new SugarRecordDaoImpl(this);
        }
        return sugarRecordDao;
      }
    }
  }
}
