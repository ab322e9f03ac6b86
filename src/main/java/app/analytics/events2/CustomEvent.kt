/*
 * Analytics event whose name is the caller's string, passed straight to AnalyticsEvent.
 */
package app.analytics.events2

import analytics2.AnalyticsEvent

class CustomEvent(value: String) : AnalyticsEvent(value)
