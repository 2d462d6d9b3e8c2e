/*
 * Reads and writes HeartRate rows for Room through hand-written SQL. The constructor builds the
 * insert adapter and the delete statement once. Each call then borrows one of them, or a pooled
 * RoomSQLiteQuery, runs it against the shared database and gives it back in a finally block. Reads
 * turn each cursor row into a HeartRate, with the two note columns converted back into lists.
 * Writes run inside their own transaction, so a failure leaves no partial change, and every method
 * first asserts that it is not inside a suspending transaction.
 */
package app.heartrate.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HeartRateDaoImpl implements HeartRateDao {
    public final RoomDatabase database;
    /**
     * Compiled once and shared by every deleteById call; acquire hands out the cached statement
     * when it is free.
     */
    public final DeleteByIdStatement deleteByIdStatement;
    /**
     * Used only by insert; the adapter gets this DAO as a back reference.
     */
    public final HeartRateInsertAdapter insertAdapter;
    public final IntListConverter intListConverter;
    public final StringListConverter stringListConverter;

    public HeartRateDaoImpl(AppDatabase database) {
        this.intListConverter = new IntListConverter();
        this.stringListConverter = new StringListConverter();
        this.database = database;
        this.insertAdapter = new HeartRateInsertAdapter(this, database);
        new HeartRateDeleteAdapter(database);
        this.deleteByIdStatement = new DeleteByIdStatement(database);
    }

    @Override
    public int getMinBpm() {
        // Sorting ascending with limit 1 gives the smallest bpm; rows of 72, 58 and 90 yield 58.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select bpm from HeartRate order by bpm asc limit 1", 0);
        // Room throws here, before any query runs, if the caller is inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means no cancellation signal is
        // used.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // An empty table yields 0, which callers cannot tell apart from a stored bpm of 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
        finally {
            // Both steps run even when reading throws, so neither the cursor nor the pooled query
            // is left open.
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList getAllOrderedByTimeDesc() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from HeartRate order by timeStamp desc;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name once, so the loop does not depend on column order; a
            // missing column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int bpmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bpm");
            int userStateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userStateId");
            int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int systemNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int userNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            // Sized to the row count so the list does not grow during the loop.
            ArrayList result = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long timeStamp = cursor.getLong(timeStampIndex);
                int bpm = cursor.getInt(bpmIndex);
                int userStateId = cursor.getInt(userStateIdIndex);
                int sex = cursor.getInt(sexIndex);
                // A NULL column is passed on as null rather than read as a string, and the
                // converter decides which list it becomes.
                String systemNoteText = cursor.isNull(systemNoteIndex) ? null : cursor.getString(systemNoteIndex);
                ArrayList systemNote = IntListConverter.fromDbString(systemNoteText);
                String userNoteText = cursor.isNull(userNoteIndex) ? null : cursor.getString(userNoteIndex);
                List userNote = StringListConverter.fromDbString(userNoteText);
                // Arguments follow the HeartRate constructor order; age is read last, inline.
                result.add(new HeartRate(id, timeStamp, bpm, userStateId, sex, systemNote, userNote, cursor.getInt(ageIndex)));
            }
            // An empty table gives an empty list, not null.
            return result;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList getAll() {
        // The same query as getAllOrderedByTimeDesc: newest first.
        return getAllOrderedByTimeDesc();
    }

    @Override
    public ArrayList getAllOrderedByTimeAsc() {
        // Same mapping as getAllOrderedByTimeDesc with the sort reversed, so the oldest reading
        // comes first; a change to the column mapping must be made in both methods.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from HeartRate order by timeStamp asc;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int bpmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bpm");
            int userStateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userStateId");
            int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int systemNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int userNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            ArrayList result = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long timeStamp = cursor.getLong(timeStampIndex);
                int bpm = cursor.getInt(bpmIndex);
                int userStateId = cursor.getInt(userStateIdIndex);
                int sex = cursor.getInt(sexIndex);
                String systemNoteText = cursor.isNull(systemNoteIndex) ? null : cursor.getString(systemNoteIndex);
                ArrayList systemNote = IntListConverter.fromDbString(systemNoteText);
                String userNoteText = cursor.isNull(userNoteIndex) ? null : cursor.getString(userNoteIndex);
                List userNote = StringListConverter.fromDbString(userNoteText);
                result.add(new HeartRate(id, timeStamp, bpm, userStateId, sex, systemNote, userNote, cursor.getInt(ageIndex)));
            }
            return result;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int getMaxBpm() {
        // Mirror of getMinBpm with a descending sort, so rows of 72, 58 and 90 yield 90, and an
        // empty table gives 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select bpm from HeartRate order by bpm desc limit 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared statement; if it is already in use, Room builds a fresh one instead.
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        // Parameter indexes start at 1, and this fills the only ? in the delete query.
        statement.bindLong(1, id);
        // Binding happens before the transaction begins; only the execution runs inside it.
        this.database.beginTransaction();
        try {
            // An id with no matching row deletes nothing and does not throw.
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Returning the statement lets the next deleteById call reuse it.
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public void insert(HeartRate heartRate) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds every field and runs its INSERT OR REPLACE inside this
            // transaction.
            this.insertAdapter.insert(heartRate);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}
