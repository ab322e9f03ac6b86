package app.recovery

import analytics2.AnalyticsEvent

/**
 * Changing eventName changes the name this support event is reported under.
 */
class RecoverSuccessSupport : AnalyticsEvent(eventName = "Recover success - support")
