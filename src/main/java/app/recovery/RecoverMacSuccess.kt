package app.recovery

import analytics2.AnalyticsScreenView

/**
 * Changing screenName changes the name this screen view is reported under.
 */
class RecoverMacSuccess : AnalyticsScreenView(screenName = "Recover mac - success")
