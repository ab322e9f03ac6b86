package app.analytics.cld

import analytics2.AnalyticsEvent

/**
 * Sent under a fixed name and adds no parameters.
 */
class AccountDetailsCldClickEvent : AnalyticsEvent(name = "Account details - Credit limit decrease - On click")
