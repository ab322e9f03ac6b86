/*
 * Loads the facility named by the saved-state facilityId, together with the user's accounts, and
 * exposes the result as Compose state for the rate review introduction screen. Both repository
 * calls run at once; the facility and its mortgage accounts become a Content state, and any
 * failure becomes Error. Each click handler records an analytics event and sets navigationEvent,
 * which the UI reads and then resets through clearNavigationEvent. Retry sets the state back to
 * Loading and runs the same load again.
 */
package ratereview

import accounts2.AccountApi
import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util3.requireSavedState
import au.com.valrevan.repository.accounts.model.AccountType
import homeloan.ui.RateReviewIntroductionUiData
import homeloan.ui.UiState
import idling.IdlingResourceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import unnamed.HomeLoanAnalytics
import unnamed.findMortgageProductCode

class RateReviewIntroductionViewModel(
        private val savedState: SavedStateHandle,
        private val analytics: Analytics,
        private val accountsRepository: AccountApi
) : ViewModel() {
    /**
     * Matched against each facility's resourceId, not its id, when the load looks up the facility.
     */
    private val facilityId: String = savedState.requireSavedState("facilityId")

    /**
     * Set only by a load that succeeds, so if loading fails, onNextClicked passes false.
     */
    private var hasMultipleHomeLoanAccounts = false

    var uiState: UiState by mutableStateOf(UiState.Loading)
        private set

    var navigationEvent: NavigationEvent? by mutableStateOf(null)
        private set

    var facilityName: String? by mutableStateOf(null)
        private set

    init {
        loadFacility()
    }

    /**
     * The two async calls share one coroutineScope, so if either fails, or the facility is
     * missing, the other is cancelled and the catch block sets Error. The idling resource is
     * released in finally, so every acquire is paired with a release, even on failure.
     */
    private fun loadFacility() {
        viewModelScope.launch {
            try {
                IdlingResourceHolder.acquire()
                coroutineScope {
                    val facilitiesAsync = async { accountsRepository.getFacilities(false).await()?.facilityList.orEmpty() }
                    val accountsAsync = async { accountsRepository.listAccounts(false).firstOrError().await().accountList }
                    val facilities = facilitiesAsync.await()
                    val accounts = accountsAsync.await()
                    val facility = facilities.find { it.resourceId == facilityId } ?: error("Could not find facility")
                    val mortgageAccounts = accounts.filter { it.accountTypeEnum == AccountType.MORTGAGE }
                    // With mortgage accounts A, B and C and a facility listing A and C,
                    // facilityAccounts has size 2 while hasMultipleHomeLoanAccounts is true,
                    // because it counts all three mortgage accounts, not just the facility's.
                    val facilityAccounts = mortgageAccounts.filter { it.id in facility.accountIdList }
                    facilityName = facility.findMortgageProductCode(accounts)
                    hasMultipleHomeLoanAccounts = mortgageAccounts.size > 1
                    uiState = UiState.Content(RateReviewIntroductionUiData(hasMultipleHomeLoanAccounts, facility.id.orEmpty(),
                            facilityAccounts.size))
                }
            } catch (exception: Throwable) {
                Logger2.e(exception)
                uiState = UiState.Error
                // Falls back to an empty string only when no name was set, so a name already found
                // is kept.
                if (facilityName == null) {
                    facilityName = ""
                }
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun onInfoClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorAccountsEvent())
        navigationEvent = NavigationEvent.Finish
    }

    fun onBackClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateIntroductionEvent("screen_click", "Back",
                facilityName))
        navigationEvent = NavigationEvent.Exit
    }

    fun onCancelClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateIntroductionEvent("screen_click", "Cancel",
                facilityName))
        navigationEvent = NavigationEvent.Exit
    }

    fun onDismissed() {
        navigationEvent = NavigationEvent.Dismissed
    }

    fun onNextClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateIntroductionEvent("screen_click", "Next", facilityName))
        // Passes on the flag from the last successful load.
        navigationEvent = NavigationEvent.CheckAuthenticatorBeforeNext(hasMultipleHomeLoanAccounts)
    }

    fun onRetryClicked() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorRetryEvent())
        // Loading is set before the new load starts, so the error content is replaced while the
        // new request runs.
        uiState = UiState.Loading
        loadFacility()
    }

    fun clearNavigationEvent() {
        // Clearing the event lets a handled event not be acted on a second time.
        navigationEvent = null
    }

    sealed class NavigationEvent {
        object Exit : NavigationEvent()
        data class CheckAuthenticatorBeforeNext(val hasMultipleHomeLoanAccounts: Boolean) : NavigationEvent()
        object Dismissed : NavigationEvent()
        object Finish : NavigationEvent()
    }
}
