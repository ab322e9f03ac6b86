/*
 * Geofence triggers last registered, with the clock time they were saved.
 */
package geofence

import au.com.valrevan.repository.trip.model.GeofenceTrigger

data class GeofenceList(val list: List<GeofenceTrigger> = emptyList(), val timeSaved: Long = 0L)
