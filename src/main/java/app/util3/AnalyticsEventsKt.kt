/*
 * Composable that builds screen-view data from the delegate's tracker label plus an optional name
 * and params, then passes it to ScreenView.
 */
package app.util3

import analytics2.createScreenViewData
import app.analytics4.ScreenView
import androidx.compose.runtime.Composable

@Composable
fun AnalyticsDelegate.SendScreenViewEvent(
    screenName: String? = null,
    params: List<Pair<String, Any>> = emptyList()
) {
    val screenViewData = tracker.label.createScreenViewData(screenName, params)
    ScreenView(analyticsTracker, screenViewData)
}
