package app.tracking

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Tracks the event named [event] once when it enters composition (and again when the event,
 * screen or params change), with [params] and the [screenName] it was shown on. A null event
 * tracks nothing.
 */
@Composable
fun TrackAnalyticsEvent(
    analytics: Analytics,
    event: String?,
    screenName: String?,
    params: List<Pair<String, Any>> = emptyList(),
) {
    if (event == null) return
    LaunchedEffect(event, screenName, params) {
        analytics.trackEvent(
            AnalyticsEvent(event) {
                params.forEach { (key, value) -> addParameter(key, value) }
                addParameter("screen_name", screenName)
            }
        )
    }
}
