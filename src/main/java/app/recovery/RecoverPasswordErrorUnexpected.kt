package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this error event is reported under.
 */
class RecoverPasswordErrorUnexpected : AnalyticsEvent(category = "Recover password - error - unexpected")
