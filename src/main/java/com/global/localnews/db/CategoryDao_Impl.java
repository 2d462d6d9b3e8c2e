/*
 * Reads and writes local_news, which ties news ids to a category, a country / province / city
 * location and a filter, with a row id that orders the rows. The constructor compiles one insert
 * and two delete statements that the write methods reuse, each write in its own transaction. The
 * read methods acquire a pooled query on every call, bind it, read one value from the first row
 * and release it. Every method runs on the calling thread and first asserts it is not inside a
 * suspending transaction.
 */
package com.global.localnews.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access to local_news, the per category / location / filter index of news rows. Writes run
 * in their own transaction; reads block and must not run inside a suspending transaction.
 */
public final class CategoryDao_Impl implements CategoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LocalNews> __insertionAdapterOfLocalNews;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFilter;

  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds one LocalNews per row in column order; with INSERT OR REPLACE a row that conflicts on
    // a key replaces the old one instead of failing.
    this.__insertionAdapterOfLocalNews = new EntityInsertionAdapter<LocalNews>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_news` (`id`,`news_id`,`category_id`,`country_code`,`province_code`,`city_code`,`filter`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalNews value) {
        // A null id lets SQLite assign the next one.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // bindString takes no null, so each text field of a LocalNews must be set before
        // insertAll.
        stmt.bindString(2, value.newsId);
        stmt.bindString(3, value.categoryId);
        stmt.bindString(4, value.countryCode);
        stmt.bindString(5, value.provinceCode);
        stmt.bindString(6, value.cityCode);
        stmt.bindString(7, value.filter);
      }
    };
    // Each shared statement is compiled once and reused while no other call holds it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM local_news";
      }
    };
    this.__preparedStmtOfDeleteByFilter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM local_news where country_code = ? AND province_code = ? AND city_code = ? AND category_id = ? AND filter = ?";
      }
    };
  }

  @Override
  public List<Long> insertAll(final ArrayList<LocalNews> localNews) {
    // The whole batch is one transaction: if any row fails, endTransaction without
    // setTransactionSuccessful rolls every row back. The result holds the new row ids in list
    // order; an empty list inserts nothing and returns an empty list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLocalNews.insertAndReturnIdsList(localNews);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countBeforeId(final String countryCode, final String provinceCode,
      final String cityCode, final String categoryId, final long id) {
    // Counts the rows of the same category and location with a lower id, so with ids 4, 9 and 12
    // in that list and id 12 the answer is 2, the row's position from zero. The filter column is
    // not in the condition, so rows of every filter count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM local_news where country_code = ? AND province_code = ? AND city_code = ? AND category_id = ? AND id < ?", 5);
    _statement.bindString(1, countryCode);
    _statement.bindString(2, provinceCode);
    _statement.bindString(3, cityCode);
    _statement.bindString(4, categoryId);
    _statement.bindLong(5, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row, so the 0 branch covers only a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long findId(final String countryCode, final String provinceCode, final String cityCode,
      final String categoryId, final String newsId) {
    // Looks up the row id of one news item in one category and location list; the filter column is
    // not matched here either.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM local_news where country_code = ? AND province_code = ? AND city_code = ? AND category_id = ? AND news_id = ?", 5);
    _statement.bindString(1, countryCode);
    _statement.bindString(2, provinceCode);
    _statement.bindString(3, cityCode);
    _statement.bindString(4, categoryId);
    _statement.bindString(5, newsId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // 0 when the news item is not in this list.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByFilter(final String countryCode, final String provinceCode,
      final String cityCode, final String categoryId, final String filter) {
    // Removes only the rows of one list and one filter, leaving the other filters of the same
    // category and location in place.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilter.acquire();
    _stmt.bindString(1, countryCode);
    _stmt.bindString(2, provinceCode);
    _stmt.bindString(3, cityCode);
    _stmt.bindString(4, categoryId);
    _stmt.bindString(5, filter);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFilter.release(_stmt);
    }
  }
}
