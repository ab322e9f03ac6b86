/*
 * Analytics event for the navigation drawer's create trip entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerCreateTripEvent : AnalyticsEvent(
    category = "Navigation drawer - create trip"
)
