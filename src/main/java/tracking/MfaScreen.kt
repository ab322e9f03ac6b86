package tracking

import analytics2.AnalyticsScreenView

/**
 * The phone number step of unlocking the MAC through MFA. Changing name changes the name this
 * screen view is reported under.
 */
class MfaScreen : AnalyticsScreenView(name = "Unlock mac - phone number")
