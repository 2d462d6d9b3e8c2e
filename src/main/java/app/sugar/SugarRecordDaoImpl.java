/*
 * Maps SugarRecord objects to rows of the SugarRecord table through Room. Inserts and full-row
 * updates bind every field through two adapters, a shared statement deletes by id, and three
 * queries read one row by id or all rows ordered by updateStamp. The systemNote and userNote lists
 * pass through IntListConverter and StringListConverter on the way in and out, so the stored text
 * is whatever those converters produce. Each write runs in its own transaction that commits only
 * if the statement returns without throwing, and each read releases its cursor and pooled query in
 * a finally block.
 */
package app.sugar;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import java.util.ArrayList;
import java.util.List;

public final class SugarRecordDaoImpl implements SugarRecordDao {
    public final RoomDatabase database;

    /**
     * Builds and binds the INSERT for insertRecord; each bound index must match the position of
     * its column in the INSERT column list.
     */
    public final EntityInsertionAdapter<SugarRecord> insertionAdapter;

    /**
     * Builds and binds the full-row UPDATE for updateRecord, keyed on the record's id.
     */
    public final EntityDeletionOrUpdateAdapter<SugarRecord> deletionOrUpdateAdapter;

    /**
     * Shared compiled DELETE used by deleteById; callers must acquire it and release it after each
     * use.
     */
    public final SugarRecordDeleteByIdStatement deleteByIdStatement;
    public final IntListConverter arrayConverter = new IntListConverter();

    public final StringListConverter listConverter = new StringListConverter();

    public SugarRecordDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SugarRecord>(__db) {
            @Override
            public final String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a new record with id 0 leaves the key
                // for the database to fill where the column allows it. OR ABORT makes a constraint
                // conflict throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `SugarRecord` (`id`,`state`,`sugarValue`,`sugarUnit`,`age`,`sex`,`systemNote`,`userNote`,`condition`,`updateStamp`,`insertStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, SugarRecord value) {
                // Index 1 is the id; for example, a record with id 0 becomes NULL through the
                // nullif in the query, while id 7 is stored as 7.
                stmt.bindLong(1, value.id);
                if (value.state == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.state);
                }
                stmt.bindDouble(3, value.sugarValue);
                if (value.sugarUnit == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sugarUnit);
                }
                stmt.bindLong(5, value.age);
                stmt.bindLong(6, value.sex);
                arrayConverter.getClass();
                // systemNote is a list, so it is flattened to one string by the converter before
                // binding.
                stmt.bindString(7, IntListConverter.toDbString(value.systemNote));
                listConverter.getClass();
                stmt.bindString(8, StringListConverter.toDbString(value.userNote));
                if (value.condition == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.condition);
                }
                stmt.bindLong(10, value.updateStamp);
                // insertStamp is a nullable Long and is stored as NULL when absent, while
                // updateStamp is a primitive and is bound on every insert.
                if (value.insertStamp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.insertStamp.longValue());
                }
            }
        };
        // created but never kept
        new SugarRecordDeletionAdapter(__db);
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<SugarRecord>(__db) {
            @Override
            public final String createQuery() {
                // Every column is rewritten, including id, and the WHERE clause selects the
                // existing row by the same id.
                return "UPDATE OR ABORT `SugarRecord` SET `id` = ?,`state` = ?,`sugarValue` = ?,`sugarUnit` = ?,`age` = ?,`sex` = ?,`systemNote` = ?,`userNote` = ?,`condition` = ?,`updateStamp` = ?,`insertStamp` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, SugarRecord value) {
                stmt.bindLong(1, value.id);
                if (value.state == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.state);
                }
                stmt.bindDouble(3, value.sugarValue);
                if (value.sugarUnit == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sugarUnit);
                }
                stmt.bindLong(5, value.age);
                stmt.bindLong(6, value.sex);
                arrayConverter.getClass();
                stmt.bindString(7, IntListConverter.toDbString(value.systemNote));
                listConverter.getClass();
                stmt.bindString(8, StringListConverter.toDbString(value.userNote));
                if (value.condition == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.condition);
                }
                stmt.bindLong(10, value.updateStamp);
                if (value.insertStamp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.insertStamp.longValue());
                }
                // Parameter 12 feeds the WHERE clause and receives the same id as parameter 1. The
                // row therefore keeps its key, and a record whose id has no row updates nothing.
                stmt.bindLong(12, value.id);
            }
        };
        this.deleteByIdStatement = new SugarRecordDeleteByIdStatement(__db);
    }

    @Override
    public final void insertRecord(SugarRecord sugarRecord) {
        // Room throws here if the call is made from inside a suspending transaction, where a
        // blocking transaction would conflict with it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(sugarRecord);
            // If insert throws, this line is skipped, so endTransaction rolls the insert back and
            // the exception reaches the caller.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int updateRecord(SugarRecord sugarRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed: 1 when a row with this id exists and 0
            // when none does.
            int handle = 0 + this.deletionOrUpdateAdapter.handle(sugarRecord);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final SugarRecord getById(long id) {
        // The pooled query is acquired with one argument slot, which is filled by the id below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from SugarRecord Where id = ?;", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        SugarRecord element = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name, so the column order returned by select * does not
            // matter; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarValue");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarUnit");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            // When no row matches, moveToFirst fails, element stays null, and the method returns
            // null.
            if (cursor.moveToFirst()) {
                long j = cursor.getLong(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                double d = cursor.getDouble(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                int i = cursor.getInt(columnIndexOrThrow5);
                int i2 = cursor.getInt(columnIndexOrThrow6);
                String string3 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                this.arrayConverter.getClass();
                List<Integer> fromDbString = IntListConverter.fromDbString(string3);
                String string4 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                this.listConverter.getClass();
                // Arguments follow the constructor's order, with the two list columns decoded by
                // their converters and the nullable columns read as null when the cursor holds
                // NULL.
                element = new SugarRecord(j, string, d, string2, i, i2, fromDbString, StringListConverter.fromDbString(string4), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
            }
            return element;
        } finally {
            // The cursor is closed before the query is returned to the pool, and this also happens
            // when mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteById(long j) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // The id is bound before the transaction starts; the statement object comes from the
        // shared pool.
        acquire.bindLong(1, j);
        this.database.beginTransaction();
        try {
            // Deleting an id that has no row changes nothing and is not an error; the affected-row
            // count is discarded.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the statement for reuse even when the delete throws.
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public final ArrayList<SugarRecord> getAllDescending() {
        // Rows come newest first by updateStamp; SQL leaves the order of rows with equal
        // updateStamp unspecified.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from SugarRecord order by updateStamp desc;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarValue");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarUnit");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            // The list is sized to the cursor's row count up front, so filling it does not grow
            // the backing array.
            ArrayList<SugarRecord> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so an empty table skips the loop and returns
            // an empty list.
            while (cursor.moveToNext()) {
                long j = cursor.getLong(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                double d = cursor.getDouble(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                int i = cursor.getInt(columnIndexOrThrow5);
                int i2 = cursor.getInt(columnIndexOrThrow6);
                String string3 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                this.arrayConverter.getClass();
                arrayList.add(new SugarRecord(j, string, d, string2, i, i2, IntListConverter.fromDbString(string3), StringListConverter.fromDbString(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8)), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<SugarRecord> getAll() {
        // The same query as getAllDescending: newest first.
        return getAllDescending();
    }

    @Override
    public final ArrayList<SugarRecord> getAllAscending() {
        // Same mapping as getAllDescending but oldest first by updateStamp; ties keep no defined
        // order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from SugarRecord order by updateStamp asc;", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarValue");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sugarUnit");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            ArrayList<SugarRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long j = cursor.getLong(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                double d = cursor.getDouble(columnIndexOrThrow3);
                String string2 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                int i = cursor.getInt(columnIndexOrThrow5);
                int i2 = cursor.getInt(columnIndexOrThrow6);
                String string3 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                this.arrayConverter.getClass();
                arrayList.add(new SugarRecord(j, string, d, string2, i, i2, IntListConverter.fromDbString(string3), StringListConverter.fromDbString(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8)), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
