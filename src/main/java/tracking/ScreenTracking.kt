package tracking

import analytics.trackEvent
import analytics2.Analytics
import analytics2.AnalyticsScreenViewData

/** The screen view of the screen with this name, with no extra parameters. */
fun String.toScreenView(): AnalyticsScreenViewData = AnalyticsScreenViewData(this)

/** Tracks a tap on [eventName] on the screen [screenName] (the screen click event). */
fun Analytics.trackEventName(eventName: String, screenName: String) = trackEvent(eventName, screenName)
