/*
 * Builds the two PendingIntents a geofence airport notification carries. The tap intent opens
 * SplashActivity with the notification's data, and the dismiss intent is a broadcast to
 * GeofenceAirportDismissBroadcastListener. The public getters only delegate to private builders,
 * and both builders use BaseNotifier.pendingIntentFlags.
 */
package geofence.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import au.com.valrevan.geofence.notification.broadcast.GeofenceAirportDismissBroadcastListener
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import notifications.BaseNotifier
import java.util.Random

object GeofenceAirportPendingIntents {

    fun getActivityPendingIntent(geofenceAirportNotification: GeofenceAirportNotification, context: Context): PendingIntent {
        return buildActivityPendingIntent(geofenceAirportNotification, context)
    }

    fun getDismissPendingIntent(geofenceAirportNotification: GeofenceAirportNotification, context: Context): PendingIntent {
        return buildDismissPendingIntent(geofenceAirportNotification, context)
    }

    private fun buildActivityPendingIntent(geofenceAirportNotification: GeofenceAirportNotification, context: Context): PendingIntent {
        val intent = SplashActivity.createGeofenceIntent(context, geofenceAirportNotification)
        // Assigning flags replaces any flags createGeofenceIntent set. NEW_TASK lets the activity
        // start from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The request code is a random int from 0 to 543253. This usually keeps each call from
        // matching an earlier PendingIntent whose intent is equal.
        return PendingIntent.getActivity(context, Random().nextInt(543254), intent, BaseNotifier.pendingIntentFlags)
    }

    private fun buildDismissPendingIntent(geofenceAirportNotification: GeofenceAirportNotification, context: Context): PendingIntent {
        val intent = GeofenceAirportDismissBroadcastListener.Companion.createIntent(context, geofenceAirportNotification)
        // A random request code is used here too, for the same reason as in the tap intent.
        return PendingIntent.getBroadcast(context, Random().nextInt(543254), intent, BaseNotifier.pendingIntentFlags)
    }
}
