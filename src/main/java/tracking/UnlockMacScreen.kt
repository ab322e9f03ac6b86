package tracking

import analytics2.AnalyticsScreenView

/**
 * Changing name changes the name this screen view is reported under.
 */
class UnlockMacScreen : AnalyticsScreenView(name = "Unlock mac")
