/*
 * Sends a screen view from Compose once the current lifecycle is at least RESUMED. It collects the
 * lifecycle as Compose state and launches an effect keyed on the event.
 */
package app.analytics4

import analytics2.Analytics
import analytics2.AnalyticsScreenViewData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import compose.lifecycle.LocalLifecycleOwner
import app.util3.asStateFlow

// Tracks the screen view once the lifecycle has reached at least RESUMED.
@Composable
fun ScreenView(analytics: Analytics, screenViewEvent: AnalyticsScreenViewData) {
    // The effect reads the latest analytics instance without restarting when a new one is passed.
    val updatedAnalytics by rememberUpdatedState(analytics)

    // The flow is created once per lifecycle, so recomposition does not start a new collection.
    val lifecycleOwner by LocalLifecycleOwner.current.lifecycle.let { lifecycle ->
        remember(lifecycle) { mutableStateOf(lifecycle.asStateFlow()) }.value.collectAsState()
    }

    lifecycleOwner.isAtLeast(Lifecycle.State.RESUMED).also { canShow ->
        if (canShow) {
            // The event is sent again when screenViewEvent changes. It is also sent again when the
            // lifecycle drops below RESUMED and returns, because the effect leaves and re-enters
            // composition.
            LaunchedEffect(screenViewEvent) {
                updatedAnalytics.trackScreenView(screenViewEvent.toScreenView())
            }
        }
    }
}
