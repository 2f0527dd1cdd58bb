/*
 * Resolves a column name to its index in a cursor, throwing instead of returning -1 when the
 * column is absent.
 */
package common;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's CursorUtil.getColumnIndexOrThrow. */
public final class CursorColumns {
    public static int indexOf(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
