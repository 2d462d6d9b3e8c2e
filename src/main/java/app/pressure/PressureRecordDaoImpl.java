/*
 * Implements the PressureRecord data access methods on a Room database. Reads run SQL through
 * pooled RoomSQLiteQuery objects and map each cursor row into a PressureRecord. Writes go through
 * the insert and update adapters and the shared delete statement, each inside a transaction. The
 * two list columns, systemNote and userNote, pass through IntListConverter and StringListConverter
 * in both directions, and the adapters reach those converter fields through this object. Every
 * method first checks that it is not inside a suspending transaction, and every read closes its
 * cursor and releases its query in a finally block, even when mapping throws.
 */
package app.pressure;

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

public final class PressureRecordDaoImpl implements PressureRecordDao {
    /**
     * Every query and transaction in this class runs against this database, and the adapters and
     * the delete statement are built on the same instance.
     */
    public final RoomDatabase __db;
    public final PressureRecordInsertAdapter pressureRecordInsertAdapter;
    public final PressureRecordUpdateAdapter pressureRecordUpdateAdapter;
    public final PressureRecordDeleteStatement deleteByIdStatement;
    /**
     * Converter instances shared with the insert and update adapters, which reach them through
     * their back reference to this object; the conversions themselves are static calls.
     */
    public final IntListConverter _systemNoteConverter = new IntListConverter();
    public final StringListConverter _userNoteConverter = new StringListConverter();

    /**
     * The adapters receive this object while it is still being constructed; that works because the
     * converter fields are set by their declarations before the constructor body runs.
     */
    public PressureRecordDaoImpl(AppDatabase appdatabase)
    {
        __db = appdatabase;
        pressureRecordInsertAdapter = new PressureRecordInsertAdapter(this, appdatabase);
        new PressureRecordDeleteAdapter(appdatabase);
        pressureRecordUpdateAdapter = new PressureRecordUpdateAdapter(this, appdatabase);
        deleteByIdStatement = new PressureRecordDeleteStatement(appdatabase);
    }

    @Override
    public void deleteById(long l) {
        // Room's guard against calling this blocking method from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The shared statement is handed out for reuse and must go back through release in the
        // finally block so the next call can reuse it.
        SupportSQLiteStatement supportsqlitestatement = deleteByIdStatement.acquire();
        // Binds the id to the single placeholder; an id with no matching row deletes nothing.
        supportsqlitestatement.bindLong(1, l);
        __db.beginTransaction();
        try
        {
            supportsqlitestatement.executeUpdateDelete();
            // The transaction is marked successful only after the delete runs; if
            // executeUpdateDelete throws, endTransaction rolls it back.
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
            deleteByIdStatement.release(supportsqlitestatement);
        }
    }

    @Override
    public ArrayList getAllAscending() {
        // Oldest update first: stamps 300, 100, 200 come back as 100, 200, 300. The query has no
        // arguments, hence 0.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select * from PressureRecord order by updateStamp asc;", 0);
        ArrayList arrayList = null;
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the result into an in-memory cursor, and null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        try
        {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the column order of select *; a missing column throws before any row
            // is read.
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int j = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "systolicValue");
            int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "diastolicValue");
            int j1 = CursorUtil.getColumnIndexOrThrow(cursor, "pulseValue");
            int k1 = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int l = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int j2 = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int k2 = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            int l2 = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            // Sized to the row count; an empty table yields an empty list, not null, because the
            // list is created before the loop.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long recordId = cursor.getLong(i);
                // Only state and the two note columns are checked for SQL NULL; the numeric
                // columns are read directly with getInt or getLong.
                String state = cursor.isNull(j) ? null : cursor.getString(j);
                int systolicValue = cursor.getInt(k);
                int diastolicValue = cursor.getInt(i1);
                int pulseValue = cursor.getInt(j1);
                int age = cursor.getInt(k1);
                int sex = cursor.getInt(l);
                String systemNoteStr = cursor.isNull(i2) ? null : cursor.getString(i2);
                _systemNoteConverter.getClass();
                // The stored text of each note column is turned back into a list by the matching
                // converter; a NULL column passes null to it.
                ArrayList systemNote = IntListConverter.fromDbString(systemNoteStr);
                String userNoteStr = cursor.isNull(j2) ? null : cursor.getString(j2);
                _userNoteConverter.getClass();
                List userNote = StringListConverter.fromDbString(userNoteStr);
                long insertStamp = cursor.getLong(k2);
                long updateStamp = cursor.getLong(l2);
                arrayList.add(new PressureRecord(recordId, state, systolicValue, diastolicValue, pulseValue, age, sex, systemNote, userNote, insertStamp, updateStamp));
            }


        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        // arrayList stays null only if a column lookup threw, and in that case this line is not
        // reached.
        return arrayList;
    }

    @Override
    public ArrayList getAll() {
        // The same query as getAllDescending: newest first.
        return getAllDescending();
    }

    @Override
    public ArrayList getAllDescending() {
        ArrayList arrayList = null;
        // Newest update first, the reverse of getAllAscending. The row mapping below is the same,
        // so a column added to PressureRecord must be read here, in getAllAscending and in
        // getById.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select * from PressureRecord order by updateStamp desc;", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        try
        {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int j = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "systolicValue");
            int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "diastolicValue");
            int j1 = CursorUtil.getColumnIndexOrThrow(cursor, "pulseValue");
            int k1 = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int l = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int j2 = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int k2 = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            int l2 = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long recordId = cursor.getLong(i);
                String state = cursor.isNull(j) ? null : cursor.getString(j);
                int systolicValue = cursor.getInt(k);
                int diastolicValue = cursor.getInt(i1);
                int pulseValue = cursor.getInt(j1);
                int age = cursor.getInt(k1);
                int sex = cursor.getInt(l);
                String systemNoteStr = cursor.isNull(i2) ? null : cursor.getString(i2);
                _systemNoteConverter.getClass();
                ArrayList systemNote = IntListConverter.fromDbString(systemNoteStr);
                String userNoteStr = cursor.isNull(j2) ? null : cursor.getString(j2);
                _userNoteConverter.getClass();
                List userNote = StringListConverter.fromDbString(userNoteStr);
                long insertStamp = cursor.getLong(k2);
                long updateStamp = cursor.getLong(l2);
                arrayList.add(new PressureRecord(recordId, state, systolicValue, diastolicValue, pulseValue, age, sex, systemNote, userNote, insertStamp, updateStamp));
            }


        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        return arrayList;
    }

    @Override
    public int getMinDiastolic() {
        // Sorting ascending and keeping one row yields the smallest diastolic value: stored 80,
        // 72, 90 gives 72.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select diastolicValue from PressureRecord order by diastolicValue asc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        try
        {
            // An empty table returns 0, the same result as a stored 0, so callers cannot tell the
            // two apart from the value alone.
            if(cursor.moveToFirst())
            {
                // Index 0 is the only column, because the query selects just diastolicValue.
                j = cursor.getInt(0);
            } else
            {
                j = 0;
            }
            // Returning inside try still runs the finally block, so the cursor is closed and the
            // query released before the caller gets the value.
            return j;
        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
    }

    @Override
    public PressureRecord getById(long id) {
        String state;
        int systolicValue;
        int diastolicValue;
        int pulseValue;
        int age;
        int sex;
        String systemNoteStr;
        String userNoteStr;
        long insertStamp;
        long updateStamp;
        RoomSQLiteQuery roomsqlitequery;
        Cursor cursor;
        PressureRecord pressureRecord;
        String nullStr = null;

        // One bound argument, the id. The method returns the matching record, or null when no row
        // has that id.
        roomsqlitequery = RoomSQLiteQuery.acquire("select * from PressureRecord Where id = ?;", 1);
        roomsqlitequery.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        pressureRecord = null;
        try
        {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Each index variable holds the column named in its string, not the one its own name
            // suggests: recordIdIndex is state's column, stateIndex is systolicValue's, and so on
            // up to insertStampIndex, which is updateStamp's.
            int recordIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systolicValue");
            int systolicValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diastolicValue");
            int diastolicValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pulseValue");
            int pulseValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int sexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systemNote");
            int systemNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNote");
            int userNoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insertStamp");
            int insertStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateStamp");
            // Only the first row is read, so pressureRecord stays null when the cursor is empty.
            if (cursor.moveToFirst())
            {
                long recordId = cursor.getLong(i);
                state = cursor.isNull(recordIdIndex) ? null : cursor.getString(recordIdIndex);
                systolicValue = cursor.getInt(stateIndex);
                diastolicValue = cursor.getInt(systolicValueIndex);
                pulseValue = cursor.getInt(diastolicValueIndex);
                age = cursor.getInt(pulseValueIndex);
                sex = cursor.getInt(ageIndex);
                // nullStr is null, so a SQL NULL note column reaches the converter as null.
                systemNoteStr = cursor.isNull(sexIndex)?nullStr : cursor.getString(sexIndex);
                _systemNoteConverter.getClass();
                ArrayList systemNote = IntListConverter.fromDbString(systemNoteStr);
                userNoteStr =  cursor.isNull(systemNoteIndex) ? nullStr : cursor.getString(systemNoteIndex);
                _userNoteConverter.getClass();
                List userNote =  StringListConverter.fromDbString(userNoteStr);
                insertStamp = cursor.getLong(userNoteIndex);
                updateStamp = cursor.getLong(insertStampIndex);
                pressureRecord = new PressureRecord(recordId, state,systolicValue, diastolicValue,pulseValue,age,sex,systemNote,userNote,insertStamp,updateStamp);
            }

        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        return pressureRecord;
    }

    @Override
    public int getMinSystolic() {
        // Same pattern as getMinDiastolic, applied to systolicValue: the smallest stored value, or
        // 0 for an empty table.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select systolicValue from PressureRecord order by systolicValue asc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        try
        {
            if(cursor.moveToFirst())
            {
                j = cursor.getInt(0);
            } else
            {
                j = 0;
            }
            return j;
        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
    }

    @Override
    public int updateRecord(PressureRecord pressurerecord) {
        __db.assertNotSuspendingTransaction();
        int i = 0;
        __db.beginTransaction();
        try
        {
            // handle binds the record and runs the update, returning how many rows had a matching
            // id, so 0 means no stored record had that id.
            i += pressureRecordUpdateAdapter.handle(pressurerecord);
            __db.setTransactionSuccessful();
            // Returning from try still runs endTransaction, which commits because the transaction
            // was marked successful.
            return i;
        }
        finally
        {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecord(PressureRecord pressurerecord) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try
        {
            // The insert uses OR ABORT, so a conflicting row makes insert throw.
            // setTransactionSuccessful is then skipped and endTransaction rolls the insert back.
            // No generated id is returned to the caller.
            pressureRecordInsertAdapter.insert(pressurerecord);
            __db.setTransactionSuccessful();
        }
        finally
        {
            __db.endTransaction();
        }
    }

    @Override
    public int getMaxDiastolic() {
        // Descending order with limit 1 yields the largest value: stored 80, 72, 90 gives 90. An
        // empty table gives 0.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select diastolicValue from PressureRecord order by diastolicValue desc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
         try
         {
             if(cursor.moveToFirst())
             {
                j = cursor.getInt(0);

             } else
             {
                j = 0;
             }
             return j;
         }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
    }

    @Override
    public int getMinPulse() {
        // Smallest pulse value, or 0 for an empty table. Here j is returned after the finally
        // block instead of inside try, with the same result.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select pulseValue from PressureRecord order by pulseValue asc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);

         try
         {
             if(cursor.moveToFirst()) {
                j = cursor.getInt(0);

             } else {
                j = 0;
             }

         }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        return j;
    }

    @Override
    public int getMaxSystolic() {
        // Largest systolic value, or 0 when no row exists.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select systolicValue from PressureRecord order by systolicValue desc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
         try
         {
             if(cursor.moveToFirst()) {
                j = cursor.getInt(0);

             } else {
                j = 0;
             }


         }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        return j;
    }

    @Override
    public int getMaxPulse() {
        // Largest pulse value, or 0 when no row exists. Like the other min and max methods, it
        // sorts the column and keeps only the first row.
        RoomSQLiteQuery roomsqlitequery = RoomSQLiteQuery.acquire("select pulseValue from PressureRecord order by pulseValue desc limit 1", 0);
        int j = 0;
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, roomsqlitequery, false, null);
        try
        {
            if(cursor.moveToFirst()) {
                j = cursor.getInt(0);

            } else {
                j = 0;
            }
        }
        finally
        {
            cursor.close();
            roomsqlitequery.release();
        }
        return j;
    }
}
