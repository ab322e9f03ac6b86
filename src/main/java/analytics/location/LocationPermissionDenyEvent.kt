package analytics.location

import au.com.valrevan.sumologic.SumoAnalyticsEvent
import analytics2.AnalyticsEvent

/** @AnalyticsEvent: location_permission_onboarding_deny */
class LocationPermissionDenyEvent(override val withMac: Boolean = true) :
    AnalyticsEvent("location_permission_onboarding_deny"),
    SumoAnalyticsEvent
