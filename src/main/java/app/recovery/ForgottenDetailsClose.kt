package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this close event is reported under.
 */
class ForgottenDetailsClose : AnalyticsEvent(category = "Forgotten details - close")
