/*
 * Runs the follow_media query on the calling thread and maps each row to a FollowMedia built from
 * its media_id column.
 */
package com.global.localnews.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/** Room access to the followed media sources. */
public final class FollowMediaDao_Impl implements FollowMediaDao {
  public final RoomDatabase __db;

  public FollowMediaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<FollowMedia> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM follow_media", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column is looked up by name, so a table without media_id throws instead of reading
      // another column; the list is sized to the row count and comes back empty when no row
      // exists.
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final List<FollowMedia> _result = new ArrayList<FollowMedia>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new FollowMedia(_cursor.getString(_cursorIndexOfMediaId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
