/*
 * An analytics screen view reported under the fixed name passed here.
 */
package app.recovery

import analytics2.AnalyticsScreenView

class RecoverMacEnterDob : AnalyticsScreenView(name = "Recover mac - enter dob")
