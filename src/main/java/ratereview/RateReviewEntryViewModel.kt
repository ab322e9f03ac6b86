/*
 * Reports a close analytics event with the saved product code when the review request is clicked,
 * then exposes an InProgress request state. That state stays set until clearRequestState resets it
 * to null.
 */
package ratereview

import analytics2.Analytics
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.HomeLoanAnalytics
import app.util3.requireSavedState

class RateReviewEntryViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Null means no request is shown as in progress, and InProgress is the only non-null value.
     */
    private val _requestState = mutableStateOf<RequestState?>(null)
    val requestState: RequestState? get() = _requestState.value

    private fun setRequestState(state: RequestState?) {
        _requestState.value = state
    }

    fun onReviewRequestClicked() {
        analytics.trackEvent(
            HomeLoanAnalytics.ScreenCloseEvent(
                screenName = "Review my rate request in progress",
                product = savedState.requireSavedState("productCode"),
            )
        )
        setRequestState(RequestState.InProgress)
    }

    fun clearRequestState() {
        setRequestState(null)
    }

    sealed class RequestState {
        object InProgress : RequestState()
    }
}
