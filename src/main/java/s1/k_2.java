package s1;

import androidx.room.RoomDatabase;

/** Room's RoomDatabase under the short names the DAO's transaction steps call. */
public abstract class k_2 extends RoomDatabase {
    public final void b() {
        // Throws on the main thread unless Room allows main-thread queries, before any transaction
        // starts.
        assertNotMainThread();
    }

    public final void c() {
        beginTransaction();
    }

    public final void o() {
        setTransactionSuccessful();
    }

    public final void j() {
        endTransaction();
    }
}
