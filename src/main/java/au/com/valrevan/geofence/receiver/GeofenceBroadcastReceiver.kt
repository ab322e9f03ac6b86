/*
 * Handles geofence transition broadcasts: it builds an event from the intent with e_2.a, injects
 * its dependencies, stops when event.d() is true, and otherwise branches on the code from
 * event.b(). Codes 1 and 2 track enter or exit events and then check TripRepository's travel
 * state, tracking a return-from-overseas event for ReturnedToAustralia. Code 4 tracks a dwell
 * event and asks TripRepository whether to show geofencing. A true answer shows an airport
 * notification expiring six hours later, records the airport entry and schedules
 * CheckUserCountryWorker a day ahead; a false answer tracks a swallowed notification. Each
 * analytics event is sent once with false and, when the extra-analytics flag is on, once more with
 * true.
 */
package au.com.valrevan.geofence.receiver

import Cq.e_2
import geofence.notification.GeofenceAirportNotifier
import analytics2.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import au.com.valrevan.trip.worker.CheckUserCountryWorker
import app.clock.TimeProvider
import app.di.AppComponentFactory
import app.geofence.GeofenceDwellEvent
import app.geofence.GeofenceEnterEvent
import app.geofence.GeofenceExitEvent
import app.geofence.GeofenceReturnFromOverseasEvent
import app.geofence.GeofenceShowNotificationEvent
import app.geofence.GeofenceSwallowNotificationEvent
import app.dashboard.feature.FeatureFlag
import geofence.GeofenceRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import notifications.IndependentNotifier
import app.core.FeatureFlags
import trip.geofence.GeofenceTravelState
import trip.geofence.TripRepository

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var tripRepository: TripRepository

    @Inject
    lateinit var geofenceTripRepository: GeofenceRepository

    @Inject
    lateinit var notificationLauncher: IndependentNotifier

    @Inject
    lateinit var geofenceNotificationLauncher: GeofenceAirportNotifier

    /**
     * Only now() is used, as the base for notification expiry times.
     */
    @Inject
    lateinit var kronosRepository: TimeProvider

    override fun onReceive(context: Context, intent: Intent) {
        // The event is built before injection, and the early return comes after it, so injection
        // runs even for a dropped event.
        val event = e_2.a(intent)

        (context.applicationContext as MBankingApplication).let {
            AppComponentFactory.create(it).inject(this)
        }

        // When event.d() is true, nothing is tracked or shown.
        if (event.d()) {
            Xx.a_2.a.v("GeofenceBroadcastRe").d("Error $event.errorCode")
            return
        }
        when (event.b()) {

            // GEOFENCE_TRANSITION_ENTER
            1 -> {
                // Request ids are joined with a spaced double bar, so ids A and B give A || B, and
                // that string names the geofence in every event. The !! throws when event.c() is
                // null.
                val geofenceTriggerIdList =
                    event.c()!!.joinToString(" || ") { it.requestId }

                // Here the true event is sent before the false one. The exit branch uses the same
                // order and the dwell branch the reverse.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    analytics.trackEvent(GeofenceEnterEvent(geofenceTriggerIdList, true))
                }
                analytics.trackEvent(GeofenceEnterEvent(geofenceTriggerIdList, false))

                // Enter and exit both check the travel state, so a return-from-overseas event can
                // follow either transition.
                observeTripState()

                if (isDebugMode()) {
                    geofenceNotificationLauncher.showNotification(
                        GeofenceAirportNotification(
                            geofenceTriggerIdList,
                            "DEBUG GEOFENCE_TRANSITION_ENTER",
                            "Click to test forward to trip for testing purpose",
                            kronosRepository.now() + DEFAULT_EXPIRY_MILLIS
                        )
                    )
                }
            }

            // GEOFENCE_TRANSITION_EXIT
            2 -> {
                val geofenceTriggerIdList =
                    event.c()!!.joinToString(" || ") { it.requestId }

                if (isDebugMode())
                    showDebugNotification(
                        "DEBUG GEOFENCE_TRANSITION_EXIT",
                        geofenceTriggerIdList
                    )

                if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    analytics.trackEvent(GeofenceExitEvent(geofenceTriggerIdList, true))
                }
                analytics.trackEvent(
                    GeofenceExitEvent(
                        geofenceName = geofenceTriggerIdList,
                        withMac = false
                    )
                )

                /**
                 * check the geofence travel state
                 * and track whether the customer has returned
                 * from overseas.
                 */

                observeTripState()
            }

            // GEOFENCE_TRANSITION_DWELL
            4 -> {
                val geofenceTriggerIdList =
                    event.c()!!.joinToString(" || ") { it.requestId }

                analytics.trackEvent(
                    GeofenceDwellEvent(
                        geofenceName = geofenceTriggerIdList,
                        withMac = false
                    )
                )

                if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    analytics.trackEvent(
                        GeofenceDwellEvent(
                            geofenceName = geofenceTriggerIdList,
                            withMac = true
                        )
                    )
                }
                // Only dwell leads to the airport notification; the answer decides between showing
                // it and tracking a swallowed notification.
                tripRepository.shouldShowGeofencing()
                    .observeOn(hu.a_2.a())
                    .subscribe(
                        { onEntryResult(geofenceTriggerIdList, context, it) },
                        { handleError(it) }
                    )
            }
            else -> {
                // Any other transition code gets no handling beyond this line.
                Xx.a_2.a.v("GeofenceBroadcastRe").d("${event.b()} not handled")
            }
        }
    }

    // Debug notifications are disabled
    private fun isDebugMode(): Boolean {
        return false
    }

    private fun onEntryResult(
        geofenceTriggerIdList: String,
        context: Context,
        isValidTrip: Boolean
    ) {
        if (isValidTrip) {

            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                analytics.trackEvent(
                    GeofenceShowNotificationEvent(geofenceTriggerIdList, true)
                )
            }

            analytics.trackEvent(
                GeofenceShowNotificationEvent(geofenceTriggerIdList, false)
            )

            // Expiry is now plus six hours: a now of 1,000,000 ms gives 22,600,000 ms.
            geofenceNotificationLauncher.showNotification(
                GeofenceAirportNotification(
                    geofenceTriggerIdList,
                    EXPIRY_TITLE,
                    EXPIRY_BODY,
                    kronosRepository.now() + DEFAULT_EXPIRY_MILLIS
                )
            )
            // The entry is recorded and the country check scheduled only after the notification is
            // shown, and only for a valid trip.
            tripRepository.recordAirportEntry()
            scheduleCountryCheck(context)
        } else {

            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                analytics.trackEvent(
                    GeofenceSwallowNotificationEvent(geofenceTriggerIdList, true)
                )
            }

            analytics.trackEvent(
                GeofenceSwallowNotificationEvent(geofenceTriggerIdList, false)
            )
        }
    }

    private fun showDebugNotification(title: String, geofenceTriggerIdList: String) {
        notificationLauncher.showSimpleNotification(title, geofenceTriggerIdList)
    }

    private fun observeTripState() {
        // Errors here go only to logError, not to analytics as in handleError.
        tripRepository.getTravelState().observeOn(hu.a_2.a()).subscribe(
            { handleTripState(it) },
            { logError(it) }
        )
    }

    private fun handleTripState(geofenceTravelState: GeofenceTravelState) {
        // Every other travel state is ignored.
        if (geofenceTravelState == GeofenceTravelState.ReturnedToAustralia) {
            analytics.trackEvent(GeofenceReturnFromOverseasEvent(false))

            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                analytics.trackEvent(GeofenceReturnFromOverseasEvent(true))
            }
        }
    }

    private fun scheduleCountryCheck(context: Context) {
        // Runs CheckUserCountryWorker once, one day later, and only on a connected network.
        val work =
            OneTimeWorkRequest.Builder(CheckUserCountryWorker::class.java)
                .setInitialDelay(1L, TimeUnit.DAYS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        // The unique name includes the package name, and REPLACE cancels any pending check of that
        // name, so each new airport entry restarts the one-day delay.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "checkUserOverseas${context.packageName}",
                ExistingWorkPolicy.REPLACE,
                work
            )
    }

    private fun logError(error: Throwable) {
        Xx.a_2.a.e(error)
    }

    private fun handleError(error: Throwable) {
        analytics.trackThrowable(error)
    }

    companion object {
        /**
         * Title and body of the airport notification shown for a valid trip; the body uses curly
         * apostrophes.
         */
        private const val EXPIRY_TITLE = "Safe travels!"
        private const val EXPIRY_BODY =
            "If you\u2019re travelling overseas and haven\u2019t notified us yet, let us know."

        // 6 hours
        private const val DEFAULT_EXPIRY_MILLIS = 21600000L
    }
}
