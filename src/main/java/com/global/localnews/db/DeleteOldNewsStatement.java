package com.global.localnews.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A single shared delete whose one argument is a cutoff compared with create_time. A row created
 * exactly at the cutoff is kept.
 */
public final class DeleteOldNewsStatement extends SharedSQLiteStatement {
  protected DeleteOldNewsStatement(final RoomDatabase database) {
    super(database);
  }

  // Removes news older than the given time unless it is referenced by history, likes or posts.
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM news where create_time < ? AND news_id not in (SELECT news_id FROM history) AND news_id not in (SELECT news_id FROM like_records) AND news_id not in (SELECT news_id FROM post_records)";
    return _query;
  }
}
