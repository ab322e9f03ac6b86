/*
 * Backs the rate-review not-eligible screen: dismiss and live-chat clicks log analytics, then set
 * a one-shot navigation value that the UI reads and resets with clearNavigation. The product code
 * comes from saved state at construction and tags the close event. currentDate is fixed at
 * construction from the time provider.
 */
package ratereview

import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics4.ScreenName
import app.util3.DateTimeUtils
import app.util3.requireSavedState
import app.clock.TimeProvider
import unnamed.HomeLoanAnalytics.ScreenCloseEvent

class RateReviewNotEligibleViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val kronosRepository: TimeProvider
) : ViewModel() {
    private val _navigation = mutableStateOf<NavigationEvent?>(null)
    /**
     * Read once at construction under the key productCode, so every close event from this instance
     * carries the same product.
     */
    private val productCode: String = savedState.requireSavedState("productCode")

    val navigation: NavigationEvent?
        get() = _navigation.value

    /**
     * Evaluated once, so it does not change while the ViewModel lives.
     */
    private val _currentDate =
        mutableStateOf(DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant()))

    val currentDate: String
        get() = _currentDate.value

    fun onDismissClicked() {
        // The screen name is a fixed string, not the ScreenName label that the live-chat event
        // uses.
        analytics.trackEvent(
            ScreenCloseEvent(
                screenName = "Review my rate user not eligible",
                product = productCode
            )
        )
        setNavigation(NavigationEvent.Dismiss)
    }

    fun onLiveChatClicked() {
        analytics.trackScreenClick(
            eventItem = "Start Live Chat",
            screenName = ScreenName.REVIEW_MY_RATE_NOT_ELIGIBLE.label,
        )
        setNavigation(NavigationEvent.LiveChat)
    }

    /**
     * Setting null marks the pending event as handled.
     */
    fun clearNavigation() {
        setNavigation(null)
    }

    private fun setNavigation(navigation: NavigationEvent?) = run { _navigation.value = navigation }

    /**
     * Sealed, so exhaustive when checks cover both outcomes.
     */
    sealed class NavigationEvent {
        data object Dismiss : NavigationEvent()
        data object LiveChat : NavigationEvent()
    }
}
