package analytics

import analytics2.Analytics
import analytics2.AnalyticsEvent

/** Tracks a user action as an event named by its label. */
fun Analytics.trackUserAction(label: String) = trackEvent(AnalyticsEvent(label))
