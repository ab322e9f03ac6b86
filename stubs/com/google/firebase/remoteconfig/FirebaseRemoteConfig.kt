// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, which Maven Central does not serve).
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

/**
 * A plain stand-in for remote config: there is no config server, so a fetch completes at once with
 * nothing new and the active values are the in-app defaults (read from the defaults XML, in the
 * real library's <defaultsMap><entry><key/><value/></entry></defaultsMap> form). A key with no
 * value reads as "" / false / 0, with source static, as in the real library.
 */
class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = LinkedHashMap<String, String>()

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parsed = LinkedHashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) {
                            parsed[key!!] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        }
        synchronized(defaults) { defaults.putAll(parsed) }
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    /** Nothing was fetched, so nothing new becomes active. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getAll(): Map<String, FirebaseRemoteConfigValue> =
        synchronized(defaults) { defaults.mapValues { FirebaseRemoteConfigValue(it.value, VALUE_SOURCE_DEFAULT) } }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        synchronized(defaults) { defaults[key] }
            ?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_DEFAULT) }
            ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The instance of the default Firebase app, which must be initialised first. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) {
                instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
            }

        /** getInstance under its renamed name. */
        @JvmStatic
        fun f(): FirebaseRemoteConfig = getInstance()
    }
}
