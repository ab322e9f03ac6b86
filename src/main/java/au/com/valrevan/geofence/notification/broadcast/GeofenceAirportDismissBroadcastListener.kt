/*
 * Turns a broadcast carrying a GeofenceAirportNotification into geofence dismiss analytics.
 * createIntent stores the notification in the extras under EXTRAS_NOTIFICATION, and onReceive
 * reads it back from the same key. Injection and tracking happen only when that notification is
 * present. One event is always sent with false, and a second with true when the extra-analytics
 * feature flag is on.
 */
package au.com.valrevan.geofence.notification.broadcast

import analytics2.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import app.di.AppComponentFactory
import app.geofence.GeofenceDismissNotificationEvent
import app.dashboard.feature.FeatureFlag
import javax.inject.Inject
import app.core.FeatureFlags
import app.util2.isAtLeastAndroid13

class GeofenceAirportDismissBroadcastListener : BroadcastReceiver() {

    /**
     * Set by the inject call in onReceive; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    companion object {
        fun createIntent(
            context: Context,
            geofenceAirportNotification: GeofenceAirportNotification
        ): Intent {
            return Intent(context, GeofenceAirportDismissBroadcastListener::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putSerializable("EXTRAS_NOTIFICATION", geofenceAirportNotification)
                    }
                )
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        val airportNotification: GeofenceAirportNotification? =
            intent.extras?.let {
                // On Android 13 and later the typed getSerializable overload is used. Older
                // versions cast with as?, so a value of another type gives null instead of a
                // crash.
                if (isAtLeastAndroid13()) {
                    it.getSerializable(
                        "EXTRAS_NOTIFICATION",
                        GeofenceAirportNotification::class.java
                    )
                } else {
                    it.getSerializable("EXTRAS_NOTIFICATION")
                            as? GeofenceAirportNotification
                }
            }

        // Without extras or the notification, nothing happens, not even injection.
        airportNotification?.apply {

            val appComponent = context.applicationContext as MBankingApplication

            AppComponentFactory.create(appComponent)
                .inject(this@GeofenceAirportDismissBroadcastListener)

            val geofenceId = geofenceId
            analytics.trackEvent(GeofenceDismissNotificationEvent(false, geofenceId))

            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                val geofenceId = this.geofenceId
                analytics.trackEvent(GeofenceDismissNotificationEvent(true, geofenceId))
            }
        }
    }
}
