// Stands for androidx.sqlite.SQLiteConnection.
package V2

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The renamed form of SQLiteConnection: the same type, with its renamed member below. */
typealias b_2 = SQLiteConnection

/** SQLiteConnection.prepare. */
fun SQLiteConnection.u1(sql: String): SQLiteStatement = prepare(sql)
