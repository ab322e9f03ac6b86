package analytics.events2

import analytics2.AnalyticsScreenView

/**
 * A screen view, reported when the dialog that names an account group opens.
 */
class CustomNameScreenView : AnalyticsScreenView("Custom name")
