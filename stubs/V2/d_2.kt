// Stands for androidx.sqlite.SQLiteStatement.
package V2

import androidx.sqlite.SQLiteStatement

/** The renamed form of SQLiteStatement: the same type, with its renamed members below. */
typealias d_2 = SQLiteStatement

/** SQLiteStatement.getText. */
fun SQLiteStatement.f1(index: Int): String = getText(index)

/** SQLiteStatement.step. */
fun SQLiteStatement.p1(): Boolean = step()

/** SQLiteStatement.bindText. */
fun SQLiteStatement.K(index: Int, value: String) {
    bindText(index, value)
}

/** SQLiteStatement.bindLong. */
fun SQLiteStatement.j(index: Int, value: Long) {
    bindLong(index, value)
}

/** SQLiteStatement.bindBlob. */
fun SQLiteStatement.l(index: Int, value: ByteArray) {
    bindBlob(index, value)
}

/** SQLiteStatement.bindNull. */
fun SQLiteStatement.n(index: Int) {
    bindNull(index)
}
