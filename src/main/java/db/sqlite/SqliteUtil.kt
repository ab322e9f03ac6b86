/*
 * execSql prepares, steps once and closes a statement; throwSqlError always throws SQLException.
 */
package db.sqlite

import android.database.SQLException

internal inline fun SqliteConnection.execSql(sql: String) {
    prepare(sql).use(SqliteStatement::step)
}

internal fun throwSqlError(errorCode: Int, errorMsg: String?): Nothing =
    buildString {
        append("Error code: $errorCode")
        // When the message is null, the text is only "Error code: N".
        if (errorMsg != null) {
            append(", message: $errorMsg")
        }
    }.let { message ->
        throw SQLException(message)
    }
