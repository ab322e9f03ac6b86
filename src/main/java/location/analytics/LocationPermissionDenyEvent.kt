/*
 * Analytics event with a fixed location-permission deny category, also a SumoAnalyticsEvent, with
 * withMac true by default.
 */
package location.analytics

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class LocationPermissionDenyEvent(override val withMac: Boolean = true) :
    AnalyticsEvent(
        category = "location_permission_settings_deny"
    ),
    SumoAnalyticsEvent
