/*
 * Implements CommonNoteDao over the commonNote table of the given RoomDatabase. The constructor
 * builds one insertion adapter and one shared delete statement, and every later call reuses them.
 * getAll reads a cursor row by row into NoteItem objects, and the write methods run their
 * statements between beginTransaction and endTransaction. Every method first asserts that it is
 * not inside a suspending transaction, so callers must use these methods in a blocking way.
 */
package note;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the commonNote table. Every method runs synchronously, each write in its own
 * transaction.
 */
public final class CommonNoteDaoImpl implements CommonNoteDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<NoteItem> insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public CommonNoteDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.insertAdapter = new EntityInsertionAdapter<NoteItem>(database) {
            @Override
            public String createQuery() {
                // nullif turns a row id of 0 into NULL, so SQLite assigns a fresh one; any other
                // id replaces that row.
                return "INSERT OR REPLACE INTO `commonNote` (`id`,`content`,`systemNoteId`,`index`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteItem note) {
                // The bind order follows the placeholders: id, content, systemNoteId, index. A
                // note with rowId 0 becomes NULL through nullif and gets a new row, while a note
                // with rowId 5 replaces row 5.
                statement.bindLong(1, note.rowId);
                statement.bindString(2, note.content);
                statement.bindLong(3, note.systemNoteId);
                statement.bindLong(4, note.index);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from commonNote";
            }
        };
    }

    @Override
    public List<NoteItem> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from commonNote order by `index` asc", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int systemNoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systemNoteId");
            int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            List<NoteItem> result = new ArrayList<NoteItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A stored NULL becomes "" in NoteItem. Non-empty content makes NoteItem force
                // systemNoteId to -1, so a row ("a", 3) reads back with systemNoteId -1.
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                result.add(new NoteItem(content, cursor.getInt(systemNoteIdIndex), cursor.getLong(idIndex), cursor.getInt(indexIndex)));
            }
            return result;
        } finally {
            cursor.close();
            // Closing the cursor and releasing the pooled query happen in finally, so a failed
            // read frees both.
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, which is skipped when the delete throws,
            // endTransaction rolls the delete back.
            this.__db.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<NoteItem> notes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All notes are written together or not at all.
            this.insertAdapter.insert(notes);
            this.__db.setTransactionSuccessful();
        } finally {
            // If the insert throws, setTransactionSuccessful is never reached, so endTransaction
            // discards every row of the batch.
            this.__db.endTransaction();
        }
    }
}
