/*
 * Room adapter that deletes a SugarRecord by matching its id. bind fills the DELETE query's only
 * placeholder with the entity's id, so no other fields affect which row is removed, and an id with
 * no row deletes nothing.
 */
package app.sugar;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SugarRecordDeletionAdapter extends EntityDeletionOrUpdateAdapter<SugarRecord> {
    protected SugarRecordDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SugarRecord entity) {
        statement.bindLong(1, entity.id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `SugarRecord` WHERE `id` = ?";
    }
}
