package app.tracking

import analytics2.AnalyticsScreenViewData

/** A screen view of this screen name, with [additionalParams] as its parameters. */
fun String.toScreenParams(additionalParams: Map<String, Any> = emptyMap()): AnalyticsScreenViewData =
    AnalyticsScreenViewData(this, additionalParams.toList())
