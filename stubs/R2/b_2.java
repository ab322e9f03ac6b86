// Stands for androidx.room.util.CursorUtil.
package R2;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** The renamed form of CursorUtil as the sources reach it. */
public final class b_2 {
    private b_2() {
    }

    /** CursorUtil.getColumnIndexOrThrow(cursor, name). */
    public static int d(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
