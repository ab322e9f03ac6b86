/*
 * Registers trip geofences with the platform geofencing client and reports travel-state analytics.
 * Each public update call runs syncGeofences. It builds a request from the trip repository's
 * triggers on the main scheduler, then adds the request on the UI scheduler through one shared
 * broadcast PendingIntent. The trigger list and its clock time are stored in the encrypted
 * repository only after the client reports success, and that stored copy decides whether the next
 * update resyncs. Each sync also reads the travel state once and sends overseas or return events.
 */
package geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import analytics2.Analytics
import app.clock.TimeProvider
import app.core.ApiException2 as ApiException
import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.dashboard.feature.FeatureFlag
import app.data.EncryptedRepository
import app.geofence.GeofenceOverseasEvent
import app.geofence.GeofenceReturnFromOverseasEvent
import app.logging.ErrorLogger
import au.com.valrevan.geofence.receiver.GeofenceBroadcastReceiver
import au.com.valrevan.repository.trip.model.GeofenceTrigger
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import trip.geofence.GeofenceTravelState
import trip.geofence.TripRepository
import Xx.a_2

class GeofenceTripRepositoryImpl(
    private val tripRepository: TripRepository,
    private val scheduler: SchedulerProvider,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val context: Context,
    private val encryptedRepository: EncryptedRepository,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags
) : GeofenceRepository {

    companion object {
        /**
         * Storage key for the last registered GeofenceList; if it changes, the saved copy is not
         * found and the next update resyncs.
         */
        private const val GEOFENCE_KEY = "travel_geofences_registeres"
        // 90 days
        private const val GEOFENCES_SYNC_PERIOD_IN_MILLIS = 7776000000L
        /**
         * From Android 12 (S) a PendingIntent must declare its mutability; it is mutable so the
         * location service can add the transition data, and FLAG_UPDATE_CURRENT keeps reusing one
         * intent.
         */
        private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    private val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    /**
     * Lazy, so the same PendingIntent is used for every add within this instance.
     */
    private val pendingIntent: PendingIntent by lazy(::createPendingIntent)

    /**
     * Emits a request only when a sync is needed; every other case ends in an ApiException error,
     * which syncGeofences passes to logError, so nothing is registered.
     */
    private fun buildSyncRequest(forceSyncGeofences: Boolean): Single<GeofenceRequest> {
        return tripRepository.isGeofenceTripEligible()
            .flatMap { isGeoFencingOn: Boolean ->
                val geofenceTriggers = tripRepository.getGeofenceTriggers()
                // When nothing is saved yet, the default has an empty list and time 0, so any
                // non-empty trigger list counts as changed.
                val oldSavedList = encryptedRepository.getObjectOrDefault(GeofenceList::class.java, GEOFENCE_KEY, GeofenceList())
                val now = kronosRepository.now()
                // Example: saved at T, checked at T plus 90 days plus 1 ms gives true; exactly 90
                // days after T gives false.
                val has3MonthsPassed = now > (oldSavedList.timeSaved + (GEOFENCES_SYNC_PERIOD_IN_MILLIS))
                // List equality is order-sensitive, so the same triggers in a new order count as a
                // change.
                val hasListChanges = oldSavedList.list != geofenceTriggers
                if (!isGeoFencingOn) {
                    return@flatMap Single.error<GeofenceRequest>(ApiException("isGeoFencingOn"))
                }
                if (geofenceTriggers.isEmpty()) {
                    return@flatMap Single.error<GeofenceRequest>(ApiException("no geo fences"))
                }
                // Any one of a changed list, an expired period or a forced call is enough, and the
                // request carries now as its timeSaved.
                if ((hasListChanges || has3MonthsPassed || forceSyncGeofences)) {
                    return@flatMap Single.just(
                        GeofenceRequest(
                            geofenceList = GeofenceList(geofenceTriggers, now),
                            geofenceRequest = buildGeofencingRequest(geofenceTriggers)
                        )
                    )
                }
                return@flatMap Single.error<GeofenceRequest>(ApiException("no geofences to syncTrip"))
            }.subscribeOn(scheduler.mainScheduler)
    }

    private fun syncGeofences(forceSyncGeofences: Boolean = false) {
        // The two subscriptions are independent, so a failed geofence request does not stop the
        // travel-state read.
        val requestSetSingle = buildSyncRequest(forceSyncGeofences)
        requestSetSingle
            .observeOn(uiScheduler)
            .subscribe(
                ::addGeofences,
                ::logError
            )

        tripRepository.getTravelState()
            .observeOn(uiScheduler)
            .subscribe(
                this::trackGeofencingState,
                ::logTripStateError
            )
    }

    /**
     * The base event (false) is always sent for a leave or a return, and the extra event (true) is
     * sent as well when the flag is on, so one transition can give two events.
     */
    private fun trackGeofencingState(travelState: GeofenceTravelState) {
        when (travelState) {
            GeofenceTravelState.ReturnedToAustralia -> {
                analytics.trackEvent(GeofenceReturnFromOverseasEvent(false))
                if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    return
                }
                analytics.trackEvent(GeofenceReturnFromOverseasEvent(true))
            }
            GeofenceTravelState.LeftAustralia -> {
                analytics.trackEvent(GeofenceOverseasEvent(false))
                if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    return
                }
                analytics.trackEvent(GeofenceOverseasEvent(true))
            }
            GeofenceTravelState.NotTravelling -> Unit
            GeofenceTravelState.InAustralia -> Unit
            GeofenceTravelState.AbroadAfterReturn -> Unit
        }
    }

    private fun logError(exception: Throwable) {
        a_2.a.e(exception)
    }

    private fun logTripStateError(exception: Throwable) {
        a_2.a.e(exception)
    }

    private fun buildGeofencingRequest(geofenceTriggers: List<GeofenceTrigger>): GeofencingRequest {
        // This initial trigger makes ENTER and DWELL fire at registration when the device is
        // already inside a region.
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_DWELL)
            .addGeofences(geofenceTriggers.map {
                // Defaults to 75 minutes when no dwell time is given
                val dwellTimeInMilis = it.dwellTimeSeconds?.toInt()?.times(1000) ?: 4500000
                // Each trigger becomes a circular region keyed by its identifier and watched for
                // enter, dwell and exit. For example, a dwellTimeSeconds of 600 gives a 600000 ms
                // loitering delay. Each fence expires after 365 days.
                Geofence.Builder()
                    .setRequestId(it.identifier)
                    .setCircularRegion(it.latitude.toDouble(), it.longitude.toDouble(), it.radiusInMeters.toFloat())
                    .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER or
                            Geofence.GEOFENCE_TRANSITION_DWELL or
                            Geofence.GEOFENCE_TRANSITION_EXIT
                    )
                    .setLoiteringDelay(dwellTimeInMilis)
                    .setExpirationDuration(TimeUnit.DAYS.toMillis(365.toLong()))
                    .build()
            })
            .build()
    }

    private fun createPendingIntent(): PendingIntent {
        // An explicit intent to GeofenceBroadcastReceiver with request code 0, so every add
        // targets the same PendingIntent.
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags)
    }

    /**
     * Resyncs only when the trigger list changed or the 90-day period has passed.
     */
    override fun updateGeofences() {
        syncGeofences()
    }

    /**
     * Skips the change and age checks, but still needs eligibility and at least one trigger.
     */
    override fun forceUpdateGeofences() {
        syncGeofences(forceSyncGeofences = true)
    }

    /**
     * The permission lint is suppressed here, and a missing location permission surfaces instead
     * as the SecurityException caught below.
     */
    @SuppressLint("MissingPermission")
    private fun addGeofences(requestSet: GeofenceRequest) {
        a_2.a.a("Adding geofences")
        try {
            geofencingClient.addGeofences(requestSet.geofenceRequest, pendingIntent)
                .addOnSuccessListener {
                    // Saving only on success means a failed add leaves the old list stored, so a
                    // changed list is retried on the next update.
                    encryptedRepository.putValue(GEOFENCE_KEY, requestSet.geofenceList)
                    a_2.a.a("Added geofences")
                }
                .addOnFailureListener {
                    onAddGeofencesFailed(it)
                }
        } catch (e: SecurityException) {
            ErrorLogger.logThrowable(e, "GeofenceTripRepositoryImpl", "Add geofence should not be reachable without location permissions", analytics)
        }
    }

    private fun onAddGeofencesFailed(exception: Exception) {
        a_2.a.f(exception, "Failed to add geofences")
        // Besides going to a_2.a.f, the failure is sent to analytics as a tracked throwable.
        analytics.trackThrowable(exception)
    }
}
