package app.analytics.cld

import analytics2.AnalyticsEvent

/*
- event_name - "CLD failed"
 */
class CldFailedEvent : AnalyticsEvent("CLD failed")
