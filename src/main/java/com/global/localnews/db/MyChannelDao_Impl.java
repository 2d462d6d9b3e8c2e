/*
 * Implements NewsMediaDao on a Room database. The constructor builds reusable insert and delete
 * statements once, and each public method borrows one, binds its arguments, runs it and hands it
 * back. Writes run inside a transaction that commits only if setTransactionSuccessful is reached,
 * so an exception rolls the change back. Reads copy cursor rows into new lists, turning SQL NULL
 * text into Java null. observeDislikes instead returns a Flow that Room runs again whenever the
 * dislike table changes, and every other method first asserts it is not inside a suspending
 * transaction.
 */
package com.global.localnews.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class MyChannelDao_Impl implements NewsMediaDao {
    /**
     * Database that every query, statement and transaction here runs against; it is also handed to
     * each adapter and shared statement, so they compile against it.
     */
    public final RoomDatabase __db;

    /**
     * Reusable compiled statement that empties my_channel; each acquire must be matched by a
     * release so the cached statement can be handed out again.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearMyChannel;

    public final SharedSQLiteStatement __preparedStmtOfClearNewsMedia;

    /**
     * Takes the id as its single parameter, bound on each call in deleteLikeRecord.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteLike;

    /**
     * Inserts with OR IGNORE, so a row that would break a unique or primary-key constraint is
     * skipped and the stored row is kept.
     */
    public final EntityInsertionAdapter<Dislike> __insertionAdapterOfDislike;

    /**
     * Inserts with OR REPLACE: a conflicting stored row is deleted and the new record is written
     * in its place.
     */
    public final EntityInsertionAdapter<LikeRecord> __insertionAdapterOfLikeRecord;

    public MyChannelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        new EntityInsertionAdapter<PostRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `post_records` (`id`,`news_id`,`comment_id`,`reply_id`,`type`,`content`,`time`,`nick_name`,`avatar`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostRecord value) {
                bindText(stmt, 1, value.id);
                bindText(stmt, 2, value.newsId);
                bindText(stmt, 3, value.commentId);
                bindText(stmt, 4, value.replyId);
                stmt.bindLong(5, value.type);
                bindText(stmt, 6, value.content);
                stmt.bindLong(7, value.time);
                bindText(stmt, 8, value.nickName);
                bindText(stmt, 9, value.avatar);
            }
        };
        this.__insertionAdapterOfLikeRecord = new EntityInsertionAdapter<LikeRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `like_records` (`id`,`news_id`,`type`,`comment_id`,`content`,`time`,`nick_name`,`avatar`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LikeRecord value) {
                // Placeholder indexes follow the column order in createQuery, so type is bound
                // third; reordering either one without the other would write values into the wrong
                // columns.
                bindText(stmt, 1, value.id);
                bindText(stmt, 2, value.newsId);
                stmt.bindLong(3, value.type);
                bindText(stmt, 4, value.commentId);
                bindText(stmt, 5, value.content);
                stmt.bindLong(6, value.time);
                bindText(stmt, 7, value.nickName);
                bindText(stmt, 8, value.avatar);
            }
        };
        new EntityInsertionAdapter<NewsMedia>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `news_media` (`source_id`,`source_icon`,`source`,`website_url`,`op_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsMedia value) {
                if (value.sourceId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.sourceId);
                }
                if (value.sourceIcon == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sourceIcon);
                }
                if (value.source == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.source);
                }
                if (value.websiteUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.websiteUrl);
                }
                stmt.bindLong(5, value.opTime);
            }
        };
        this.__insertionAdapterOfDislike = new EntityInsertionAdapter<Dislike>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `dislike` (`id`,`type`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Dislike value) {
                // A null id is stored as SQL NULL rather than throwing from bindString.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                // type is a primitive int, so it is never null and is bound as a long.
                stmt.bindLong(2, value.type);
            }
        };
        new EntityInsertionAdapter<MyChannel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `my_channel` (`channel_id`,`channel_name`,`op_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyChannel value) {
                bindText(stmt, 1, value.channelId);
                bindText(stmt, 2, value.channelName);
                stmt.bindLong(3, value.opTime);
            }
        };
        // The single placeholder is filled per call, so one compiled statement serves every id.
        this.__preparedStmtOfDeleteLike = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM like_records where id = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Delete from news_media where source_id = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Delete from my_channel where channel_id = ?";
            }
        };
        this.__preparedStmtOfClearNewsMedia = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM news_media";
            }
        };
        this.__preparedStmtOfClearMyChannel = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM my_channel";
            }
        };
    }

    /** Binds a nullable text column: NULL for null. */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insertLikeRecord(LikeRecord like) {
        // Throws if the calling thread is inside a suspending Room transaction, where this
        // blocking call could deadlock.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter acquires its statement, binds the record, executes the insert and
            // releases the statement.
            this.__insertionAdapterOfLikeRecord.insert(like);
            // Without this mark, endTransaction rolls the insert back; the line is never reached
            // when insert throws.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insertDislike(Dislike dislike) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Row id of the new row, or -1 when OR IGNORE skipped it because of a conflict, as
            // Android's executeInsert reports.
            long _result = this.__insertionAdapterOfDislike.insertAndReturnId(dislike);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ArrayList<String> getLikeRecordIds() {
        final String _sql = "Select id from like_records";
        // Borrows a pooled query object with zero argument slots; it must go back to the pool in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Presized to the row count; an empty table yields an empty list, not null.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // The query selects one column, so index 0 is id; a NULL id becomes a null element
                // in the list.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<Dislike>> observeDislikes(int type) {
        final String _sql = "Select * from dislike where type = ?";
        // One argument slot, filled with the type just below; the bound query is reused for every
        // emission of the flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // false runs the query outside a transaction; the table array tells Room which changes
        // should run call again, and each run emits a new list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"dislike"}, new Callable<List<Dislike>>() {
            @Override
            public List<Dislike> call() throws Exception {
                // Runs once per emission on Room's executor; the statement is left unreleased here
                // because later emissions reuse it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name because Select * fixes no order; a
                    // missing column throws instead of reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final List<Dislike> _result = new ArrayList<Dislike>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Dislike _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item = new Dislike(_tmpId,_tmpType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteLikeRecord(String id) {
        this.__db.assertNotSuspendingTransaction();
        // Must be released after use, which the finally block does even when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLike.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches no row in SQL, so such a call deletes
        // nothing.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends so the statement is not handed out again while
            // still in use.
            this.__preparedStmtOfDeleteLike.release(_stmt);
        }
    }

    @Override
    public void deleteAllNewsMedia() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearNewsMedia.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row in news_media; on an empty table this deletes nothing and does not
            // fail.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearNewsMedia.release(_stmt);
        }
    }

    @Override
    public ArrayList<NewsMedia> getAllNewsMedia() {
        // Rows come back with the largest op_time first: stored values 100, 300 and 200 give the
        // order 300, 200, 100.
        final String _sql = "Select * from news_media order by op_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
            final int _cursorIndexOfSourceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "source_icon");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website_url");
            final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "op_time");
            // Each row becomes a new NewsMedia, with nullable text columns read as null and
            // op_time read as a long.
            final ArrayList<NewsMedia> _result = new ArrayList<NewsMedia>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NewsMedia _item;
                final String _tmpSourceId;
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null;
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                final String _tmpSourceIcon;
                if (_cursor.isNull(_cursorIndexOfSourceIcon)) {
                    _tmpSourceIcon = null;
                } else {
                    _tmpSourceIcon = _cursor.getString(_cursorIndexOfSourceIcon);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                    _tmpWebsiteUrl = null;
                } else {
                    _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final long _tmpOpTime;
                _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
                _item = new NewsMedia(_tmpSourceId,_tmpSourceIcon,_tmpSource,_tmpWebsiteUrl,_tmpOpTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAllChannels() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearMyChannel.acquire();
        this.__db.beginTransaction();
        try {
            // Clears all of my_channel at once, inside the same commit-or-rollback pattern as the
            // other writes.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearMyChannel.release(_stmt);
        }
    }
}
