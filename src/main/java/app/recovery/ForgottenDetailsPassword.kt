package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing eventName changes the name this password event is reported under.
 */
class ForgottenDetailsPassword : AnalyticsEvent(eventName = "Forgotten details - password")
