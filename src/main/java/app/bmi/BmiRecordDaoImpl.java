/*
 * Implements BmiRecordDao on Room. Writes run an adapter statement inside a transaction, and reads
 * run one SQL query and build each BmiRecord from its row by hand. Insert binds all thirteen
 * columns with INSERT OR REPLACE, delete matches on id alone, and both list methods return every
 * row sorted by time, newest first. The two converter fields turn the systemNote and userNote
 * lists into strings for storage and back again when reading. Every method is blocking and starts
 * with Room's check that it is not running inside a suspending transaction.
 */
package app.bmi;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import java.util.ArrayList;

public final class BmiRecordDaoImpl implements BmiRecordDao {
    /**
     * Shared by the adapters and the query path; the transactions in insert and delete wrap one
     * adapter call each.
     */
    public final RoomDatabase __db;
    public final BmiRecordInsertAdapter insertAdapter;
    public final BmiRecordDeleteAdapter deleteAdapter;
    /**
     * Reads call fromDbString on these instances, while the insert adapter calls the static
     * toDbString, so the string form written must be the one fromDbString parses.
     */
    public final IntListConverter systemNoteConverter = new IntListConverter();
    public final StringListConverter userNoteConverter = new StringListConverter();

    public BmiRecordDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.insertAdapter = new BmiRecordInsertAdapter(roomDatabase);
        this.deleteAdapter = new BmiRecordDeleteAdapter(roomDatabase);
        // The update adapter is created but never kept or used.
        new BmiRecordUpdateAdapter(roomDatabase);
    }

    @Override // app.bmi.BmiRecordDao
    public final void insert(BmiRecord bmiRecord) {
        // Room throws here if the caller is inside a suspending transaction, which this blocking
        // call cannot join.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.insertAdapter.insert(bmiRecord);
            // Only reached if the insert did not throw; endTransaction then commits, and without
            // this call it rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.bmi.BmiRecordDao
    public final void delete(BmiRecord bmiRecord) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of affected rows is ignored, so deleting a record whose id is not stored
            // changes nothing and raises no error.
            this.deleteAdapter.handle(bmiRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.bmi.BmiRecordDao
    public final ArrayList getAllRecords() {
        // No bind arguments, so the query is acquired with a count of 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM BMIRecord ORDER BY time DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is read directly rather than copied, and no cancellation signal is passed.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name once, before the loop; a renamed or missing column
            // throws here instead of producing wrong values.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "weightUnit");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "weightLbs");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "weightKg");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "heightUnit");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "heightCm");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "heightFt");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "heightIn");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "time");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "sex");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "age");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "systemNote");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "userNote");
            // The row count only presizes the list; an empty table gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The arguments must stay in the BmiRecord constructor order. NULL text columns
                // become Java null, and the notes converters receive that null as well.
                arrayList.add(new BmiRecord(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.getDouble(columnIndexOrThrow6), query.getDouble(columnIndexOrThrow7), query.getDouble(columnIndexOrThrow8), query.getLong(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), this.systemNoteConverter.fromDbString(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)), this.userNoteConverter.fromDbString(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13))));
            }
            return arrayList;
        } finally {
            // Closes the cursor, then hands the query back to Room's pool; both run even if a row
            // fails to convert.
            query.close();
            acquire.release();
        }
    }

    @Override // app.bmi.BmiRecordDao
    public final ArrayList getAll() {
        // The same query as getAllRecords: newest first.
        return getAllRecords();
    }

    /**
     * An inner class, so bind can reach the converter fields through BmiRecordDaoImpl.this.
     */
    class BmiRecordInsertAdapter extends EntityInsertionAdapter<BmiRecord> {
        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            // nullif turns an id of 0 into NULL, so a new record does not claim id 0; a nonzero
            // id, say 5, replaces the row already stored under 5 if id is the key.
            return "INSERT OR REPLACE INTO `BMIRecord` (`id`,`weightUnit`,`weightLbs`,`weightKg`,`heightUnit`,`heightCm`,`heightFt`,`heightIn`,`time`,`sex`,`age`,`systemNote`,`userNote`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, BmiRecord bmiRecord) {
            // Bound as is; the nullif in the SQL does the 0 check, not this code.
            supportSQLiteStatement.bindLong(1, bmiRecord.id);
            // Placeholder numbers 1 to 13 follow the column order in createQuery, so both must
            // change together.
            String str = bmiRecord.weightUnit;
            if (str == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, str);
            }
            supportSQLiteStatement.bindDouble(3, bmiRecord.weightLbs);
            supportSQLiteStatement.bindDouble(4, bmiRecord.weightKg);
            String str2 = bmiRecord.heightUnit;
            if (str2 == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindString(5, str2);
            }
            supportSQLiteStatement.bindDouble(6, bmiRecord.heightCm);
            supportSQLiteStatement.bindDouble(7, bmiRecord.heightFt);
            supportSQLiteStatement.bindDouble(8, bmiRecord.heightIn);
            supportSQLiteStatement.bindLong(9, bmiRecord.time);
            supportSQLiteStatement.bindLong(10, bmiRecord.sex);
            supportSQLiteStatement.bindLong(11, bmiRecord.age);
            // The result of getClass() is discarded; the conversion below goes through the static
            // toDbString.
            BmiRecordDaoImpl.this.systemNoteConverter.getClass();
            supportSQLiteStatement.bindString(12, IntListConverter.toDbString(bmiRecord.systemNote));
            BmiRecordDaoImpl.this.userNoteConverter.getClass();
            supportSQLiteStatement.bindString(13, StringListConverter.toDbString(bmiRecord.userNote));
        }

        public BmiRecordInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }
    }

    class BmiRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<BmiRecord> {
        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            // Takes 14 parameters: the 13 column values and then the id for the WHERE clause.
            return "UPDATE OR ABORT `BMIRecord` SET `id` = ?,`weightUnit` = ?,`weightLbs` = ?,`weightKg` = ?,`heightUnit` = ?,`heightCm` = ?,`heightFt` = ?,`heightIn` = ?,`time` = ?,`sex` = ?,`age` = ?,`systemNote` = ?,`userNote` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, BmiRecord bmiRecord) {
            supportSQLiteStatement.bindLong(1, bmiRecord.id);
            String str = bmiRecord.weightUnit;
            if (str == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, str);
            }
            supportSQLiteStatement.bindDouble(3, bmiRecord.weightLbs);
            supportSQLiteStatement.bindDouble(4, bmiRecord.weightKg);
            String str2 = bmiRecord.heightUnit;
            if (str2 == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindString(5, str2);
            }
            supportSQLiteStatement.bindDouble(6, bmiRecord.heightCm);
            supportSQLiteStatement.bindDouble(7, bmiRecord.heightFt);
            supportSQLiteStatement.bindDouble(8, bmiRecord.heightIn);
            supportSQLiteStatement.bindLong(9, bmiRecord.time);
            supportSQLiteStatement.bindLong(10, bmiRecord.sex);
            supportSQLiteStatement.bindLong(11, bmiRecord.age);
            BmiRecordDaoImpl.this.systemNoteConverter.getClass();
            supportSQLiteStatement.bindString(12, IntListConverter.toDbString(bmiRecord.systemNote));
            BmiRecordDaoImpl.this.userNoteConverter.getClass();
            supportSQLiteStatement.bindString(13, StringListConverter.toDbString(bmiRecord.userNote));
            // Parameter 14 finds the row by the record's own id, and SET id writes that same value
            // back, so the key does not change.
            supportSQLiteStatement.bindLong(14, bmiRecord.id);
        }

        public BmiRecordUpdateAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }
    }
}
