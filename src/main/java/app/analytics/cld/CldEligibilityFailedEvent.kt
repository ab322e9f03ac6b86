package app.analytics.cld

import analytics2.AnalyticsEvent

/**
- event_name - "CLD - Eligibility failed"
 */
class CldEligibilityFailedEvent : AnalyticsEvent("CLD - Eligibility failed")
