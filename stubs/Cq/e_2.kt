// Stands for com.google.android.gms.location.GeofencingEvent.
package Cq

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/** Play services' GeofencingEvent under a renamed name; values pass both ways unchanged. */
typealias e_2 = GeofencingEvent

/** GeofencingEvent.hasError under its renamed name. */
fun GeofencingEvent.d(): Boolean = hasError()

/** GeofencingEvent.getGeofenceTransition under its renamed name. */
fun GeofencingEvent.b(): Int = geofenceTransition

/** GeofencingEvent.getTriggeringGeofences under its renamed name. */
fun GeofencingEvent.c(): List<Geofence>? = triggeringGeofences

/** Geofence.getRequestId under its renamed name. */
fun Geofence.d(): String = requestId
