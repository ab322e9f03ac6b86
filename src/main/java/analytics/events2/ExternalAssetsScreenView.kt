package analytics.events2

import analytics2.AnalyticsScreenView

/** The screen view of the external assets screen (net position with external assets and liabilities). */
class ExternalAssetsScreenView : AnalyticsScreenView("External assets")
