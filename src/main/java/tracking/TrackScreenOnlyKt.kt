package tracking

import analytics2.Analytics
import analytics2.trackScreenOnly as trackOn

/** The argument form of Analytics.trackScreenOnly: records [screenName] as the screen shown. */
fun trackScreenOnly(analytics: Analytics, screenName: String?) = analytics.trackOn(screenName)
