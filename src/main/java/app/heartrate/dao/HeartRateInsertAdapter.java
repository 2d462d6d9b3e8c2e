/*
 * Binds a HeartRate's eight fields into the INSERT OR REPLACE statement that Room runs when
 * HeartRateDaoImpl.insert calls this adapter. The two list fields are turned into text by the
 * converters before binding.
 */
package app.heartrate.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bmi.convert.IntListConverter;
import app.bmi.convert.StringListConverter;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class HeartRateInsertAdapter extends EntityInsertionAdapter {
    public final HeartRateDaoImpl dao;

    public HeartRateInsertAdapter(HeartRateDaoImpl dao, AppDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override  // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        HeartRate heartRate = (HeartRate) entity;
        // Positions 1 to 8 must match the column list in createQuery; reordering only one side
        // stores values in the wrong columns.
        statement.bindLong(1, heartRate.id);
        statement.bindLong(2, heartRate.timeStamp);
        statement.bindLong(3, heartRate.bpm);
        statement.bindLong(4, heartRate.userStateId);
        statement.bindLong(5, heartRate.sex);
        String systemNoteText = IntListConverter.toDbString(heartRate.systemNote);
        statement.bindString(6, systemNoteText);
        String userNoteText = StringListConverter.toDbString(heartRate.userNote);
        statement.bindString(7, userNoteText);
        statement.bindLong(8, heartRate.age);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // nullif binds NULL in place of an id of 0, so the table's own key rule supplies the id. A
        // nonzero id that conflicts with a unique key replaces the existing row.
        return "INSERT OR REPLACE INTO `HeartRate` (`id`,`timeStamp`,`bpm`,`userStateId`,`sex`,`systemNote`,`userNote`,`age`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
