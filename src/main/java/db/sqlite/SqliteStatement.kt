/*
 * Wraps a prepared statement whose parameters are bound and columns read by index, stepped through
 * rows, reset and closed.
 */
package db.sqlite

interface SqliteStatement : AutoCloseable {
    fun getLong(index: Int): Long

    /**
     * Any nonzero value reads as true.
     */
    fun getBoolean(index: Int): Boolean = getLong(index) != 0L

    fun getBlob(index: Int): ByteArray

    fun getText(index: Int): String

    fun getColumnCount(): Int

    fun getColumnName(index: Int): String

    fun bindLong(index: Int, value: Long)

    fun bindBlob(index: Int, value: ByteArray)

    fun bindText(index: Int, value: String)

    fun bindNull(index: Int)

    fun isNull(index: Int): Boolean

    fun step(): Boolean

    fun reset()

    override fun close()
}
