/*
 * Tracks a screen close event when the user taps Continue on the not-qualified screen, then sets
 * Acknowledged as the navigation event until the UI clears it.
 */
package ratereview

import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.util3.requireSavedState
import unnamed.HomeLoanAnalytics

class RateReviewNotQualifiedViewModel(
        private val savedState: SavedStateHandle,
        private val analytics: Analytics
) : ViewModel() {
    var navigationEvent: NavigationEvent? by mutableStateOf(null)
        private set

    fun onContinueClicked() {
        // Unlike the other screens, productCode is read from saved state each time Continue is
        // tapped, not once at construction.
        analytics.trackEvent(HomeLoanAnalytics.ScreenCloseEvent("Review my rate not qualified",
                savedState.requireSavedState("productCode")))
        navigationEvent = NavigationEvent.Acknowledged
    }

    fun clearNavigationEvent() {
        navigationEvent = null
    }

    sealed class NavigationEvent {
        object Acknowledged : NavigationEvent()
    }
}
