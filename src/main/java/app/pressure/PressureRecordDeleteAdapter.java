/*
 * Room deletion adapter that removes a PressureRecord by its id: createQuery supplies the DELETE
 * statement, and bind fills its single placeholder from the record, so all other fields are
 * ignored.
 */
package app.pressure;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class PressureRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter<PressureRecord> {
    public PressureRecordDeleteAdapter(AppDatabase appdatabase) {
        super(appdatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `PressureRecord` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportsqlitestatement, PressureRecord pressurerecord) {
        supportsqlitestatement.bindLong(1, pressurerecord.id);
    }


}
