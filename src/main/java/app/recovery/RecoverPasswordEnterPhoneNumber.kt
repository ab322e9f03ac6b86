package app.recovery

import analytics2.AnalyticsScreenView

/**
 * Changing name changes the name this screen view is reported under.
 */
class RecoverPasswordEnterPhoneNumber : AnalyticsScreenView(name = "Recover password - enter phone number")
