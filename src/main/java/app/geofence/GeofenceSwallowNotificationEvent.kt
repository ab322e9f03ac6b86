/*
 * Swallow-notification analytics event named geofence_<tag>_swallow_notification, with the tag
 * from geofenceTag(withMac). eventName returns geofenceName, which is the first argument.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent
import repayment.RepaymentAnalyticsEvent

class GeofenceSwallowNotificationEvent(private val geofenceName: String, override val withMac: Boolean):
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_swallow_notification"),
    RepaymentAnalyticsEvent {
    override fun eventName() = geofenceName
}
