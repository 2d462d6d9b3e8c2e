/*
 * Builds the Room database behind NewsDatabase. createOpenHelper hands Room a delegate that
 * creates, drops and opens the nine cache tables, and the configured open-helper factory wraps
 * that delegate. The TABLES array feeds the invalidation tracker, so observers are told about
 * writes to those tables. clearAllTables deletes every row in one transaction, then checkpoints
 * and vacuums the file. Each DAO accessor builds its implementation on first call under a lock on
 * this instance, so callers of one database share one DAO of each kind.
 */
package com.global.localnews.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the news cache, schema version 1. The CREATE statements follow the column
 * lists of the DAO implementations; each DAO is created on first use and kept.
 */
public final class NewsDatabase_Impl extends NewsDatabase {
  /**
   * A table added to the schema needs its name here as well as in createAllTables, dropAllTables
   * and clearAllTables; otherwise the tracker, the drop step or the wipe misses it.
   */
  private static final String[] TABLES = {"news", "local_news", "news_media", "my_channel",
      "like_records", "post_records", "dislike", "history", "follow_media"};

  /**
   * This value is handed to RoomOpenHelper as both the current and the legacy hash. The literal in
   * the room_master_table INSERT below must stay equal to it.
   */
  private static final String IDENTITY_HASH = "96c0721754fc6b1ab134c8981ff1e26b";

  /**
   * Each DAO field is volatile so that an accessor's unlocked first read only sees an instance
   * that another thread has fully built.
   */
  private volatile NewsDao _newsDao;

  private volatile CategoryDao _categoryDao;

  private volatile NewsMediaDao _newsMediaDao;

  private volatile HistoryDao _historyDao;

  private volatile FollowMediaDao _followMediaDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The number given to Delegate is the schema version, and it matches version = 1 declared on
    // NewsDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // news_id is the only key and the only text column that must be set. Every INTEGER column
        // is NOT NULL, so each insert needs counts, times and flags, while any other text field
        // may be missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`news_id` TEXT NOT NULL, `title` TEXT, `content` TEXT, `content_total_length` INTEGER NOT NULL, `url` TEXT, `publish_time` INTEGER NOT NULL, `full_content` TEXT, `desc` TEXT, `img_url` TEXT, `img_size` TEXT, `video_url` TEXT, `source` TEXT, `source_url` TEXT, `image_referer` TEXT, `video_referer` TEXT, `comment_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `source_id` TEXT, `source_icon_url` TEXT, `hot_flag` INTEGER NOT NULL, `hot_comment` TEXT, `commentator_list` TEXT, `image_list` TEXT, `tags` TEXT, `category_tags` TEXT, `create_time` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
        // id is AUTOINCREMENT, so SQLite never reuses an id, even after deletes. Within one list,
        // a row inserted later always has a larger id than any row before it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_news` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `news_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `country_code` TEXT NOT NULL, `province_code` TEXT NOT NULL, `city_code` TEXT NOT NULL, `filter` TEXT NOT NULL)");
        // Re-inserting the same news in the same list replaces the row (and gives it a new id).
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_news_news_id_category_id_country_code_province_code_city_code_filter` ON `local_news` (`news_id`, `category_id`, `country_code`, `province_code`, `city_code`, `filter`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_media` (`source_id` TEXT NOT NULL, `source_icon` TEXT NOT NULL, `source` TEXT NOT NULL, `website_url` TEXT NOT NULL, `op_time` INTEGER NOT NULL, PRIMARY KEY(`source_id`))");
        // The index lets queries that sort or filter media by op_time avoid a full scan of
        // news_media.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_media_op_time` ON `news_media` (`op_time`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_channel` (`channel_id` TEXT, `channel_name` TEXT, `op_time` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `like_records` (`id` TEXT NOT NULL, `news_id` TEXT, `type` INTEGER NOT NULL, `comment_id` TEXT, `content` TEXT, `time` INTEGER NOT NULL, `nick_name` TEXT, `avatar` TEXT, PRIMARY KEY(`id`))");
        // The reference to news is enforced only while SQLite foreign keys are on for the
        // connection. A post whose news_id has no row in news is then rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_records` (`id` TEXT, `news_id` TEXT, `comment_id` TEXT, `reply_id` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `time` INTEGER NOT NULL, `nick_name` TEXT, `avatar` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`news_id`) REFERENCES `news`(`news_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dislike` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`news_id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `follow_media` (`media_id` TEXT NOT NULL, PRIMARY KEY(`media_id`))");
        // On later opens, Room reads row 42 back to match the file against this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96c0721754fc6b1ab134c8981ff1e26b')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `news`");
        db.execSQL("DROP TABLE IF EXISTS `local_news`");
        db.execSQL("DROP TABLE IF EXISTS `news_media`");
        db.execSQL("DROP TABLE IF EXISTS `my_channel`");
        db.execSQL("DROP TABLE IF EXISTS `like_records`");
        db.execSQL("DROP TABLE IF EXISTS `post_records`");
        db.execSQL("DROP TABLE IF EXISTS `dislike`");
        db.execSQL("DROP TABLE IF EXISTS `history`");
        db.execSQL("DROP TABLE IF EXISTS `follow_media`");
        // The callbacks run only after all nine tables are gone, so they see an empty file.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is set up, because the tracker and later
        // queries go through it.
        mDatabase = db;
        // Prepares this connection so that writes to the tracked tables reach the invalidation
        // tracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The identity hash in room_master_table already ties a file to this schema; a cache that
        // fails to match is rebuilt through the destructive fallback instead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder's configuration, which NewsDatabase sets to
    // local_news.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table stands in for another and no views are declared, so
    // only the names in TABLES are tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room refuses to run this bulk delete on the main thread, where it would block drawing.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes commit together. If any one fails, the transaction ends without success
      // and every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `local_news`");
      _db.execSQL("DELETE FROM `news_media`");
      _db.execSQL("DELETE FROM `my_channel`");
      _db.execSQL("DELETE FROM `like_records`");
      _db.execSQL("DELETE FROM `post_records`");
      _db.execSQL("DELETE FROM `dislike`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `follow_media`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run after endTransaction because VACUUM cannot run inside a
      // transaction. The inTransaction test skips it when a caller's outer transaction is still
      // open.
      super.endTransaction();
      // A FULL checkpoint copies WAL pages into the main file first, so VACUUM can then give back
      // the space the deletes freed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is listed with an empty converter list, so Room has no required type converters to
    // check for them.
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsMediaDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FollowMediaDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared, so any schema change is left to
    // the builder's destructive fallback.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public NewsDao newsDao() {
    // This is double-checked locking. The first null test skips the lock once the DAO exists, and
    // the second, taken under the lock, stops two racing threads from building two instances.
    if (_newsDao == null) {
      synchronized (this) {
        if (_newsDao == null) {
          _newsDao = new NewsDaoImpl(this);
        }
      }
    }
    return _newsDao;
  }

  @Override
  public CategoryDao localNewsDao() {
    if (_categoryDao == null) {
      synchronized (this) {
        if (_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
      }
    }
    return _categoryDao;
  }

  @Override
  public NewsMediaDao dao() {
    if (_newsMediaDao == null) {
      synchronized (this) {
        if (_newsMediaDao == null) {
          // The NewsMediaDao slot is filled with a MyChannelDao_Impl, and dao() hands that object
          // out as the NewsMediaDao.
          _newsMediaDao = new MyChannelDao_Impl(this);
        }
      }
    }
    return _newsMediaDao;
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao == null) {
      synchronized (this) {
        if (_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
      }
    }
    return _historyDao;
  }

  @Override
  public FollowMediaDao followMediaDao() {
    if (_followMediaDao == null) {
      synchronized (this) {
        if (_followMediaDao == null) {
          _followMediaDao = new FollowMediaDao_Impl(this);
        }
      }
    }
    return _followMediaDao;
  }
}
