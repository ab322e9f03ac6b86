/*
 * Injects its repositories on every broadcast it receives, without checking the intent's action.
 * It then asks TripRepository whether a geofence trip is eligible and starts GeofenceRepository
 * only when the answer is true. Errors from that check are sent to analytics.
 */
package au.com.valrevan.geofence.receiver

import analytics2.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import au.com.valrevan.MBankingApplication
import app.di.AppComponentFactory
import geofence.GeofenceRepository
import javax.inject.Inject
import trip.geofence.TripRepository

class DeviceBootBroadcastReceiver : BroadcastReceiver() {
    @Inject
    lateinit var tripRepository: TripRepository

    @Inject
    lateinit var geofenceTripRepository: GeofenceRepository

    @Inject
    lateinit var analytics: Analytics

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as MBankingApplication).let {
            // Injection has to come first, because the lateinit repositories used below are set
            // only by it.
            AppComponentFactory.create(it).inject(this)
        }
        Xx.a_2.a.a("DeviceBootBroadcastReceiver woken up")
        // The result is observed on the scheduler from hu.a_2.a(), and the returned subscription
        // is not kept.
        tripRepository.isGeofenceTripEligible()
            .observeOn(hu.a_2.a())
            .subscribe(
                { onGeofenceStatus(it) },
                { handleError(it) }
            )
    }

    private fun onGeofenceStatus(isActive: Boolean) {
        if (isActive) {
            Xx.a_2.a.a("GeoFencing is On")
            geofenceTripRepository.start()
        } else {
            Xx.a_2.a.a("GeoFencing is Off")
        }
    }

    private fun handleError(error: Throwable) {
        analytics.trackThrowable(throwable = error)
    }
}
