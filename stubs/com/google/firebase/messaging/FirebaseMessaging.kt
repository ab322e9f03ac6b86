// Stands for com.google.firebase.messaging.FirebaseMessaging (Firebase: Maven Central serves the client, but it starts only with the app's Google services configuration, which the project does not have, and takes its token from Google's servers).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

/**
 * A plain stand-in for the push messaging client: with no Google services configuration there is
 * no registration server, so the token task fails as the real client's does when the service is
 * not available.
 */
class FirebaseMessaging private constructor() {

    fun getToken(): Task<String> = Tasks.forException(IOException(SERVICE_NOT_AVAILABLE))

    /** getToken under its renamed name. */
    fun i(): Task<String> = getToken()

    companion object {
        private const val SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance

        /** getInstance under its renamed name. */
        @JvmStatic
        fun g(): FirebaseMessaging = getInstance()
    }
}
