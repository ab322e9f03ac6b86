/*
 * Creates an SQLCipher-encrypted Room database for a given Context and hands that builder to
 * ArgumentSingletonHolder. The file name is the device's database suffix, with an optional prefix
 * in front. The password is an HMAC of that file name. createDatabase opens the database for
 * writing straight away, so a wrong key or a damaged file fails during creation rather than at
 * first use. Any failure deletes the file. It is then logged, reported to errorHandler and
 * rethrown.
 */
package app.database

import android.content.Context
import androidx.room.RoomDatabase
import app.device.DeviceInfo
import app.network2.ArgumentSingletonHolder
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Subclasses supply the prefix, the Room builder and minDestructiveVersion, which
 * FallbackOpenHelperFactory receives unchanged.
 */
abstract class DatabaseSingleton<T : RoomDatabase>(
    private val namePrefix: String?,
    creator: (Context, String?, SupportOpenHelperFactory) -> T,
    private val minDestructiveVersion: Int
) : ArgumentSingletonHolder<T, Context>({ context: Context ->
    createDatabase(creator, namePrefix, minDestructiveVersion, context)
}) {

    companion object {
        private val logger = Logger.getLogger("DatabaseSingleton")

        /**
         * This is a global hook, a no-op by default, and is shared by every subclass. log2 only
         * calls it for messages that carry an exception.
         */
        var errorHandler: (String, Exception) -> Unit = { _, _ -> }

        private fun <T : RoomDatabase> createDatabase(
            creator: (Context, String?, SupportOpenHelperFactory) -> T,
            namePrefix: String?,
            minDestructiveVersion: Int,
            context: Context
        ): T {
            // The inner try deletes the file only once the native library has loaded, and the
            // outer try logs every Exception. An UnsatisfiedLinkError from loading is an Error
            // rather than an Exception, so neither catch handles it.
            try {
                SqlCipherLoader.loadNativeLibrary()
                try {
                    val database = creator(
                        context,
                        resolveDatabaseFileName(context, namePrefix),
                        createSupportFactory(context, namePrefix, minDestructiveVersion)
                    )
                    // Opening the database eagerly surfaces a wrong key or a corrupted file here
                    database.openHelper.writableDatabase
                    return database
                } catch (e: Exception) {
                    // The stored data is lost, and the next creation starts from an empty file.
                    // deleteCorruptedFile catches its own errors, so the original exception is the
                    // one rethrown.
                    deleteCorruptedFile(context, namePrefix)
                    throw e
                }
            } catch (e: Exception) {
                log2(namePrefix, Level.SEVERE, "Failed to create database", e)
                throw e
            }
        }

        private fun getAppSettings(context: Context): DeviceInfo {
            return DeviceInfo.holder.getOrCreate(context.applicationContext)
        }

        private fun createSupportFactory(
            context: Context,
            namePrefix: String?,
            minDestructiveVersion: Int
        ): SupportOpenHelperFactory {
            // The key depends on the file name, so changing the prefix or the suffix gives both a
            // new file and a new key.
            val password = hashWithHmac(
                context,
                resolveDatabaseFileName(context, namePrefix),
                getAppSettings(context).hmacTarget()
            )
            return FallbackOpenHelperFactory(password, minDestructiveVersion)
        }

        /**
         * For example, prefix "chat" with suffix "abc" gives "chat-abc", and a null prefix gives
         * just "abc".
         */
        private fun resolveDatabaseFileName(context: Context, namePrefix: String?): String {
            getAppSettings(context)
            return if (namePrefix == null) {
                getAppSettings(context).databaseSuffix()
            } else {
                "${namePrefix}-${getAppSettings(context).databaseSuffix()}"
            }
        }

        private fun deleteCorruptedFile(context: Context, namePrefix: String?) {
            try {
                val databaseName = resolveDatabaseFileName(context, namePrefix)
                log2(namePrefix, Level.WARNING, "Attempting to remove corrupted database file: $databaseName")
                val result = context.deleteDatabase(databaseName)
                log2(namePrefix, if (result) Level.INFO else Level.WARNING, "Database file deleted: $result")
            } catch (e: Exception) {
                log2(namePrefix, Level.WARNING, "Error while deleting corrupted database file", e)
            }
        }

        private fun hashWithHmac(context: Context, databaseName: String, target: String): ByteArray {
            val hasher = HmacHasherSingleton.getOrCreate(context.applicationContext)
            return hasher.hashStringWithHmac(databaseName, target).toByteArray(Charsets.UTF_8)
        }

        /**
         * A null prefix is tagged "Core" in both the log and the errorHandler message.
         */
        private fun log2(namePrefix: String?, level: Level, message: String, e: Exception? = null) {
            logger.log(level, "[${namePrefix ?: "Core"}] $message", e)
            e?.let {
                errorHandler("[${namePrefix ?: "Core"}] $message", e)
            }
        }
    }
}
