// Stands for com.google.android.gms.location.GeofencingEvent (play-services-location), under a renamed name.
package Cq

import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/**
 * GeofencingEvent under its renamed name: a (fromIntent), d (hasError), b (getGeofenceTransition)
 * and c (getTriggeringGeofences), each handing on to the real event.
 */
class e_2 private constructor(private val event: GeofencingEvent) {

    /** GeofencingEvent.hasError. */
    fun d(): Boolean = event.hasError()

    /** GeofencingEvent.getErrorCode. */
    val errorCode: Int get() = event.errorCode

    /** GeofencingEvent.getGeofenceTransition. */
    fun b(): Int = event.geofenceTransition

    /** GeofencingEvent.getTriggeringGeofences. */
    fun c(): List<Geofence>? = event.triggeringGeofences

    override fun toString(): String = event.toString()

    companion object {
        /** GeofencingEvent.fromIntent; the intent must be one that Location Services delivered. */
        @JvmStatic
        fun a(intent: Intent): e_2 = e_2(
            requireNotNull(GeofencingEvent.fromIntent(intent)) { "Not a geofencing intent: $intent" }
        )
    }
}
