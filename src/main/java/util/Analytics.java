/*
 * Static passthroughs to Room's CursorUtil: getColumnIndex gives -1 for a missing column, while
 * getColumnIndexOrThrow throws.
 */
package util;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's CursorUtil column lookups. */
public final class Analytics {
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
