package analytics.events2

import analytics2.AnalyticsScreenView

/** The screen view of the account nickname dialog. */
class ScreenViewEvent : AnalyticsScreenView("Account - Edit nickname")
