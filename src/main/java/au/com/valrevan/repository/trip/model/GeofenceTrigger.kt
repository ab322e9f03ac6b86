package au.com.valrevan.repository.trip.model

import java.io.Serializable

/**
 * One circular region to watch for a trip: its request id, centre, radius in metres and how long
 * the device must stay inside before a dwell fires (null leaves the default to the caller).
 * Triggers compare by value, so a stored list can be checked for changes.
 */
data class GeofenceTrigger(
    val identifier: String,
    val latitude: Double,
    val longitude: Double,
    val radiusInMeters: Double,
    val dwellTimeSeconds: Long? = null
) : Serializable
