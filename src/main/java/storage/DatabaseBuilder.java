/*
 * Wraps a Room builder so that migrations are added at once, while main-thread queries are
 * switched on only inside build(). The switch follows the flag, which can be set any time before
 * build().
 */
package storage;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

/** Room's RoomDatabase.Builder, with allowMainThreadQueries set as a flag before build(). */
public final class DatabaseBuilder {
    public final RoomDatabase.Builder builder;
    public boolean allowMainThreadQueries;

    public DatabaseBuilder(RoomDatabase.Builder builder) {
        this.builder = builder;
    }

    public void addMigration(Migration migration) {
        builder.addMigrations(migration);
    }

    public RoomDatabase build() {
        if (allowMainThreadQueries) {
            builder.allowMainThreadQueries();
        }
        return builder.build();
    }
}
