package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this support event is reported under.
 */
class RecoverSuccessSupport : AnalyticsEvent(category = "Recover success - support")
