package tracking

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Tracks a view of the screen [screenName] (with [subName] after it, as
 * [trackScreenWithSubName] joins them) once when it enters the composition, and again only when
 * either name changes. Nothing is tracked without a screen name.
 */
@Composable
fun TrackScreen(analytics: Analytics, subName: String?, screenName: String?) {
    DisposableEffect(screenName, subName) {
        analytics.trackScreenWithSubName(screenName, subName)
        onDispose { }
    }
}
