/*
 * Same pattern for dismissals: the name is geofence_<tag>_dismiss_notification and eventName
 * returns geofenceName. The constructor order is withMac first, then the name.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent
import repayment.RepaymentAnalyticsEvent

class GeofenceDismissNotificationEvent(override val withMac: Boolean, private val geofenceName: String):
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_dismiss_notification"),
    RepaymentAnalyticsEvent {
    override fun eventName() = geofenceName
}
