package tracking

import analytics2.AnalyticsScreenViewData

/** The screen view of the screen with this name, with [additionalInfo] as its parameters. */
fun String.trackScreenName(additionalInfo: List<Pair<String, Any>> = emptyList()): AnalyticsScreenViewData =
    AnalyticsScreenViewData(this, additionalInfo)
