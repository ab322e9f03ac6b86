package analytics.events3

import analytics2.AnalyticsEvent

/**
 * Name-only event; no offer details are attached as parameters.
 */
class NavigationDrawerProductOffersEvent : AnalyticsEvent(
    name = "Navigation drawer - product offers"
)
