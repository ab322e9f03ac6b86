/*
 * Posts an Android notification for a GeofenceAirportNotification. It gets tap and dismiss
 * PendingIntents from GeofenceAirportPendingIntents, chains the title, message, timeout and both
 * intents onto l_2 with the base notifier's channel, icon and app name, and passes the result to
 * notificationManager.
 */
package geofence.notification

import android.content.Context
import L1.l_2
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import notifications.BaseNotifier
import util.ids.RequestIdGenerator

class GeofenceAirportNotifier(context: Context) : BaseNotifier<GeofenceAirportNotification>(context) {

    fun showNotification(geofenceAirportNotification: GeofenceAirportNotification) {
        val pendingIntent = GeofenceAirportPendingIntents.getActivityPendingIntent(geofenceAirportNotification, context)
        val deletePendingIntent = GeofenceAirportPendingIntents.getDismissPendingIntent(geofenceAirportNotification, context)
        // One channel value is read once and passed to both e_2 and g, so both calls get the same
        // channel.
        val channelId = getChannelName()
        val notification = l_2
            .e_2(context, channelId)
            .w(getSmallIcon())
            .y(l_2.c_2().h(geofenceAirportNotification.message))
            .k(geofenceAirportNotification.title)
            .j(geofenceAirportNotification.message)
            .f(true)
            .u(0)
            .B(geofenceAirportNotification.timeCancelNotificationMs)
            .o(getAppName())
            .g(channelId)
            .m(deletePendingIntent)
            .i(pendingIntent)
            .l(7)
            .c()
        // The id comes from RequestIdGenerator.nextId(), so whether this replaces an earlier
        // notification depends on that generator.
        notificationManager.notify(RequestIdGenerator.nextId(), notification)
    }
}
