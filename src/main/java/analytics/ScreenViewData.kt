package analytics

import analytics2.AnalyticsScreenViewData
import analytics2.createScreenViewData as createViewData

/** The analytics2 screen view data of the screen with this name, imported from this package. */
fun String.createScreenViewData(): AnalyticsScreenViewData = createViewData()
