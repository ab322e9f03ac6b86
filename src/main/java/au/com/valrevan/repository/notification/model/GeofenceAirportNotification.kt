/*
 * Serializable title and message for one geofence, with a cancel time in milliseconds.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class GeofenceAirportNotification(
    val geofenceId: String,
    val title: String,
    val message: String,
    val timeCancelNotificationMs: Long
) : Serializable
