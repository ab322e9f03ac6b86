package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing eventName changes the name this error event is reported under.
 */
class RecoverPasswordErrorUnexpected : AnalyticsEvent(eventName = "Recover password - error - unexpected")
