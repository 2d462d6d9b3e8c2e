/*
 * Stores read articles in the history table and serves the ids read since a given time as a Flow.
 * insert writes at once on the calling thread. getReadIdsSince binds its statement once and hands
 * Room a query that it runs on the first collection and again after each change to history, so
 * collectors get a fresh list every time.
 */
package com.global.localnews.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the read history. The insert runs in its own transaction; the id flow re-reads
 * whenever the history table changes.
 */
public final class HistoryDao_Impl implements HistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  public HistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds news_id and then time, in the order of the column list in the insert.
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history` (`news_id`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindString(1, value.newsId);
        stmt.bindLong(2, value.time);
      }
    };
  }

  @Override
  public void insert(final HistoryEntity history) {
    // One row per transaction: a failed insert is rolled back by endTransaction in finally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntity.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<String>> getReadIdsSince(final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT news_id FROM history WHERE time >= ? ORDER BY time DESC", 1);
    _statement.bindLong(1, time);
    // Example: rows a at 100, b at 300 and c at 200 with time 150 give [b, c]; a later insert into
    // history triggers a new query and a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"history"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Only the cursor is closed here; the statement stays bound to time for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A null news_id cell becomes a null entry instead of being skipped.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every emission re-runs the same bound statement, so it is released only with the flow.
        _statement.release();
      }
    });
  }
}
