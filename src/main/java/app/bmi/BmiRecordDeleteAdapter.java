/*
 * Deletes one BMIRecord row by id: bind puts only the record's id into the single placeholder, so
 * other fields are ignored and an unknown id deletes nothing.
 */
package app.bmi;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BmiRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter<BmiRecord> {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `BMIRecord` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, BmiRecord bmiRecord) {
        supportSQLiteStatement.bindLong(1, bmiRecord.id);
    }

    /**
     * Protected, so it is built from this package, as BmiRecordDaoImpl does.
     */
    protected BmiRecordDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
