package app.device

import android.content.Context
import android.content.SharedPreferences
import app.network2.ArgumentSingletonHolder
import java.util.UUID

/**
 * Values made once per installation and kept in private preferences: the HMAC target that the
 * database keys are derived with, and the suffix of the database file names. Both stay the same
 * until the app's data is cleared, so each database opens with the key it was made with.
 */
class DeviceInfo private constructor(private val preferences: SharedPreferences) {

    fun hmacTarget(): String = getOrCreate(KEY_HMAC_TARGET) { UUID.randomUUID().toString() }

    fun databaseSuffix(): String = getOrCreate(KEY_DATABASE_SUFFIX) { "${UUID.randomUUID()}.db" }

    @Synchronized
    private fun getOrCreate(key: String, create: () -> String): String =
        preferences.getString(key, null) ?: create().also {
            // commit, not apply: a key lost to a crash would leave the database unreadable
            preferences.edit().putString(key, it).commit()
        }

    companion object {
        private const val PREFERENCES_NAME = "app_device_info"
        private const val KEY_HMAC_TARGET = "hmac_target"
        private const val KEY_DATABASE_SUFFIX = "database_suffix"

        val holder = ArgumentSingletonHolder<DeviceInfo, Context>({ context ->
            DeviceInfo(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
        })
    }
}
