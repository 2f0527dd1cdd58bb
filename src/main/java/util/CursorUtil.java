/*
 * A shorter name for Room's getColumnIndexOrThrow, which throws when the cursor lacks the column.
 */
package util;

import android.database.Cursor;

/** Room's CursorUtil.getColumnIndexOrThrow. */
public final class CursorUtil {
    public static int columnIndex(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
