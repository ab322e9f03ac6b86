/*
 * Defines a closeable SQLite connection that prepares statements; inTransaction throws unless
 * overridden.
 */
package db.sqlite

interface SqliteConnection : AutoCloseable {
    fun prepare(sql: String): SqliteStatement

    fun inTransaction(): Boolean = throw NotImplementedError("$this does not implement inTransaction().")

    override fun close()
}
