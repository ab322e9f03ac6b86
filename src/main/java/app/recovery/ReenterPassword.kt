/*
 * An analytics screen view reported under the fixed name passed here.
 */
package app.recovery

import analytics2.AnalyticsScreenView

class ReenterPassword : AnalyticsScreenView(name = "ReenterPassword")
