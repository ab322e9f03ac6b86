// Stands for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase: Maven Central serves the client, but it starts only with the app's Google services configuration, which the project does not have, and reports to Google's servers; this stand-in keeps the calls on the device).
package com.google.firebase.crashlytics

import android.util.Log

/**
 * A plain stand-in for the crash reporter: there is no server, so breadcrumbs, custom keys, the
 * user id and recorded exceptions go to the device log (tag "Crashlytics"); the keys and user id
 * are kept, as the real reporter keeps them for later reports.
 */
class FirebaseCrashlytics private constructor() {

    private val customKeys = LinkedHashMap<String, String>()
    private var userId: String = ""

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        synchronized(customKeys) { customKeys[key] = value }
    }

    fun setCustomKey(key: String, value: Int) {
        setCustomKey(key, value.toString())
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun recordException(throwable: Throwable) {
        val keys = synchronized(customKeys) { customKeys.toString() }
        Log.w(TAG, "Non-fatal for user '$userId' with keys $keys", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
