/*
 * Wraps Room's open-helper callback, logging each event before delegating it. onCreate,
 * onDowngrade, onOpen and onUpgrade run inside handleFailure. onConfigure and onCorruption are
 * passed through without that guard. When a guarded delegate throws, the exception is always
 * rethrown. If the database version is at or above minDestructiveVersion, the delegate's
 * onCorruption runs first.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The wrapper reports the wrapped callback's version, so the open helper compares the same version
 * as before.
 */
class DestructiveCallback(
    private val name: String?,
    private val minDestructiveVersion: Int,
    private val callback: SupportSQLiteOpenHelper.Callback
) : SupportSQLiteOpenHelper.Callback(callback.version) {
    private val logger: Logger = Logger.getLogger("DestructiveCallback")

    private fun log(level: Level, message: String) {
        logger.log(level, "[$name] $message")
    }

    // Runs the delegated callback; at or above minDestructiveVersion a failure is also reported as corruption
    private fun handleFailure(db: SupportSQLiteDatabase, action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            // With minDestructiveVersion 5, a database at version 7 gets onCorruption and then the
            // rethrow. At version 3 it gets only the rethrow.
            if (db.version >= minDestructiveVersion) {
                log(Level.WARNING, "Falling back to onCorruption callback: $e")
                onCorruption(db)
                throw e
            } else {
                log(Level.WARNING, "Throwing exception: $e")
                throw e
            }
        }
    }

    override fun onConfigure(db: SupportSQLiteDatabase) {
        log(Level.INFO, "onConfigure")
        callback.onConfigure(db)
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        log(Level.WARNING, "onCorruption")
        callback.onCorruption(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        handleFailure(db) {
            log(Level.INFO, "onCreate")
            callback.onCreate(db)
        }
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        handleFailure(db) {
            log(Level.INFO, "onDowngrade")
            callback.onDowngrade(db, oldVersion, newVersion)
        }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        handleFailure(db) {
            log(Level.INFO, "onOpen")
            callback.onOpen(db)
        }
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        handleFailure(db) {
            log(Level.INFO, "onUpgrade")
            callback.onUpgrade(db, oldVersion, newVersion)
        }
    }
}
