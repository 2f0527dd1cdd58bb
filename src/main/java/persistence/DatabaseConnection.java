package persistence;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's Room database. The on* methods are the steps Room's generated open-helper delegate
 * takes on the database when it is created, opened or dropped.
 */
public abstract class DatabaseConnection extends s1.k_2 {
    public void open() {
        // Opening the writable database makes Room create or migrate it now, running the steps
        // below.
        getOpenHelper().getWritableDatabase();
    }

    public final void onCreated(SupportSQLiteDatabase db) {
        // A null mCallbacks means no callbacks were added.
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    public final void onOpened(SupportSQLiteDatabase db) {
        // The database and its invalidation tracker are set up before the onOpen callbacks run, so
        // those callbacks see an initialised database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    public final void onDropped(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }
}
