/*
 * Analytics event for the navigation drawer's product offers entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerProductOffersEvent : AnalyticsEvent(
    category = "Navigation drawer - product offers"
)
