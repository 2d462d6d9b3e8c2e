/*
 * Reads and writes rows of the news table through one RoomDatabase: single and batch inserts that
 * replace on conflict, a stats update, two deletes, two paged lookups joined through local_news,
 * and a lookup by id. Each write checks that it is not inside a suspending transaction, takes a
 * statement, binds its arguments, and runs it inside a transaction. In a finally block it ends the
 * transaction and then releases any shared statement. Each read binds a pooled RoomSQLiteQuery and
 * runs it with DBUtil.query. It maps every cursor row into a News from the same 26 columns in
 * constructor order, then closes the cursor and releases the query. The reusable statements are
 * built once in the constructor and shared by all calls on the instance.
 */
package com.global.localnews.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one statement object per write query, created in the constructor and reused across calls
 * for the lifetime of the instance.
 */
public final class NewsDaoImpl implements NewsDao {
  /**
   * Database every query runs against; its transactions wrap each write method below.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE for News rows; both insert methods go through it.
   */
  public final NewsInsertionAdapter __insertionAdapterOfNews;

  /**
   * Shared statement for the UPDATE of full_content, comment_count and like_count selected by
   * news_id.
   */
  public final UpdateNewsStatsStatement __preparedStmtOfUpdateStats;

  /**
   * Shared statement for the DELETE that drops news older than a given create_time unless history,
   * like_records or post_records still list its news_id.
   */
  public final DeleteOldNewsStatement __preparedStmtOfDeleteOutdate;

  /**
   * Shared statement that removes every news row; its query text comes from the anonymous subclass
   * built in the constructor.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and wraps it in the statement objects; no SQL runs here.
   */
  public NewsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNews = new NewsInsertionAdapter(__db);
    this.__preparedStmtOfUpdateStats = new UpdateNewsStatsStatement(__db);
    this.__preparedStmtOfDeleteOutdate = new DeleteOldNewsStatement(__db);
    // The anonymous subclass supplies fixed query text with no placeholders, so deleteAll binds
    // nothing before executing it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM news";
      }
    };
  }

  /**
   * Empties the news table, including rows that deleteOutdated would keep because history, likes
   * or posts still refer to them.
   */
  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made while a suspending transaction is open;
    // every write and read below starts with the same check.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a separate one if another caller
    // currently holds it; it must be paired with the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The transaction makes the delete all-or-nothing: if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // The number of deleted rows that SQLite reports is discarded; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally unlocks the shared statement even when the delete throws; without it,
      // later calls could not reuse it and would each get a separate statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Inserts or replaces one row and returns the SQLite row id of the written row; a news whose key
   * conflicts with an existing row replaces that row instead of failing.
   */
  @Override
  public long insertNews(final News news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through NewsInsertionAdapter.bind and executes the
      // insert; an exception here leaves the transaction unmarked, so endTransaction rolls it back
      // and the exception reaches the caller.
      final long _result = __insertionAdapterOfNews.insertAndReturnId(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every item is inserted or replaced or, on
   * an exception, none is; the returned row ids follow the list order, for example three items
   * give three ids.
   */
  @Override
  public List<Long> insertAllNews(final ArrayList<News> news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list writes nothing and yields an empty id list; the empty transaction still
      // commits.
      final List<Long> _result = __insertionAdapterOfNews.insertAndReturnIdsList(news);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites full_content, comment_count and like_count of the row with the given news_id; if no
   * row has that id, nothing changes and no error is raised.
   */
  @Override
  public void updateCounts(final String newsId, final String fullContent, final int commentCount,
      final int likeCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStats.acquire();
    // Arguments are bound in the placeholder order of the UPDATE text: the three SET values take
    // positions 1 to 3, then news_id takes position 4 for the WHERE clause.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, fullContent);
    _argIndex = 2;
    // The int counts are widened to long for binding, since the statement only has a long setter
    // for integers.
    _stmt.bindLong(_argIndex, commentCount);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 4;
    _stmt.bindString(_argIndex, newsId);
    // Binding happens before the transaction begins; only the execution needs to run inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the same finally, so the statement is returned whether
      // the update committed or rolled back.
      __preparedStmtOfUpdateStats.release(_stmt);
    }
  }

  /**
   * Deletes news whose create_time is strictly less than time, skipping any news_id still present
   * in history, like_records or post_records; with time 1000, an unreferenced row created at 999
   * goes, one created at 1000 stays, and one created at 5 but listed in history stays.
   */
  @Override
  public void deleteOutdated(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutdate.acquire();
    int _argIndex = 1;
    // time is compared directly with stored create_time values, so it must use the same unit as
    // the values NewsInsertionAdapter writes.
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // The comparison and all three NOT IN subqueries run as one statement inside the
      // transaction, so a failure leaves the table unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutdate.release(_stmt);
    }
  }

  /**
   * Returns one page of news for a country, province, city, category and filter, in local_news.id
   * order; only news rows with a matching local_news row appear. For example, limit 20 and offset
   * 40 skip the first 40 matches and return up to the next 20.
   */
  @Override
  public ArrayList<News> findLocalNewsPage(final String countryCode, final String provinceCode,
      final String cityCode, final String categoryId, final int limit, final int offset,
      final String filter) {
    // The conditions sit in the ON clause of an INNER JOIN, which filters rows just as a WHERE
    // clause would here; ORDER BY local_news.id fixes the paging order, so consecutive offsets
    // continue where the previous page ended while local_news is unchanged.
    final String _sql = "SELECT news.* FROM local_news " + " INNER JOIN news ON local_news.news_id = news.news_id AND local_news.country_code=? AND local_news.province_code=? AND local_news.city_code=? AND local_news.category_id=? AND local_news.filter=? ORDER BY local_news.id ASC LIMIT ? OFFSET ?";
    // The pooled query is sized for exactly seven arguments, one for each ? in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, provinceCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, cityCode);
    _argIndex = 4;
    // A null categoryId is bound as SQL NULL; since category_id = NULL is never true, such a call
    // returns an empty list.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    _statement.bindString(_argIndex, filter);
    _argIndex = 6;
    // LIMIT and OFFSET are bound last because their placeholders end the statement; in SQLite a
    // negative limit means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the cursor is read directly instead of being copied into memory
    // first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is missing from the result.
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_total_length");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // publish_time and create_time are read as long values; the count and flag columns are read
      // as int.
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
      final int _cursorIndexOfFullContent = CursorUtil.getColumnIndexOrThrow(_cursor, "full_content");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfImageReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "image_referer");
      final int _cursorIndexOfVideoReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "video_referer");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfSourceIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_icon_url");
      final int _cursorIndexOfHotFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_flag");
      final int _cursorIndexOfHotComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_comment");
      // commentator_list, image_list, tags and category_tags are read as plain strings; nothing in
      // this class splits or parses them.
      final int _cursorIndexOfCommentatorList = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator_list");
      final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "image_list");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Capacity starts at the row count, so adding rows never grows the list; with no matching
      // rows the method returns an empty list, never null.
      final ArrayList<News> _result = new ArrayList<News>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads exactly one row in query order.
      while(_cursor.moveToNext()) {
        final News _item;
        final String _tmpNewsId;
        // Text columns are checked with isNull so that an SQL NULL reaches News as null.
        if (_cursor.isNull(_cursorIndexOfNewsId)) {
          _tmpNewsId = null;
        } else {
          _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        // Numeric columns are read without a null check; an SQL NULL in them comes back as 0 from
        // getInt and getLong.
        final int _tmpContentTotalLength;
        _tmpContentTotalLength = _cursor.getInt(_cursorIndexOfContentTotalLength);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final String _tmpFullContent;
        if (_cursor.isNull(_cursorIndexOfFullContent)) {
          _tmpFullContent = null;
        } else {
          _tmpFullContent = _cursor.getString(_cursorIndexOfFullContent);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpImgSize;
        if (_cursor.isNull(_cursorIndexOfImgSize)) {
          _tmpImgSize = null;
        } else {
          _tmpImgSize = _cursor.getString(_cursorIndexOfImgSize);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceUrl;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        final String _tmpImageReferer;
        if (_cursor.isNull(_cursorIndexOfImageReferer)) {
          _tmpImageReferer = null;
        } else {
          _tmpImageReferer = _cursor.getString(_cursorIndexOfImageReferer);
        }
        final String _tmpVideoReferer;
        if (_cursor.isNull(_cursorIndexOfVideoReferer)) {
          _tmpVideoReferer = null;
        } else {
          _tmpVideoReferer = _cursor.getString(_cursorIndexOfVideoReferer);
        }
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceIconUrl;
        if (_cursor.isNull(_cursorIndexOfSourceIconUrl)) {
          _tmpSourceIconUrl = null;
        } else {
          _tmpSourceIconUrl = _cursor.getString(_cursorIndexOfSourceIconUrl);
        }
        final int _tmpHotFlag;
        // hot_flag is kept as the stored integer and is not converted to a boolean.
        _tmpHotFlag = _cursor.getInt(_cursorIndexOfHotFlag);
        final String _tmpHotComment;
        if (_cursor.isNull(_cursorIndexOfHotComment)) {
          _tmpHotComment = null;
        } else {
          _tmpHotComment = _cursor.getString(_cursorIndexOfHotComment);
        }
        final String _tmpCommentatorList;
        if (_cursor.isNull(_cursorIndexOfCommentatorList)) {
          _tmpCommentatorList = null;
        } else {
          _tmpCommentatorList = _cursor.getString(_cursorIndexOfCommentatorList);
        }
        final String _tmpImageList;
        if (_cursor.isNull(_cursorIndexOfImageList)) {
          _tmpImageList = null;
        } else {
          _tmpImageList = _cursor.getString(_cursorIndexOfImageList);
        }
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpCategoryTags;
        if (_cursor.isNull(_cursorIndexOfCategoryTags)) {
          _tmpCategoryTags = null;
        } else {
          _tmpCategoryTags = _cursor.getString(_cursorIndexOfCategoryTags);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Arguments follow the News constructor order, which matches the column order of the
        // insert in NewsInsertionAdapter; swapping two arguments of the same type would still
        // compile but would put values in the wrong fields.
        _item = new News(_tmpNewsId,_tmpTitle,_tmpContent,_tmpContentTotalLength,_tmpUrl,_tmpPublishTime,_tmpFullContent,_tmpDesc,_tmpImgUrl,_tmpImgSize,_tmpVideoUrl,_tmpSource,_tmpSourceUrl,_tmpImageReferer,_tmpVideoReferer,_tmpCommentCount,_tmpLikeCount,_tmpSourceId,_tmpSourceIconUrl,_tmpHotFlag,_tmpHotComment,_tmpCommentatorList,_tmpImageList,_tmpTags,_tmpCategoryTags,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if a column
      // lookup or a row read throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same page query as findLocalNewsPage with an added news.source_id IN condition, built at run
   * time because the placeholder count depends on newsSource.size(); the parameter order also
   * differs, with filter coming before limit and offset.
   */
  @Override
  public ArrayList<News> findLocalNewsBySources(final String countryCode,
      final String provinceCode, final String cityCode, final String categoryId, final String filter,
      final int limit, final int offset, final List<String> newsSource) {
    // The SQL text is assembled piece by piece with ? placeholders and the values are bound
    // afterwards, so no source id is written into the SQL text itself.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT news.* FROM local_news ");
    _stringBuilder.append(" INNER JOIN news ON local_news.news_id = news.news_id AND local_news.country_code=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local_news.province_code=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local_news.city_code=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local_news.category_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND local_news.filter=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND news.source_id in (");
    // newsSource must not be null, since its size sets both the placeholder count and the argument
    // count; an empty list gives in (), which SQLite accepts and which matches no row, so the
    // result is empty.
    final int _inputSize = newsSource.size();
    // one placeholder per source id, bound after the five fixed arguments
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY local_news.id ASC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Seven fixed arguments plus one per source; with three sources the query takes 10 arguments.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, provinceCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, cityCode);
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    _statement.bindString(_argIndex, filter);
    _argIndex = 6;
    // Source ids fill positions 6 to 5 + size in list order; with three sources they take 6, 7 and
    // 8. A null entry is bound as NULL, which matches no source_id.
    for (String _item : newsSource) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is recomputed from the input size instead of being read from the loop counter;
    // with three sources, limit goes to position 9 and offset to 10.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Runs like the fixed page query, reading the cursor directly with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-position lookup as in findLocalNewsPage; news.* yields the same 26 columns,
      // so the mapping below is identical.
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_total_length");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
      final int _cursorIndexOfFullContent = CursorUtil.getColumnIndexOrThrow(_cursor, "full_content");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfImageReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "image_referer");
      final int _cursorIndexOfVideoReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "video_referer");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfSourceIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_icon_url");
      final int _cursorIndexOfHotFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_flag");
      final int _cursorIndexOfHotComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_comment");
      final int _cursorIndexOfCommentatorList = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator_list");
      final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "image_list");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // An empty result, for example from an empty newsSource, returns an empty list and not null.
      final ArrayList<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final News _item_1;
        final String _tmpNewsId;
        if (_cursor.isNull(_cursorIndexOfNewsId)) {
          _tmpNewsId = null;
        } else {
          _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpContentTotalLength;
        // content_total_length, like the other numeric columns, becomes 0 when the stored value is
        // NULL.
        _tmpContentTotalLength = _cursor.getInt(_cursorIndexOfContentTotalLength);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final String _tmpFullContent;
        if (_cursor.isNull(_cursorIndexOfFullContent)) {
          _tmpFullContent = null;
        } else {
          _tmpFullContent = _cursor.getString(_cursorIndexOfFullContent);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpImgSize;
        if (_cursor.isNull(_cursorIndexOfImgSize)) {
          _tmpImgSize = null;
        } else {
          _tmpImgSize = _cursor.getString(_cursorIndexOfImgSize);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceUrl;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        final String _tmpImageReferer;
        if (_cursor.isNull(_cursorIndexOfImageReferer)) {
          _tmpImageReferer = null;
        } else {
          _tmpImageReferer = _cursor.getString(_cursorIndexOfImageReferer);
        }
        final String _tmpVideoReferer;
        if (_cursor.isNull(_cursorIndexOfVideoReferer)) {
          _tmpVideoReferer = null;
        } else {
          _tmpVideoReferer = _cursor.getString(_cursorIndexOfVideoReferer);
        }
        final int _tmpCommentCount;
        // The counts read here are whatever the last insert or updateCounts stored for the row.
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceIconUrl;
        if (_cursor.isNull(_cursorIndexOfSourceIconUrl)) {
          _tmpSourceIconUrl = null;
        } else {
          _tmpSourceIconUrl = _cursor.getString(_cursorIndexOfSourceIconUrl);
        }
        final int _tmpHotFlag;
        _tmpHotFlag = _cursor.getInt(_cursorIndexOfHotFlag);
        final String _tmpHotComment;
        if (_cursor.isNull(_cursorIndexOfHotComment)) {
          _tmpHotComment = null;
        } else {
          _tmpHotComment = _cursor.getString(_cursorIndexOfHotComment);
        }
        final String _tmpCommentatorList;
        if (_cursor.isNull(_cursorIndexOfCommentatorList)) {
          _tmpCommentatorList = null;
        } else {
          _tmpCommentatorList = _cursor.getString(_cursorIndexOfCommentatorList);
        }
        final String _tmpImageList;
        if (_cursor.isNull(_cursorIndexOfImageList)) {
          _tmpImageList = null;
        } else {
          _tmpImageList = _cursor.getString(_cursorIndexOfImageList);
        }
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpCategoryTags;
        if (_cursor.isNull(_cursorIndexOfCategoryTags)) {
          _tmpCategoryTags = null;
        } else {
          _tmpCategoryTags = _cursor.getString(_cursorIndexOfCategoryTags);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Constructor argument order must stay in step with the insert column order so that a
        // written row reads back into the same fields.
        _item_1 = new News(_tmpNewsId,_tmpTitle,_tmpContent,_tmpContentTotalLength,_tmpUrl,_tmpPublishTime,_tmpFullContent,_tmpDesc,_tmpImgUrl,_tmpImgSize,_tmpVideoUrl,_tmpSource,_tmpSourceUrl,_tmpImageReferer,_tmpVideoReferer,_tmpCommentCount,_tmpLikeCount,_tmpSourceId,_tmpSourceIconUrl,_tmpHotFlag,_tmpHotComment,_tmpCommentatorList,_tmpImageList,_tmpTags,_tmpCategoryTags,_tmpCreateTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed here on every path, including when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single news by id and returns it, or null when no row matches; only the first row
   * of the result is read.
   */
  @Override
  public News findByNewsId(final String newsId) {
    final String _sql = "SELECT * FROM news WHERE news_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null newsId is bound as NULL; news_id = NULL matches nothing, so the method then returns
    // null.
    if (newsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newsId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place, as in the page queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_total_length");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
      final int _cursorIndexOfFullContent = CursorUtil.getColumnIndexOrThrow(_cursor, "full_content");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "img_size");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfImageReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "image_referer");
      final int _cursorIndexOfVideoReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "video_referer");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfSourceIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_icon_url");
      final int _cursorIndexOfHotFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_flag");
      final int _cursorIndexOfHotComment = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_comment");
      final int _cursorIndexOfCommentatorList = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator_list");
      final int _cursorIndexOfImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "image_list");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCategoryTags = CursorUtil.getColumnIndexOrThrow(_cursor, "category_tags");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final News _result;
      // moveToFirst returns false on an empty result, which selects the null branch below; any
      // rows after the first are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpNewsId;
        if (_cursor.isNull(_cursorIndexOfNewsId)) {
          _tmpNewsId = null;
        } else {
          _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpContentTotalLength;
        _tmpContentTotalLength = _cursor.getInt(_cursorIndexOfContentTotalLength);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final String _tmpFullContent;
        if (_cursor.isNull(_cursorIndexOfFullContent)) {
          _tmpFullContent = null;
        } else {
          _tmpFullContent = _cursor.getString(_cursorIndexOfFullContent);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpImgSize;
        if (_cursor.isNull(_cursorIndexOfImgSize)) {
          _tmpImgSize = null;
        } else {
          _tmpImgSize = _cursor.getString(_cursorIndexOfImgSize);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpSourceUrl;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSourceUrl = null;
        } else {
          _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        final String _tmpImageReferer;
        if (_cursor.isNull(_cursorIndexOfImageReferer)) {
          _tmpImageReferer = null;
        } else {
          _tmpImageReferer = _cursor.getString(_cursorIndexOfImageReferer);
        }
        final String _tmpVideoReferer;
        if (_cursor.isNull(_cursorIndexOfVideoReferer)) {
          _tmpVideoReferer = null;
        } else {
          _tmpVideoReferer = _cursor.getString(_cursorIndexOfVideoReferer);
        }
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpSourceIconUrl;
        if (_cursor.isNull(_cursorIndexOfSourceIconUrl)) {
          _tmpSourceIconUrl = null;
        } else {
          _tmpSourceIconUrl = _cursor.getString(_cursorIndexOfSourceIconUrl);
        }
        final int _tmpHotFlag;
        _tmpHotFlag = _cursor.getInt(_cursorIndexOfHotFlag);
        final String _tmpHotComment;
        if (_cursor.isNull(_cursorIndexOfHotComment)) {
          _tmpHotComment = null;
        } else {
          _tmpHotComment = _cursor.getString(_cursorIndexOfHotComment);
        }
        final String _tmpCommentatorList;
        if (_cursor.isNull(_cursorIndexOfCommentatorList)) {
          _tmpCommentatorList = null;
        } else {
          _tmpCommentatorList = _cursor.getString(_cursorIndexOfCommentatorList);
        }
        final String _tmpImageList;
        if (_cursor.isNull(_cursorIndexOfImageList)) {
          _tmpImageList = null;
        } else {
          _tmpImageList = _cursor.getString(_cursorIndexOfImageList);
        }
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpCategoryTags;
        if (_cursor.isNull(_cursorIndexOfCategoryTags)) {
          _tmpCategoryTags = null;
        } else {
          _tmpCategoryTags = _cursor.getString(_cursorIndexOfCategoryTags);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Same 26-argument mapping as the list queries, applied to the first row only.
        _result = new News(_tmpNewsId,_tmpTitle,_tmpContent,_tmpContentTotalLength,_tmpUrl,_tmpPublishTime,_tmpFullContent,_tmpDesc,_tmpImgUrl,_tmpImgSize,_tmpVideoUrl,_tmpSource,_tmpSourceUrl,_tmpImageReferer,_tmpVideoReferer,_tmpCommentCount,_tmpLikeCount,_tmpSourceId,_tmpSourceIconUrl,_tmpHotFlag,_tmpHotComment,_tmpCommentatorList,_tmpImageList,_tmpTags,_tmpCategoryTags,_tmpCreateTime);
      } else {
        // No matching row is reported as null, not as an exception, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }
}
