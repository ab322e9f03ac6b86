// Stands for androidx.room.util.DBUtil.
package R2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/** The renamed form of DBUtil as the sources reach it. */
public final class c_2 {
    private c_2() {
    }

    /** DBUtil.query(db, sqLiteQuery, maybeCopy, signal). */
    public static Cursor h(RoomDatabase db, SupportSQLiteQuery sqLiteQuery, boolean maybeCopy,
            CancellationSignal signal) {
        return DBUtil.query(db, sqLiteQuery, maybeCopy, signal);
    }
}
