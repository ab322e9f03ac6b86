// Stands for androidx.room.util.SQLiteConnectionUtil.
package R2

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/** The renamed form of SQLiteConnectionUtil as the sources reach it. */
object n_2 {
    /** getTotalChangedRows(connection). */
    fun b(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
}
