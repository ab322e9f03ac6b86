// Stands for androidx.room.util.SQLiteStatementUtil.
package R2

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** The renamed form of SQLiteStatementUtil as the sources reach it. */
object o_2 {
    /** getColumnIndex(stmt, name). */
    fun c(stmt: SQLiteStatement, name: String): Int = getColumnIndex(stmt, name)

    /** getColumnIndexOrThrow(stmt, name). */
    fun d(stmt: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(stmt, name)
}
