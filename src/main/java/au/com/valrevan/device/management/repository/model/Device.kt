/*
 * Serializable device record that holds its installed applications. It returns "Other" as the type
 * whenever nullIfBlank gives null for the model.
 */
package au.com.valrevan.device.management.repository.model

import java.io.Serializable
import app.core.nullIfBlank

data class Device(
        val model: String,
        val deviceName: String,
        val deviceDisplayName: String,
        val deviceId: String,
        val lastAccessDate: String,
        val lastAccessLocation: String?,
        val applications: List<Application>
) : Serializable {
    fun friendlyDeviceType(): String {
        val friendlyModel = model.nullIfBlank()
        return friendlyModel ?: "Other"
    }

    fun hasAuthenticator(): Boolean {
        // Returns false when applications is empty.
        return applications.any { it.isAuthenticator() }
    }
}
