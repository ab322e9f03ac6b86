package tracking

import analytics2.Analytics
import analytics2.AnalyticsScreenViewData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Tracks [screenViewEvent] as a screen view once when it enters the composition, and again only
 * when the event changes.
 */
@Composable
fun ViewScreen(screenAnalytics: Analytics, screenViewEvent: AnalyticsScreenViewData) {
    DisposableEffect(screenViewEvent) {
        screenAnalytics.trackScreenView(screenViewEvent.toScreenView())
        onDispose { }
    }
}
