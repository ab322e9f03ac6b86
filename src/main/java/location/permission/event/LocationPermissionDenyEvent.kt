/*
 * Analytics event with category location_permission_login_deny, also a SumoAnalyticsEvent, with
 * withMac defaulting to true.
 */
package location.permission.event

import analytics2.AnalyticsEvent
import au.com.valrevan.sumologic.SumoAnalyticsEvent

class LocationPermissionDenyEvent(override val withMac: Boolean = true) : AnalyticsEvent(category = "location_permission_login_deny"),
    SumoAnalyticsEvent
