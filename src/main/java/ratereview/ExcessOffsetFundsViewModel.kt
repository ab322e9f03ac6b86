/*
 * Loads one home loan's excess offset figures, the customer's account list and their facilities in
 * parallel, then turns them into a screen model held in Compose state. The constructor reads
 * "resourceId" from saved state and starts the load at once, and the screen reads the outcome
 * through result. Navigation requests go out one at a time through uiState, which the screen
 * resets with clearUiState after acting on one. The loaded account list and matched facility stay
 * cached so a later account breakdown click can build its intent. If fetching the loan or account
 * list fails, the error is logged and the result becomes Empty.
 */
package ratereview

import logging.Logger2
import accounts2.AccountApi
import accounts2.findByResourceId
import accounts2.getTruncatedName
import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.analytics4.ScreenName
import app.intents2.IntentNavigator
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import homeloan.ui.ExcessOffsetFundsUiState.ExcessOffsetFundsUiData
import homeloan.ui.ExcessOffsetFundsUiState
import homeloan.ui.ExcessOffsetFundsUiState.OffsetAccountUiData
import idling.IdlingResourceHolder
import android.content.Intent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

class ExcessOffsetFundsViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val accountsRepository: AccountApi,
    private val homeLoanRepository: ExcessOffsetFundsRepository,
    private val appNavigator: IntentNavigator,
) : ViewModel() {

    /**
     * Identifies the home loan this screen shows, and is used both to filter the repository
     * response and to look up its account name.
     */
    private val resourceId: String

    /**
     * Filled in during loadResult and left null until then, so onAccountBreakdownClick may see
     * null values here.
     */
    private var excessOffsetFunds: HomeLoanExcessOffsetFunds? = null
    private var accountList: AccountList? = null
    private var facility: Facility? = null
    /**
     * Starts as Error, the same value onTryAgainClick sets before it reloads.
     */
    private val resultState = mutableStateOf<ExcessOffsetFundsUiState>(ExcessOffsetFundsUiState.Error)
    /**
     * A pending navigation request, where null means nothing is waiting.
     */
    private val uiStateHolder = mutableStateOf<UiState?>(null)
    val result: ExcessOffsetFundsUiState
        get() = resultState.value
    val uiState: UiState?
        get() = uiStateHolder.value

    init {
        // A missing key throws IllegalStateException, so the view model cannot be built without
        // it.
        resourceId = savedState.get<String>("resourceId") ?: error("Missing resourceId")
        loadResult()
    }

    private fun setResult(result: ExcessOffsetFundsUiState) {
        resultState.value = result
    }

    private fun setUiState(uiState: UiState?) {
        uiStateHolder.value = uiState
    }

    /**
     * Each call launches a new coroutine, and any earlier load is not cancelled.
     */
    private fun loadResult() {
        viewModelScope.launch {
            try {
                // Acquire comes before any work and release sits in finally, so the idling count
                // balances even when loading throws.
                IdlingResourceHolder.acquire()
                // The scope makes a failure in one async block cancel its siblings and rethrow
                // into the catch below.
                coroutineScope {
                    val excessOffsetFundsDeferred = async {
                        // A response without a matching resourceId throws NoSuchElementException,
                        // which leads to the Empty result.
                        homeLoanRepository.getHomeLoanExcessOffsetAccounts(listOf(resourceId), true)
                            .await()
                            .firstOrNull { it.resourceId == resourceId }
                            ?: throw NoSuchElementException("home loan missing from response")
                    }
                    val accountListDeferred = async {
                        accountsRepository.listAccounts(false).awaitFirst()
                    }
                    val facilitiesDeferred = async {
                        // Wrapped in runCatching so a facilities failure only leaves facility null
                        // and does not fail the whole screen.
                        runCatching {
                            accountsRepository.getFacilities(false).await()?.facilityList
                        }
                    }

                    // These fields are set as each await returns, so a later exception can leave
                    // them partly filled.
                    excessOffsetFunds = excessOffsetFundsDeferred.await()
                    accountList = accountListDeferred.await()
                    // First the account with the loan's resource id is found, then the first
                    // facility whose accountIdList contains that account's id. For example,
                    // account id 7 matches a facility with ids [3, 7]. If either lookup fails, the
                    // result is null.
                    val facility = run {
                        val account = accountList
                            ?.findByResourceId(excessOffsetFunds!!.resourceId)
                            ?: return@run null
                        val facilities = facilitiesDeferred
                            .await()
                            .getOrNull()
                            ?: return@run null
                        facilities
                            .firstOrNull { facility -> facility.accountIdList.any { it == account.id } }
                    }
                    // The qualified this is needed because the local facility val shadows the
                    // field.
                    this@ExcessOffsetFundsViewModel.facility = facility

                    val cmsAccounts = accountList
                    val data = excessOffsetFunds
                    setResult(
                        ExcessOffsetFundsUiState.Content(
                            ExcessOffsetFundsUiData(
                                excessFunds = data?.loan?.offsetBalanceDetails?.excessOffsetFunds?.amount,
                                homeLoanName = cmsAccounts
                                    ?.findByResourceId(resourceId = resourceId)
                                    ?.getTruncatedName(),
                                homeLoanBalance = data?.position?.ledgerBalance?.amount,
                                offsetAccounts = data
                                    ?.loan
                                    ?.offsetAccounts
                                    .orEmpty()
                                    .map { account ->
                                        OffsetAccountUiData(
                                            name = cmsAccounts
                                                ?.findByResourceId(account.resourceId)
                                                ?.getTruncatedName(),
                                            balance = account.position?.availableBalance?.amount,
                                        )
                                    }
                                    // Case-insensitive by name, accounts without a name first
                                    .sortedWith(compareBy(nullsFirst(String.CASE_INSENSITIVE_ORDER)) {
                                        // For example, names "b", null and "A" come out as null,
                                        // "A", "b".
                                        it.name
                                    }),
                                otherBorrowerOffsetAccountBalances = data
                                    ?.loan
                                    ?.otherBorrowerOffsetAccounts
                                    .orEmpty()
                                    .sortedBy {
                                        // Sorting by resourceId gives these balances a stable
                                        // order, and only the balances are kept afterwards. For
                                        // example, ids "y" at 5 and "x" at 9 give [9, 5].
                                        it.resourceId
                                    }
                                    .map {
                                        it.position?.availableBalance?.amount
                                    },
                                totalOffsetBalance = data?.loan?.offsetBalanceDetails?.totalOffsetBalance?.amount
                            )
                        )
                    )
                }
            } catch (error: Throwable) {
                // Both the not-found case and network errors end here and show Empty.
                Logger2.instance.e(error)
                setResult(ExcessOffsetFundsUiState.Empty)
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    /**
     * Each click handler first logs a screen_click event with its own screen name and item, then
     * posts its state.
     */
    fun onCloseClick() {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("screen_name", ScreenName.EXCESS_OFFSET_FUNDS.label)
                addParameter("event_item", "Close")
            }
        )
        setUiState(UiState.Close)
    }

    /**
     * Logged under the error screen name, like onTryAgainClick.
     */
    fun onGoToAccountsClick() {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("screen_name", ScreenName.EXCESS_OFFSET_FUNDS_ERROR.label)
                addParameter("event_item", "Go to accounts")
            }
        )
        setUiState(UiState.GoToAccounts)
    }

    fun onHelpCentreClick() {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("screen_name", ScreenName.EXCESS_OFFSET_FUNDS.label)
                addParameter("event_item", "Help Centre")
            }
        )
        setUiState(UiState.HelpCentre)
    }

    fun onTryAgainClick() {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("screen_name", ScreenName.EXCESS_OFFSET_FUNDS_ERROR.label)
                addParameter("event_item", "Try again")
            }
        )
        // Reset before reloading, so the Error value is what shows while the new load runs.
        setResult(ExcessOffsetFundsUiState.Error)
        loadResult()
    }

    fun onAccountBreakdownClick() {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("screen_name", ScreenName.EXCESS_OFFSET_FUNDS.label)
                addParameter("event_item", "Account breakdown")
            }
        )
        val selectedFacility = facility
        // If the load has not succeeded or no facility matched, the ids passed to openFacilityMap
        // can be null.
        val account = accountList.findByResourceId(resourceId)
        setUiState(
            UiState.AccountBreakdown(
                appNavigator.openFacilityMap(
                    facilityId = selectedFacility?.id,
                    facilityResourceId = selectedFacility?.resourceId,
                    resourceId = resourceId,
                    accountId = account?.id,
                    scrollToHomeLoan = true,
                )
            )
        )
    }

    /**
     * Called by the screen after it handles a request, so the same request is not acted on twice.
     */
    fun clearUiState() {
        setUiState(null)
    }

    /**
     * These are the one-time navigation requests. Only AccountBreakdown carries data, the Intent
     * built by appNavigator.
     */
    sealed class UiState {
        object Close : UiState()
        class AccountBreakdown(val intent: Intent) : UiState()
        object HelpCentre : UiState()
        object GoToAccounts : UiState()
    }
}
