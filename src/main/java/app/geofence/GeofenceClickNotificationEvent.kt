/*
 * Builds a geofence notification-click analytics event named geofence_<tag>_click_notification,
 * with the tag from geofenceTag(withMac). eventName returns the geofence name; the constructor
 * takes withMac first.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent
import repayment.RepaymentAnalyticsEvent

class GeofenceClickNotificationEvent(override val withMac: Boolean, private val geofenceName: String):
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_click_notification"),
    RepaymentAnalyticsEvent {
    override fun eventName() = geofenceName
}
