/*
 * Reusable shared SQL statement that deletes one PressureRecord row by id; deleteById acquires it,
 * binds the id and releases it.
 */
package app.pressure;

import androidx.room.SharedSQLiteStatement;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class PressureRecordDeleteStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "delete from PressureRecord where id = ?";
    }

    public PressureRecordDeleteStatement(AppDatabase appdatabase) {
        super(appdatabase);
    }
}
