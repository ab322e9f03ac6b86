package app.recovery

import analytics2.AnalyticsScreenView

/**
 * Changing screenName changes the name this screen view is reported under.
 */
class RecoverMacEnterEmail : AnalyticsScreenView(screenName = "Recover mac - enter email")
