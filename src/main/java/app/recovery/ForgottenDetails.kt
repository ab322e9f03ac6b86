package app.recovery

import analytics2.AnalyticsScreenView

/**
 * Changing name changes the name this screen view is reported under.
 */
class ForgottenDetails : AnalyticsScreenView(name = "Forgotten details")
