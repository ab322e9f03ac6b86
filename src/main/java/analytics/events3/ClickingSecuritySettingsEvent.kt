/*
 * Analytics event for tapping security settings during browser registration; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class ClickingSecuritySettingsEvent : AnalyticsEvent(
    category = "Clicking on security settings - Browser registration - security settings"
)
