/*
 * Dwell analytics event named geofence_<tag>_dwell, with the tag from withMac. eventName gives the
 * geofence name, which is the first constructor argument.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent
import repayment.RepaymentAnalyticsEvent

class GeofenceDwellEvent(private val geofenceName: String, override val withMac: Boolean):
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_dwell"),
    RepaymentAnalyticsEvent {
    override fun eventName() = geofenceName
}
