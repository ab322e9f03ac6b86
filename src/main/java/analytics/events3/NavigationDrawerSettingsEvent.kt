/*
 * Analytics event for the navigation drawer's Settings entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerSettingsEvent : AnalyticsEvent(
    category = "Navigation drawer - Settings"
)
