/*
 * Analytics event for the navigation drawer's Contact us entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerContactUsEvent : AnalyticsEvent(
    category = "Navigation drawer - Contact us"
)
