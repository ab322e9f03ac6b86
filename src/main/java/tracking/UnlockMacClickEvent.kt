package tracking

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this event is reported under.
 */
class UnlockMacClickEvent : AnalyticsEvent(category = "Unlock mac - click")
