/*
 * Analytics event for the navigation drawer header with picture; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerHeaderPictureEvent : AnalyticsEvent(
    category = "Navigation drawer - Header with picture"
)
