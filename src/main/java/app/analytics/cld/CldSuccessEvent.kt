package app.analytics.cld

import analytics2.AnalyticsEvent

/*
• event_name - CLD successful
 */
class CldSuccessEvent : AnalyticsEvent("CLD successful")
