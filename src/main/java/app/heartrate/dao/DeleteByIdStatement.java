/*
 * Supplies Room with a reusable SQL statement that deletes one HeartRate row, with the id bound as
 * its single parameter.
 */
package app.heartrate.dao;

import androidx.room.SharedSQLiteStatement;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(AppDatabase database) {
        super(database);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from HeartRate where id = ?";
    }
}
