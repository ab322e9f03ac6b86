/*
 * Extends SQLCipher's factory so that every helper it creates can use DestructiveCallback. With
 * minDestructiveVersion -1 the configuration passes through untouched. Otherwise it is rebuilt
 * around the wrapping callback before the password-bearing superclass creates the helper.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class FallbackOpenHelperFactory(
    password: ByteArray,
    private val minDestructiveVersion: Int,
) : SupportOpenHelperFactory(password) {

    private val logger: Logger = Logger.getLogger("FallbackSupportOpenHelperFactory")

    /**
     * Only the context, name, no-backup flag and data-loss flag are carried into the new
     * configuration. The callback is replaced by the wrapper.
     */
    private fun withDestructiveCallback(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper.Configuration {
        return SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .noBackupDirectory(configuration.useNoBackupDirectory)
            .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
            .callback(DestructiveCallback(configuration.name, minDestructiveVersion, configuration.callback))
            .build()
    }

    // A minDestructiveVersion of -1 keeps the original callback
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        logger.log(Level.INFO, "create " + configuration.name + ", destructive: " + minDestructiveVersion)
        return super.create(if (minDestructiveVersion == -1) configuration else withDestructiveCallback(configuration))
    }
}
