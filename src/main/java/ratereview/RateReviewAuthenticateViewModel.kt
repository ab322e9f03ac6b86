/*
 * Runs a rate review authentication screen. At construction it loads facilities and accounts
 * concurrently, finds the facility matching the saved facilityId and exposes a product name for
 * it. On submit it fetches a token and submits the review for that facility. The UI reads
 * loadState, navigationEvent and facilityName, which are held in Compose mutable state, and each
 * event stays set until clearNavigationEvent or a later event replaces it. mfaFailed decides
 * whether a retry resubmits or reloads, and each coroutine pairs an IdlingResourceHolder acquire
 * with a release.
 */
package ratereview

import Dw.c
import Xx.a_2
import accounts2.AccountApi as AccountRepository
import analytics2.Analytics
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mfa.MfaChallengeError
import app.token.TokenProvider
import app.vrr.VrrRepository
import au.com.valrevan.mfa.model.VrrMfaRequestResult
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.vrr.model.VrrSubmit
import homeloan.ui.RateReviewAuthenticateUiState
import idling.IdlingResourceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.HomeLoanAnalytics
import unnamed.findMortgageProductCode

class RateReviewAuthenticateViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val accountsRepository: AccountRepository,
    private val vrrRepository: VrrRepository,
    private val rsaRepository: TokenProvider
) : ViewModel() {

    /**
     * Set to true when a submit or MFA attempt fails, and nothing in this class sets it back to
     * false, so every later retry resubmits.
     */
    private var mfaFailed = false

    /**
     * Read once at construction, so a missing key throws IllegalStateException and the view model
     * cannot be created.
     */
    private val facilityId = savedState.get<String>("facilityId") ?: error("Missing facilityId")

    private val _loadState = mutableStateOf<RateReviewAuthenticateUiState>(RateReviewAuthenticateUiState.Loading)
    val loadState: RateReviewAuthenticateUiState get() = _loadState.value

    /**
     * Null means there is no pending navigation.
     */
    private val _navigationEvent = mutableStateOf<NavigationEvent?>(null)
    val navigationEvent: NavigationEvent? get() = _navigationEvent.value

    /**
     * Null until a load finishes; it is also sent as the product on click analytics, so those
     * events may carry null.
     */
    private val _facilityName = mutableStateOf<String?>(null)
    val facilityName: String? get() = _facilityName.value

    /**
     * Loading begins at construction, before the UI has interacted with the view model.
     */
    init {
        loadFacility()
    }

    private fun setLoadState(state: RateReviewAuthenticateUiState) {
        _loadState.value = state
    }

    private fun setNavigationEvent(event: NavigationEvent?) {
        _navigationEvent.value = event
    }

    private fun setFacilityName(name: String?) {
        _facilityName.value = name
    }

    private fun loadFacility() {
        setLoadState(RateReviewAuthenticateUiState.Loading)
        viewModelScope.launch {
            try {
                // The release sits in finally, so acquire and release stay paired on success, on
                // failure and on cancellation.
                IdlingResourceHolder.acquire()
                // Both async calls are children of this scope, so a failure in either one cancels
                // the other and rethrows to the catch below.
                coroutineScope {
                    // c() suspends until the single delivers its value
                    val facilitiesDef = async { accountsRepository.getFacilities(false).c()?.facilityList.orEmpty() }
                    val accountsDef = async { accountsRepository.listAccounts(false).firstOrError().c().accountList }

                    val facilities = facilitiesDef.await()
                    val accounts = accountsDef.await()
                    // If no facility matches facilityId, the throw sends control to the catch,
                    // which sets the Error state.
                    val facility: Facility = facilities.find { it.resourceId == facilityId }
                        ?: throw IllegalStateException("Could not find facility")

                    setFacilityName(facility.findMortgageProductCode(accounts))
                    setLoadState(RateReviewAuthenticateUiState.Content)
                }
            } catch (e: Throwable) {
                a_2.a.e(e)
                setLoadState(RateReviewAuthenticateUiState.Error)
                // A name kept from an earlier successful load survives; otherwise an empty string
                // is set, so the name is no longer null after a failed first load.
                if (this@RateReviewAuthenticateViewModel.facilityName == null) {
                    setFacilityName("")
                }
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun onClickFinish() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorAccountsEvent())
        setNavigationEvent(NavigationEvent.Finish)
    }

    fun onClickBack() {
        analytics.trackEvent(
            HomeLoanAnalytics.ReviewSubmitRequestEvent(
                category = "screen_click",
                item = "Back",
                product = facilityName
            )
        )
        setNavigationEvent(NavigationEvent.Back)
    }

    fun onClickCancel() {
        analytics.trackEvent(
            HomeLoanAnalytics.ReviewSubmitRequestEvent(
                category = "screen_click",
                item = "Cancel",
                product = facilityName
            )
        )
        setNavigationEvent(NavigationEvent.Cancel)
    }

    fun onClickSubmit() {
        analytics.trackEvent(
            HomeLoanAnalytics.ReviewSubmitRequestEvent(
                category = "screen_click",
                item = "Submit",
                product = facilityName
            )
        )

        viewModelScope.launch {
            try {
                IdlingResourceHolder.acquire()
                setLoadState(RateReviewAuthenticateUiState.Loading)
                val rsaToken = rsaRepository.getToken()
                // A null token is sent as an empty string, so the submit still goes ahead.
                val result = vrrRepository.submitVrr(facilityId, rsaToken ?: "").c()
                setNavigationEvent(NavigationEvent.Success(result))
            } catch (e: MfaChallengeError) {
                setNavigationEvent(NavigationEvent.Failure(e.activityId, e.mfaAction))
            } catch (e: Throwable) {
                a_2.a.e(e)
                // Marks the failure so that onRetry resubmits instead of reloading.
                setMfaFailed(true)
                setLoadState(RateReviewAuthenticateUiState.Error)
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun onRetry() {
        analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorRetryEvent())
        // For example, after a failed submit mfaFailed is true and Retry calls onClickSubmit
        // again, while after a failed load it is still false and the facility is reloaded.
        if (mfaFailed) {
            onClickSubmit()
        } else {
            loadFacility()
        }
    }

    fun onMfaResult(mfaResult: VrrMfaRequestResult) {
        when (mfaResult) {
            is VrrMfaRequestResult.Success -> {
                vrrRepository.invalidateVrrCache()
                setNavigationEvent(NavigationEvent.Success(mfaResult.vrrSubmitResponse))
            }

            is VrrMfaRequestResult.Fail -> {
                mfaFailed = true
                setLoadState(RateReviewAuthenticateUiState.Error)
            }

            // Cancelling MFA reloads the facility, which resets loadState to Loading, while
            // Pending leaves every piece of state unchanged.
            VrrMfaRequestResult.Cancel -> loadFacility()
            VrrMfaRequestResult.Pending -> Unit
        }
    }

    fun clearNavigationEvent() {
        setNavigationEvent(null)
    }

    fun setMfaFailed(value: Boolean) {
        mfaFailed = value
    }

    /**
     * Failure carries the MFA activity id and action for the next screen, and Success carries the
     * submit result, which may be null.
     */
    sealed class NavigationEvent {
        object Back : NavigationEvent()
        object Cancel : NavigationEvent()

        class Failure(val activityId: String, val action: String) : NavigationEvent()
        object Finish : NavigationEvent()
        class Success(val vrrSubmit: VrrSubmit?) : NavigationEvent()
    }
}
