/*
 * Room insertion adapter that writes a whole PressureRecord. createQuery gives the INSERT with
 * eleven placeholders, and bind fills them in column order from the record's fields. The note
 * lists are turned into text by the converters reached through the owning DAO.
 */
package app.pressure;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class PressureRecordInsertAdapter extends EntityInsertionAdapter<PressureRecord> {
    public final PressureRecordDaoImpl __PressureRecordDaoImpl;

    @Override
    public String createQuery() {
        // nullif(?, 0) writes NULL when the bound id is 0, so an id of 0 is never stored as 0; OR
        // ABORT makes a conflicting row throw.
        return "INSERT OR ABORT INTO `PressureRecord` (`id`,`state`,`systolicValue`,`diastolicValue`,`pulseValue`,`age`,`sex`,`systemNote`,`userNote`,`insertStamp`,`updateStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportsqlitestatement, PressureRecord pressurerecord) {
        supportsqlitestatement.bindLong(1, pressurerecord.id);
        String state = pressurerecord.state;
        // A null state is bound as SQL NULL, because bindString does not accept null.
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
        // Parameter numbers follow the column list in createQuery: 8 is systemNote and 9 is
        // userNote, each stored as the converter's text form.
        supportsqlitestatement.bindString(8, IntListConverter.toDbString(pressurerecord.systemNote));
        __PressureRecordDaoImpl._userNoteConverter.getClass();
        supportsqlitestatement.bindString(9, StringListConverter.toDbString(pressurerecord.userNote));
        supportsqlitestatement.bindLong(10, pressurerecord.insertStamp);
        supportsqlitestatement.bindLong(11, pressurerecord.updateStamp);
    }

    public PressureRecordInsertAdapter(PressureRecordDaoImpl pressurerecorddaoimpl, AppDatabase appdatabase) {
        super(appdatabase);
        __PressureRecordDaoImpl = pressurerecorddaoimpl;
    }
}
