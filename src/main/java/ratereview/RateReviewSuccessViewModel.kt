/*
 * Shows the accounts from a rate-review submission: init starts loadAccounts, which runs
 * loadAccountsData in viewModelScope, fetches the account list, keeps accounts whose ids belong to
 * eligible-flagged entries of the saved VrrSubmit, fetches their interest rates and publishes
 * Content. errorMessage is reused to hold the first matched account's product code, which the back
 * and close events send as product. retry logs an event and reruns the same load.
 */
package ratereview

import accounts2.AccountApi
import accounts2.getAccountDescription
import accounts2.getNicknameOrProduct
import analytics2.Analytics
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interest.rates.StringKeys
import app.interest.rates.isDebitRateFixed
import app.util3.ResourceProvider
import au.com.valrevan.repository.vrr.model.VrrSubmit
import homeloan.ui.RateReviewSuccessUiState
import idling.IdlingResourceHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger
import unnamed.HomeLoanAnalytics.ReviewRateErrorAccountsEvent
import unnamed.HomeLoanAnalytics.ReviewRateErrorRetryEvent
import unnamed.HomeLoanAnalytics.ReviewRateRequestReceivedEvent
import unnamed.toProductCode

class RateReviewSuccessViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val accountsRepository: AccountApi
) : ViewModel() {

    private val _uiState = mutableStateOf<RateReviewSuccessUiState>(RateReviewSuccessUiState.Empty)
    private val _navigation = mutableStateOf<NavigationEvent?>(null)
    private val _errorMessage = mutableStateOf<String?>(null)

    /**
     * May be null; then no ids match and the screen shows an empty Content list.
     */
    private val vrrSubmit = savedState.get<VrrSubmit>("vrrSubmitResponse")

    val uiState: RateReviewSuccessUiState
        get() = _uiState.value

    val navigation: NavigationEvent?
        get() = _navigation.value

    val errorMessage: String?
        get() = _errorMessage.value

    init {
        loadAccounts()
    }

    private fun setErrorMessage(error: String?) = run { _errorMessage.value = error }

    private fun setNavigation(navigation: NavigationEvent?) = run { _navigation.value = navigation }

    private fun setUiState(data: RateReviewSuccessUiState) = run { _uiState.value = data }

    private fun loadAccounts() {
        // Reset to Empty before every load, including each retry.
        setUiState(RateReviewSuccessUiState.Empty)
        viewModelScope.launch {
            try {
                // Released in finally, so the idling count stays balanced when loading fails.
                IdlingResourceHolder.acquire()
                // coroutineScope makes a failure inside loadAccountsData surface in this catch.
                coroutineScope {
                    loadAccountsData()
                }
            } catch (e: Throwable) {
                Logger.error(e)
                // A failure leaves the state at Loading, not Content, and sets the message to an
                // empty string only when none is set, so a product code from before is kept.
                setUiState(RateReviewSuccessUiState.Loading)
                if (errorMessage == null) setErrorMessage("")
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    private suspend fun loadAccountsData() {
        // firstOrError takes the first emission; an empty stream fails and ends up in the catch
        // above.
        val accounts = accountsRepository.listAccounts(false).firstOrError().await().accountList

        // Example: submitted A(eligible) and B(not eligible) gives [A]; a null submit or account
        // list gives an empty list.
        val ineligibleAccountIds =
            vrrSubmit?.accounts?.orEmpty()?.filter { it.eligible }?.map { it.resourceId }
                .orEmpty()
        // Turning an empty match into null skips the rate request and yields an empty list below.
        val ineligibleAccounts = accounts.filter { ineligibleAccountIds.contains(it.resourceId) }
            .ifEmpty { null }

        val accountRates = ineligibleAccounts?.let {
            val accountIds = it.map { account -> account.resourceId }
            // Null when getInterestRates returns null; null entries are dropped.
            accountsRepository.getInterestRates(accountIds)?.await()?.filterNotNull()
        }

        // Null when nothing matched, which clears any earlier value.
        setErrorMessage(ineligibleAccounts?.firstOrNull()?.toProductCode())
        // The rate type is the fixed or variable string, or null when no rates or no match for
        // that account id.
        val userAccounts = ineligibleAccounts?.map { account ->
            RateReviewSuccessUiState.Models.AccountUiData(
                name = account.getNicknameOrProduct(),
                bsbAccountNumber = account.getAccountDescription(),
                interestRateType = accountRates?.isDebitRateFixed(account.resourceId)
                    ?.let { isFixedSelected ->
                        if (isFixedSelected) stringProvider.getResourceString(StringKeys.fixedRate)
                        else stringProvider.getResourceString(StringKeys.variableRate)
                    }
            )
        }.orEmpty()

        setUiState(RateReviewSuccessUiState.Content(userAccounts))
    }

    fun onContinueClicked() {
        analytics.trackEvent(ReviewRateErrorAccountsEvent())
        setNavigation(NavigationEvent.Continue)
    }

    fun onBackClicked() {
        analytics.trackEvent(
            ReviewRateRequestReceivedEvent(
                category = "screen_click",
                item = "Back",
                product = errorMessage
            )
        )
        setNavigation(NavigationEvent.Back)
    }

    fun onCloseClicked() {
        analytics.trackEvent(
            ReviewRateRequestReceivedEvent(
                category = "screen_click",
                item = "Close",
                product = errorMessage
            )
        )
        setNavigation(NavigationEvent.Close)
    }

    /**
     * Logs the retry, then reloads from the Empty state.
     */
    fun retry() {
        analytics.trackEvent(ReviewRateErrorRetryEvent())
        loadAccounts()
    }

    /**
     * Resets the pending event to null after the UI has acted on it.
     */
    fun clearNavigation() {
        setNavigation(null)
    }

    /**
     * Sealed, so handlers must cover Continue, Close and Back.
     */
    sealed class NavigationEvent {
        data object Continue : NavigationEvent()
        data object Close : NavigationEvent()
        data object Back : NavigationEvent()
    }
}
