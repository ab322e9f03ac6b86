/*
 * Analytics event for the navigation drawer's terms entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerTermsEvent : AnalyticsEvent(
    category = "Navigation drawer - Terms and conditions"
)
