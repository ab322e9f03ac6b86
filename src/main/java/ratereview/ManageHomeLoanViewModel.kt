/*
 * Backs a screen for managing one home loan account, identified by the "resourceId" saved-state
 * entry, and turns repository data into a HomeLoanUiState. Construction starts load, which fetches
 * facilities, interest rates and repayments concurrently and then collects the account list
 * stream, rebuilding the screen content on each non-empty emission. load caches the account,
 * account list, facility, repayment, eligibility and financial assistance case in private fields.
 * The click handlers read those fields, record analytics and publish a ManageHomeLoanAction
 * through navigationAction. The UI observes navigationAction and clears it with consumeNavigation
 * or resetNavigation.
 */
package ratereview

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountRole
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.loan.model.toRepayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.vrr.model.VrrEligibility
import au.com.valrevan.repository.vrr.model.VrrSubmit
import au.com.valrevan.repository.vrr.model.VrrFacilityIneligibiltyReason
import homeloan.ui.HomeLoanStrings
import homeloan.ui.HomeLoanUiState
import homeloan.ui.HomeLoanUiData
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import logging.Logger2
import app.repayment.debitRateSummary
import app.repayment.fixedRateExpiryText
import app.repayment.interestOnlyExpiryText
import app.repayment.isInterestOnly
import app.repayment.repaymentSummary
import accounts2.getAccountDescription
import accounts2.getNicknameOrProduct
import accounts2.AccountApi
import accounts2.findByResourceId
import accountutil.loanTypeLabel
import analytics2.Analytics
import analytics2.trackProductClick
import app.vrr.VrrRepository
import app.intents2.IntentNavigator
import app.dashboard.feature.isQuabeZaEnabled
import app.dashboard.feature.FeatureFlag
import app.directdebit.AccountCloseType
import app.core.FeatureFlags
import app.core.unwrapOrThrow
import repayment2.RepaymentRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import app.util3.DateUtils
import app.util3.ResourceProvider
import idling.asIdlingFlow
import unnamed.HomeLoanAnalytics.ManageHomeLoanEvent

/**
 * Every dependency is injected, and all screen state lives in Compose snapshot state or in private
 * fields, so the view model's only outputs are navigationAction, loadState and analyticsProduct.
 */
class ManageHomeLoanViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val appNavigator: IntentNavigator,
    private val accountsRepository: AccountApi,
    private val vrrRepository: VrrRepository,
    private val loanCombinedRepository: RepaymentRepository,
    private val featureFlagManager: FeatureFlags
) : ViewModel() {

    /**
     * Cached by load on each account list emission; they stay null until the first emission
     * succeeds, so click handlers that need them return without acting before then.
     */
    private var account: Account? = null
    private var accountList: AccountList? = null
    private var facility: Facility? = null
    private var repayment: Repayment? = null
    private var eligibility: VrrEligibility? = null
    /**
     * Only assigned on the combined repayment path (the isQuabeZaEnabled flag), so with that flag
     * off it stays null and every "FA in place" check evaluates false.
     */
    private var facilityCase: FaDetailByFacility.QuabeZaCase? = null

    /**
     * Reading the id eagerly makes construction throw IllegalStateException with "Missing
     * resourceId" rather than loading with no account to look up.
     */
    private val resourceId: String = checkNotNull(savedState.get<String>("resourceId")) { "Missing resourceId" }

    /**
     * Null means no pending action, while Idle is a separate value set by resetNavigation;
     * observers must treat both as nothing to do.
     */
    var navigationAction: ManageHomeLoanAction? by mutableStateOf(null)
        private set

    var loadState: HomeLoanUiState by mutableStateOf(HomeLoanUiState.Loading)
        private set

    /**
     * Set to "sap" for core_mortgages accounts and "li" otherwise, or to "" if loading fails
     * first; click events attach it as the product.
     */
    var analyticsProduct: String? by mutableStateOf(null)
        private set

    /**
     * Loading starts as soon as the view model is built, so the UI only observes loadState and
     * never has to trigger the first fetch.
     */
    init {
        load()
    }

    /** The rate review last submitted from this screen; its success screen lists the review's accounts. */
    var vrrSubmit: VrrSubmit? = null
        private set

    /**
     * Only stores the submission; nothing in this class reads it back.
     */
    fun onRateReviewSubmitted(vrrSubmit: VrrSubmit?) {
        this.vrrSubmit = vrrSubmit
    }

    fun showLoading() {
        navigationAction = ManageHomeLoanAction.ShowLoading
    }

    fun resetNavigation() {
        navigationAction = ManageHomeLoanAction.Idle
    }

    /**
     * The FA contact-us branch needs both an in-place case and the QuabeZa flag, and it records no
     * analytics event. A mortgage with no loaded repayment replaces the whole screen with
     * Unavailable, whereas a non-mortgage only emits the Unavailable action.
     */
    fun onManageAccountClicked() {
        val selectedAccount = account ?: return
        val isMortgage = selectedAccount.accountType == "core_mortgages"
        if (facilityCase?.status == FaStatus.IN_PLACE && featureFlagManager.isQuabeZaEnabled()) {
            // With no facility loaded, the facility id falls back to an empty string rather than
            // blocking navigation.
            val intent = appNavigator.openFaDirectDebitContactUs(facility?.id.orEmpty())
            navigationAction = ManageHomeLoanAction.NavigateToIntent(intent)
        } else if (isMortgage) {
            val selectedRepayment = repayment
            if (selectedRepayment == null) {
                loadState = HomeLoanUiState.Unavailable
            } else {
                analytics.trackEvent(
                    ManageHomeLoanEvent("screen_click", analyticsProduct) {
                        addParameter("event_item", "Manage direct debit")
                    }
                )
                val intent = appNavigator.openDirectDebit(
                    RepaymentAndAccount(selectedRepayment, selectedAccount, true),
                    AccountCloseType.NORMAL
                )
                navigationAction = ManageHomeLoanAction.NavigateToIntent(intent)
            }
        } else {
            analytics.trackEvent(
                ManageHomeLoanEvent("screen_click", analyticsProduct) {
                    addParameter("event_item", "Manage direct debit")
                }
            )
            navigationAction = ManageHomeLoanAction.Unavailable
        }
    }

    /**
     * Hands the account itself to the UI in ShowAccount, so the nickname flow works on the cached
     * Account from the latest emission.
     */
    fun onSetNicknameClicked() {
        val selectedAccount = account ?: return
        analytics.trackEvent(
            ManageHomeLoanEvent("screen_click", analyticsProduct) {
                addParameter("event_item", "Set nickname")
            }
        )
        navigationAction = ManageHomeLoanAction.ShowAccount(selectedAccount)
    }

    /**
     * Needs both the facility and the account; the map intent gets the facility's id and resource
     * id plus this screen's account resourceId and the account id.
     */
    fun onFacilityClicked() {
        val selectedFacility = facility ?: return
        val selectedAccount = account ?: return
        analytics.trackEvent(
            ManageHomeLoanEvent("screen_click", analyticsProduct) {
                addParameter("event_item", "Home loan facility")
            }
        )
        val intent = appNavigator.openFacilityMap(
            selectedFacility.id,
            selectedFacility.resourceId,
            resourceId,
            selectedAccount.id
        )
        navigationAction = ManageHomeLoanAction.NavigateToIntent(intent)
    }

    /**
     * Does not require a loaded facility, so both arguments may be null when the account belongs
     * to no facility.
     */
    fun onQuabeZaClicked() {
        analytics.trackProductClick("Financial assistance", "Manage home loan")
        navigationAction = ManageHomeLoanAction.NavigateToIntent(
            appNavigator.openQuabeZa(facility?.resourceId, facility?.id)
        )
    }

    fun onViewDetailsClicked() {
        analytics.trackProductClick("View details", "Manage home loan")
        navigationAction = ManageHomeLoanAction.NavigateToIntent(
            appNavigator.openQuabeZaDetail(facility?.resourceId)
        )
    }

    /**
     * Decides where "Review my rate" leads. When the facility is eligible, at least one eligible
     * account must also be in the user's account list. Example: accounts A (eligible, listed) and
     * B (eligible, not listed) give true, while only B gives ShowEligibleProduct. With the
     * hard-stop flag on, a non-mortgage loan goes to ShowLoanProduct instead of OpenFacility.
     */
    fun onReviewRateClicked() {
        analytics.trackEvent(
            ManageHomeLoanEvent("screen_click", analyticsProduct) {
                addParameter("event_item", "Review my rate")
            }
        )
        val facilityResourceId = facility?.resourceId
        val selectedEligibility = eligibility
        if (selectedEligibility?.facilityEligible == true) {
            // Drops eligibility entries for accounts the user's account list does not contain, so
            // their eligible flag cannot count.
            val isEligible = selectedEligibility.accounts.orEmpty()
                .filter { accountList.findByResourceId(it.resourceId) != null }
                .any { it.eligible }
            if (isEligible) {
                if (facilityResourceId == null) {
                    Logger2.e(IllegalStateException("Facility Id could not be found"))
                    loadState = HomeLoanUiState.Unavailable
                    return
                }
                // Returns without any navigation if the account is not loaded, even though the
                // analytics event was already sent.
                val selectedAccount = account ?: return
                val isMortgage = selectedAccount.accountType == "core_mortgages"
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.VARIABLE_RATE_REVIEW_LINX_HARD_STOP.flagName) && !isMortgage) {
                    navigationAction = ManageHomeLoanAction.ShowLoanProduct(analyticsProduct.orEmpty())
                } else {
                    navigationAction = ManageHomeLoanAction.OpenFacility(facilityResourceId)
                }
            } else {
                navigationAction = ManageHomeLoanAction.ShowEligibleProduct(analyticsProduct.orEmpty())
            }
        } else {
            // Here eligibility may itself be null, which gives a null reason. load only enables
            // the review entry when the reason is not NOT_ACCOUNT_OWNER, so that reason and null
            // are logged as unexpected and show Unavailable.
            when (eligibility?.facilityIneligibleReason) {
                VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_VRR_IN_FLIGHT -> {
                    navigationAction = ManageHomeLoanAction.ShowInFlight(analyticsProduct.orEmpty())
                }

                VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_UNSUPPORTED_THIRD_PARTY -> {
                    navigationAction = ManageHomeLoanAction.ShowNotOwner(analyticsProduct.orEmpty())
                }

                VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_NOT_ACCOUNT_OWNER, null -> {
                    Logger2.e(IllegalStateException("Unexpected facilityIneligibleReason"))
                    loadState = HomeLoanUiState.Unavailable
                }
            }
        }
    }

    /**
     * Shows the spinner again before reloading, so a failed screen does not keep showing
     * Unavailable while the new fetch runs.
     */
    fun retry() {
        loadState = HomeLoanUiState.Loading
        load()
    }

    fun consumeNavigation() {
        navigationAction = null
    }

    private fun load() {
        viewModelScope.launch {
            // Any throwable from the fetches or the flow, including unwrapOrThrow errors and
            // "Account not found", ends in onFailure and shows Unavailable.
            runCatching {
                coroutineScope {
                    // Unlike the other fetches, a facility failure is not wrapped, so it fails the
                    // whole load when awaited.
                    val facilityListAsync = async { accountsRepository.getFacilities(false).await()?.facilityList.orEmpty() }
                    val interestRatesAsync = async {
                        // A failed interest-rate fetch becomes null, and the screen then shows no
                        // rate text instead of failing.
                        runCatching {
                            accountsRepository.getInterestRates(listOf(resourceId))?.await()?.firstOrNull()
                        }.getOrNull()
                    }
                    // The flag is read once per load and picks exactly one repayment source, so
                    // exactly one of the two deferred values below is non-null.
                    val useCombinedRepayment = featureFlagManager.isQuabeZaEnabled()
                    val combinedRepaymentAsync = if (useCombinedRepayment) {
                        async {
                            runCatching {
                                loanCombinedRepository.fetchRepayments(listOf(resourceId), true).await().firstOrNull()
                            }.getOrNull()
                        }
                    } else {
                        null
                    }
                    val repaymentAsync = if (!useCombinedRepayment) {
                        async {
                            runCatching {
                                accountsRepository.getAccountDetailsList(listOf(resourceId), false).await().repayments.firstOrNull()
                            }.getOrNull()
                        }
                    } else {
                        null
                    }

                    // Each error result throws through unwrapOrThrow, and empty lists are skipped.
                    // withIndex numbers the remaining emissions, so index 0 marks the first usable
                    // list.
                    accountsRepository.getAccountListResult().asFlow()
                        .map { it.unwrapOrThrow() }
                        .filter { it.accountList.isNotEmpty() }
                        .withIndex()
                        .onEach { (index, loadedAccountList) ->
                            val loadedAccount = loadedAccountList.findByResourceId(resourceId)
                                ?: throw IllegalStateException("Account not found")
                            val isMortgage = loadedAccount.accountType == "core_mortgages"
                            analyticsProduct = if (isMortgage) "sap" else "li"
                            // Awaited inside every emission; after the first one these deferred
                            // values are already complete and return at once.
                            val facilities = facilityListAsync.await()
                            val interestRates = interestRatesAsync.await()
                            account = loadedAccount
                            accountList = loadedAccountList
                            // The facility that holds this account
                            facility = facilities.firstOrNull { candidate ->
                                candidate.accountIdList.any { it == loadedAccount.id }
                            }
                            // If the combined fetch failed or returned nothing, the previous
                            // repayment and facilityCase are kept rather than cleared.
                            if (!useCombinedRepayment) {
                                repayment = repaymentAsync?.await()
                            } else {
                                combinedRepaymentAsync?.await()?.let { combined ->
                                    facilityCase = combined.facility?.quabeZaCases?.firstOrNull()
                                    repayment = combined.toRepayment()
                                }
                            }

                            // The map entry needs the FACILITY_MAP flag, a core_mortgages account
                            // and a role whose title is in ACCOUNT_ROLE_TITLES.
                            val showFacilityMap = featureFlagManager.isFeatureEnabled(FeatureFlag.FACILITY_MAP.flagName) &&
                                isMortgage && ACCOUNT_ROLE_TITLES.contains(loadedAccount.role)
                            // The second getEligibility argument is true only for the first
                            // emission. A failed lookup is logged and treated as null, which hides
                            // the review entry. In-flight and third-party reasons still enable it
                            // so that onReviewRateClicked can explain them.
                            val canReviewRate = if (featureFlagManager.isFeatureEnabled(FeatureFlag.VARIABLE_RATE_REVIEW.flagName)) {
                                val vrrEligibility = try {
                                    facility?.resourceId?.let { vrrRepository.getEligibility(it, index == 0).await() }
                                } catch (e: Throwable) {
                                    Logger2.e(e)
                                    null
                                }
                                eligibility = vrrEligibility
                                vrrEligibility != null && (vrrEligibility.facilityEligible ||
                                    vrrEligibility.facilityIneligibleReason !=
                                    VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_NOT_ACCOUNT_OWNER)
                            } else {
                                false
                            }

                            val interestRate = interestRates?.debitRateSummary()
                            val interestRateDescription = interestRates?.fixedRateExpiryText(stringProvider)
                            val repaymentDescription = repayment?.interestOnlyExpiryText(stringProvider)
                            var repaymentAmount = repayment?.repaymentSummary(stringProvider, isMortgage)
                            // Reads the QuabeZa flag again here rather than reusing
                            // useCombinedRepayment.
                            val combinedRepaymentEnabled = featureFlagManager.isQuabeZaEnabled()
                            val faInPlace = facilityCase?.status == FaStatus.IN_PLACE
                            // Interest-only needs the "interest_only" type, a repayment amount,
                            // and a home loan or "mortgage" account.
                            val isInterestOnly = repayment?.repaymentType == "interest_only" &&
                                repayment?.repaymentAmount?.amount != null &&
                                (loadedAccount.isHomeLoanAccount() || loadedAccount.accountType == "mortgage")
                            val interestOnlyMessage = if (isInterestOnly) {
                                if (faInPlace) {
                                    stringProvider.getResourceString(HomeLoanStrings.INTEREST_ONLY_FA_IN_PLACE)
                                } else {
                                    stringProvider.getResourceString(HomeLoanStrings.INTEREST_ONLY)
                                }
                            } else {
                                null
                            }
                            // With an FA in place, the interest-only amount is shown as a fixed
                            // figure, so "Estimated monthly" becomes "Monthly", e.g. "Estimated
                            // monthly 1,200.00" becomes "Monthly 1,200.00".
                            if (isInterestOnly && faInPlace) {
                                repaymentAmount = repaymentAmount?.replace("Estimated monthly", "Monthly")
                            }

                            // The arguments are positional, so their order must match
                            // HomeLoanUiData. isInterestOnly is passed twice, and the last value
                            // comes from the separate repayment.isInterestOnly helper. The case
                            // end date is reformatted from "yyyy-MM-dd" to "dd MMM yyyy".
                            val details = HomeLoanUiData(
                                facility?.id,
                                showFacilityMap,
                                loadedAccount.getNicknameOrProduct(),
                                loadedAccount.getAccountDescription(),
                                interestRate,
                                loadedAccount.loanTypeLabel(),
                                loadedAccount.formattedEffectiveAvailableBalance,
                                repaymentAmount,
                                if (isMortgage) loadedAccount.loanDetails?.purpose else null,
                                interestRateDescription,
                                repaymentDescription,
                                featureFlagManager.isFeatureEnabled(FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN.flagName),
                                canReviewRate,
                                combinedRepaymentEnabled,
                                faInPlace,
                                facilityCase?.endDate?.let { DateUtils.formatDateWithPattern(it, "yyyy-MM-dd", "dd MMM yyyy") },
                                isInterestOnly,
                                interestOnlyMessage,
                                isInterestOnly,
                                repayment?.isInterestOnly() ?: false
                            )
                            // Published on every qualifying emission, so a refreshed account list
                            // redraws the content without a Loading state in between.
                            loadState = HomeLoanUiState.Content(details)
                        }
                        .asIdlingFlow()
                        .collect()
                }
            }.onFailure {
                // Any failure from the whole load, including a later emission, replaces the
                // content with Unavailable.
                Logger2.e(it)
                loadState = HomeLoanUiState.Unavailable
                // An empty string lets click events still send a product value, while a value
                // already derived from the account is kept.
                if (analyticsProduct == null) {
                    analyticsProduct = ""
                }
            }
        }
    }

    /**
     * One-shot UI commands read through navigationAction; the String-carrying variants pass
     * analyticsProduct on to the destination screen.
     */
    sealed class ManageHomeLoanAction {
        object Idle : ManageHomeLoanAction()

        object Unavailable : ManageHomeLoanAction()

        class ShowLoanProduct(val analyticsProduct: String) : ManageHomeLoanAction()

        class NavigateToIntent(val intent: Intent) : ManageHomeLoanAction()

        object ShowLoading : ManageHomeLoanAction()

        class ShowEligibleProduct(val analyticsProduct: String) : ManageHomeLoanAction()

        class ShowInFlight(val analyticsProduct: String) : ManageHomeLoanAction()

        class OpenFacility(val facilityResourceId: String) : ManageHomeLoanAction()

        class ShowNotOwner(val analyticsProduct: String) : ManageHomeLoanAction()

        class ShowAccount(val account: Account) : ManageHomeLoanAction()
    }

    companion object {
        /**
         * Holds the titles of seven account roles, compared against Account.role as strings to
         * decide whether the facility map is shown.
         */
        val ACCOUNT_ROLE_TITLES = listOf(
            AccountRole.PRIMARY_BORROWER,
            AccountRole.CO_BORROWER,
            AccountRole.GUARANTOR,
            AccountRole.TRUSTEE,
            AccountRole.DIRECTOR,
            AccountRole.OWNER,
            AccountRole.JOINT_OWNER
        ).map { it.title }
    }
}
