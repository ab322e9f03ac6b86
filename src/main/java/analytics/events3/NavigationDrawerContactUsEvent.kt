package analytics.events3

import analytics2.AnalyticsEvent

/**
 * No parameters are added; only the name string distinguishes this event.
 */
class NavigationDrawerContactUsEvent : AnalyticsEvent(
    name = "Navigation drawer - Contact us"
)
