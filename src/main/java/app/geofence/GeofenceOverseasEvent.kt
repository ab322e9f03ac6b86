/*
 * Event named geofence_<tag>_overseas, with the tag from withMac. It implements SumoAnalyticsEvent
 * and carries no geofence name.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class GeofenceOverseasEvent(override val withMac: Boolean) :
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_overseas"),
    SumoAnalyticsEvent
