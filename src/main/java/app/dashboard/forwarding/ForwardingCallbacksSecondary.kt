/*
 * A Room auto-migration spec that adds nothing after migration: both onPostMigrate overloads
 * simply delegate to the AutoMigrationSpec defaults.
 */
package app.dashboard.forwarding

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/** Auto-migration spec that keeps the default post-migration behaviour. */
class ForwardingCallbacksSecondary : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        super.onPostMigrate(connection)
    }
}
