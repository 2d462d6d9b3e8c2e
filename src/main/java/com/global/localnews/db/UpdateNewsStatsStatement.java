/*
 * Supplies the UPDATE of full_content, comment_count and like_count by news_id, which
 * NewsDaoImpl.updateCounts binds as arguments 1 to 4.
 */
package com.global.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNewsStatsStatement extends SharedSQLiteStatement {
  protected UpdateNewsStatsStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE news SET full_content = ?, comment_count= ?,like_count=?  WHERE news_id = ?";
    return _query;
  }
}
