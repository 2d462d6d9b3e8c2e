/*
 * Holds one reusable SQL statement that deletes the SugarRecord row whose id matches its single
 * placeholder. SharedSQLiteStatement compiles it from createQuery and hands it out through acquire
 * and release.
 */
package app.sugar;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SugarRecordDeleteByIdStatement extends SharedSQLiteStatement {
    protected SugarRecordDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from SugarRecord where id = ?";
    }
}
