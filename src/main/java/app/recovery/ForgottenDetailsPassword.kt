package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this password event is reported under.
 */
class ForgottenDetailsPassword : AnalyticsEvent(category = "Forgotten details - password")
