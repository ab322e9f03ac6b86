package analytics.events3

import analytics2.AnalyticsEvent

/**
 * Carries only a name; nothing about the trip is attached.
 */
class NavigationDrawerCreateTripEvent : AnalyticsEvent(
    name = "Navigation drawer - create trip"
)
