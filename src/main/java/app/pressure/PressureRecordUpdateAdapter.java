/*
 * Room update adapter that overwrites a stored PressureRecord with every field of the given
 * record, matching the row by id. createQuery supplies the UPDATE, and bind fills its twelve
 * placeholders. PressureRecordDaoImpl.updateRecord calls it inside a transaction and returns the
 * changed row count.
 */
package app.pressure;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class PressureRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<PressureRecord> {
    public final PressureRecordDaoImpl __PressureRecordDaoImpl;

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of resolving it, and the calling
        // transaction then rolls back.
        return "UPDATE OR ABORT `PressureRecord` SET `id` = ?,`state` = ?,`systolicValue` = ?,`diastolicValue` = ?,`pulseValue` = ?,`age` = ?,`sex` = ?,`systemNote` = ?,`userNote` = ?,`insertStamp` = ?,`updateStamp` = ? WHERE `id` = ?";
    }


    @Override
    public void bind(SupportSQLiteStatement supportsqlitestatement, PressureRecord pressurerecord) {
        // Parameter 1 sets id to the same value that the WHERE clause matches through parameter
        // 12, so the id column keeps its value.
        supportsqlitestatement.bindLong(1, pressurerecord.id);
        String state = pressurerecord.state;
        if(state == null)
        {
            supportsqlitestatement.bindNull(2);
        } else
        {
            supportsqlitestatement.bindString(2, state);
        }
        supportsqlitestatement.bindLong(3, pressurerecord.systolicValue);
        supportsqlitestatement.bindLong(4, pressurerecord.diastolicValue);
        supportsqlitestatement.bindLong(5, pressurerecord.pulseValue);
        supportsqlitestatement.bindLong(6, pressurerecord.age);
        supportsqlitestatement.bindLong(7, pressurerecord.sex);
        __PressureRecordDaoImpl._systemNoteConverter.getClass();
        // The notes are bound as converter text at positions 8 and 9, in the same order as the SET
        // list.
        supportsqlitestatement.bindString(8, IntListConverter.toDbString(pressurerecord.systemNote));
        __PressureRecordDaoImpl._userNoteConverter.getClass();
        supportsqlitestatement.bindString(9, StringListConverter.toDbString(pressurerecord.userNote));
        supportsqlitestatement.bindLong(10, pressurerecord.insertStamp);
        supportsqlitestatement.bindLong(11, pressurerecord.updateStamp);
        supportsqlitestatement.bindLong(12, pressurerecord.id);
    }

    public PressureRecordUpdateAdapter(PressureRecordDaoImpl pressurerecorddaoimpl, AppDatabase appdatabase) {
        super(appdatabase);
        __PressureRecordDaoImpl = pressurerecorddaoimpl;
    }


}
