/*
 * Pairs the triggers to store with the platform request that registers them.
 */
package geofence

import com.google.android.gms.location.GeofencingRequest

data class GeofenceRequest(
    val geofenceList: GeofenceList,
    val geofenceRequest: GeofencingRequest
)
