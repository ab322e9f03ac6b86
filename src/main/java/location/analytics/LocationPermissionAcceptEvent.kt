/*
 * Analytics event with a fixed location-permission accept category, also a SumoAnalyticsEvent,
 * with withMac true by default.
 */
package location.analytics

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class LocationPermissionAcceptEvent(override val withMac: Boolean = true) :
    AnalyticsEvent(
        category = "location_permission_settings_accept"
    ),
    SumoAnalyticsEvent
