package tracking

import analytics2.Analytics
import analytics2.AnalyticsEvent

/** Tracks that the applicant closed an application flow before it was finished. */
fun trackApplicationAbandon(analytics: Analytics) {
    analytics.trackEvent(AnalyticsEvent("application_abandon"))
}
