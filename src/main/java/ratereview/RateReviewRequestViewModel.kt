/*
 * Records analytics for the rate review request form and turns submit and continue taps into
 * navigation events for the UI to consume and then clear. Both events carry the productCode taken
 * from saved state.
 */
package ratereview

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.util3.requireSavedState
import unnamed.HomeLoanAnalytics

class RateReviewRequestViewModel(
        private val savedState: SavedStateHandle,
        private val analytics: Analytics
) : ViewModel() {
    /**
     * Read once when the view model is built and used in both analytics events.
     */
    private val productCode: String = savedState.requireSavedState("productCode")

    var navigationEvent: NavigationEvent? by mutableStateOf(null)
        private set

    fun onSubmitClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ScreenCloseEvent("Review my rate request form", productCode))
        navigationEvent = NavigationEvent.Submitted
    }

    fun onContinueClicked() {
        // Continue sends a screen_click event for the variable rate request form item, while
        // submit sends a screen close event.
        analytics.trackEvent(AnalyticsEvent("screen_click") {
            addParameter("screen_name", "Review my rate request form")
            addParameter("event_item", "Variable rate request form")
            addParameter("product", productCode)
        })
        navigationEvent = NavigationEvent.Continue
    }

    fun clearNavigationEvent() {
        navigationEvent = null
    }

    sealed class NavigationEvent {
        object Submitted : NavigationEvent()
        object Continue : NavigationEvent()
    }
}
