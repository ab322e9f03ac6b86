/*
 * Provides the same connection-to-database forwarding as Migration, but as an interface with
 * silent defaults: other connection types and an unoverridden database migrate do nothing instead
 * of throwing.
 */
package app.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationHandler {
    fun migrate(connection: SQLiteConnection) {
        if (connection is SupportSQLiteConnection) {
            migrate(connection.db)
        }
    }
    fun migrate(db: SupportSQLiteDatabase) {}
}
