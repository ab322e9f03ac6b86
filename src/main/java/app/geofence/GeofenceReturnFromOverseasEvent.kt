/*
 * Event named geofence_<tag>_return_from_overseas, with the tag from withMac. It implements
 * SumoAnalyticsEvent and takes no geofence name.
 */
package app.geofence

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class GeofenceReturnFromOverseasEvent(override val withMac: Boolean) :
    AnalyticsEvent("geofence_${SumoAnalyticsEvent.geofenceTag(withMac)}_return_from_overseas"),
    SumoAnalyticsEvent
