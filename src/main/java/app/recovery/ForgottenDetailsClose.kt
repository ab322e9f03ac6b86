package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing eventName changes the name this close event is reported under.
 */
class ForgottenDetailsClose : AnalyticsEvent(eventName = "Forgotten details - close")
