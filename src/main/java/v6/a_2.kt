@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package v6

import android.database.Cursor
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

/** Kind 5: reads (event_id, name, value) rows into target, a map from event id to its metadata set. */
class a_2(@JvmField val kind: Int, @JvmField val target: Any?) : SQLiteEventStore.Function<Cursor, Any?> {
    override fun apply(cursor: Cursor): Any? {
        val metadata = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        while (cursor.moveToNext()) {
            // Column 0 is the event id, 1 the name, 2 the value. An id's set is created on its
            // first row.
            metadata.getOrPut(cursor.getLong(0)) { HashSet() }
                .add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        // The rows are written into target, so nothing is returned.
        return null
    }
}
