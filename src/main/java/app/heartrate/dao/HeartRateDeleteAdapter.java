/*
 * Defines a Room adapter that deletes a HeartRate by matching the id column against the id taken
 * from the entity passed in.
 */
package app.heartrate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.monitor.kalmar.heartrate.function.database.AppDatabase;

public final class HeartRateDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public HeartRateDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override  // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM `HeartRate` WHERE `id` = ?";
    }

    @Override  // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Anything other than a HeartRate fails the cast; only id is bound, so the other fields
        // need not match the stored row.
        statement.bindLong(1, ((HeartRate) entity).id);
    }
}
