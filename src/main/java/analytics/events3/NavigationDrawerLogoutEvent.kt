/*
 * Analytics event for the navigation drawer's Logout entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerLogoutEvent : AnalyticsEvent(
    category = "Navigation drawer - Logout"
)
