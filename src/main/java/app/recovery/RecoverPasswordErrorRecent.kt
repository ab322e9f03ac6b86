package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this error event is reported under.
 */
class RecoverPasswordErrorRecent : AnalyticsEvent(category = "Recover password - error - recent")
