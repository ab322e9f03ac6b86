package tracking

import analytics2.AnalyticsEvent

/**
 * Changing category changes the name this event is reported under.
 */
class UnlockMacBackEvent : AnalyticsEvent(category = "Unlock mac - back")
