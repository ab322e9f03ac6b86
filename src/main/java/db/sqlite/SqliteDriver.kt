package db.sqlite

/**
 * Opens connections to a SQLite database.
 */
interface SqliteDriver {
    /**
     * Open a connection to the database at [fileName].
     */
    fun open(fileName: String): SqliteConnection

    /**
     * Defaults to false. Only drivers that override this report WAL as on.
     */
    fun isWalEnabled(): Boolean = false
}
