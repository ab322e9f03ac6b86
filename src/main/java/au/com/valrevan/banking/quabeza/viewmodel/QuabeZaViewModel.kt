/*
 * Drives a financial assistance flow whose screens are immutable FaScreenState values held in
 * Compose state, moving from an introduction through reason selection and account nomination to
 * offers, then to a review or contact-us screen, or straight to a details screen when the saved
 * state carries detail resource ids. Each forward move pushes the outgoing state onto screenStack
 * so back navigation can restore it, and leaving the flow is signalled by setting
 * navigateBackEvents to true. Network work runs in viewModelScope; a failure is logged, the
 * current screen is pushed, and ErrorState is shown. Most handlers cast uiState to one specific
 * screen type, so each must only be called while that screen is showing. Helper classes such as
 * LoadOffersAndNext receive this view model and share the internal fields below as flow state.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import accounts2.AccountApi
import accountutil.isCreditCard
import app.analytics5.Screen
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.RepaymentFrequency
import au.com.valrevan.repository.accounts.model.isSAPHomeLoanOrSAPOffsetHomeLoan
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.quabeza.model.FaRepayment
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import app.util3.RxViewModel
import resources.R
import logging.Logger2
import quabeza.FASubAccount as FaSubAccount
import quabeza.QuabeZaReason
import melleza.QuabeZaRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ntb.NtbRepository
import Dw.await
import repayment2.RepaymentRepository
import app.analytics4.ScreenName
import text.StringUtils
import java.util.Stack
import org.threeten.bp.Period

/**
 * The repositories and flow fields are internal so that the helper classes that receive this view
 * model can read and update them.
 */
class QuabeZaViewModel(
    private val newToBankRepository: NtbRepository,
    internal val quabeZaRepository: QuabeZaRepository,
    internal val accountsRepository: AccountApi,
    internal val loanCombinedRepository: RepaymentRepository,
    private val savedStateHandle: SavedStateHandle
) : RxViewModel() {

    /**
     * Only this class writes this flow, and it only ever sets it to true, from goBack, exitFlow or
     * a goBack case that leaves the flow.
     */
    private val _navigateBackEvents = MutableStateFlow(false)
    val navigateBackEvents: StateFlow<Boolean> = _navigateBackEvents

    /**
     * Backed by Compose state so composables reading uiState recompose on every applyUiState; it
     * is null only until init runs, since both init branches set a state.
     */
    private val uiStateHolder = mutableStateOf<FaScreenState?>(null)
    val uiState: FaScreenState? get() = uiStateHolder.value
    private val currentUiState: FaScreenState? get() = uiState

    /**
     * History for back navigation: the state pushed is usually the outgoing screen, sometimes a
     * copy with buttonLoading reset to false so that returning to it shows a usable button.
     */
    internal val screenStack = Stack<FaScreenState>()

    internal var accounts: List<Account> = emptyList()
    internal var offers: List<FaOffer> = emptyList()
    /**
     * Filled with each facility sub-account while eligible accounts load, and cleared only by
     * resetState.
     */
    internal val accountCache = mutableListOf<Account>()
    internal var selectedReason: QuabeZaReason? = null
    internal var offerState: FaOffer? = null
    internal var selectedItem: FaNominatedItem? = null
    internal var reasonText: String? = null
    internal var screenName: String? = null
    internal var repayment: FaRepayment? = null
    /**
     * When this matches a loaded facility's resource id, that facility is preselected on the
     * nominate-accounts screen.
     */
    private var facilityResourceId: String? = savedStateHandle["facility_resource_id"]
    /**
     * Used only to build the "FAC:<id>" line of the contact message for an ineligible reason; it
     * is an empty string when absent.
     */
    private var facilityId: String? = savedStateHandle["facility_id"]
    internal var detailFacilityResourceId: String? = savedStateHandle["EXTRA_DETAIL_FACILITY_RESOURCE_ID"]
    internal var detailAccountResourceId: String? = savedStateHandle["EXTRA_DETAIL_ACCOUNT_RESOURCE_ID"]
    // Store scroll positions for each screen by a unique key
    private val scrollPositions = mutableMapOf<String, Int>()

    /**
     * Either detail id opens the details screen directly; with neither, the flow starts at the
     * introduction with its button not loading.
     */
    init {
        if (detailFacilityResourceId != null || detailAccountResourceId != null) {
            loadDetailScreen()
        } else applyUiState(FaScreenState.IntroductionState(false))
    }

    internal fun applyUiState(state: FaScreenState) {
        uiStateHolder.value = state
    }

    /**
     * Anything other than INELIGIBLE counts, so an item with null eligibility, such as the
     * facility built for the details screen, is selectable.
     */
    public fun isSelectable(selectedItem: FaNominatedItem): Boolean {
        return selectedItem.eligibility != FaEligibilityStatus.INELIGIBLE
    }

    fun loadDetailScreen() {
        // Shows the details screen in its loading form first, so the user sees progress while the
        // three loads run.
        val newState = FaScreenState.DetailsState(true)
        applyUiState(newState)

        viewModelScope.launch {
            try {
                val (program, accounts, facilities) = coroutineScope {
                    // LoadDetailScreenAll is invoked with the coroutineScope's scope and
                    // destructures into the program, account list and facility list passed on
                    // below.
                    LoadDetailScreenAll(this@QuabeZaViewModel)(this)
                }

                showDetailScreen(program, accounts, facilities)
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so that a cleared view model stops the coroutine
                // instead of showing the error screen.
                throw ex
            } catch (ex: Throwable) {
                Logger2.error(
                    ex, "loadDetailScreen: Failed to load offer details"
                )

                // The loading details state is pushed so that goBack, seeing ErrorState over
                // DetailsState, leaves the flow instead of returning to a spinner.
                screenStack.push(uiState)
                applyUiState(FaScreenState.ErrorState)
            }
        }
    }

    /**
     * Builds the details screen from the first assistance case only; the two
     * IllegalArgumentExceptions thrown here propagate to loadDetailScreen's catch and end on
     * ErrorState.
     */
    private fun showDetailScreen(
        faDetail: PriveTro.Facility?,
        accounts: List<Account>,
        facilities: List<Facility>
    ) {
        val faCase = faDetail?.quabeZaCases?.firstOrNull()
        val facilityLoanAccounts = faCase?.faDetails?.facilityLoanAccounts ?: emptyList()
        // Needs both a case and at least one facility loan account; otherwise it falls through to
        // the log and error screen below.
        if (faCase != null && facilityLoanAccounts.isNotEmpty()) {
            val resourceId = faDetail?.resourceId
                ?: throw IllegalArgumentException("Facility resource ID is null")
            val facility = facilities.firstOrNull { it.resourceId == resourceId }
                ?: throw IllegalArgumentException("Facility not found for resource ID: $resourceId")

            // Keep only the accounts that belong to the facility under assistance
            val linkedAccounts = accounts.filter { account ->
                facilityLoanAccounts.any { it.resourceId == account.resourceId }
            }

            // Days in the term are dropped, so "P1Y6M10D" gives 18 months, and a null or
            // unparsable term gives 0.
            val durationMonths = durationMonths(faCase.faDetails?.term)

            // Eligibility and reason are null here because the facility already has assistance in
            // place, and the multi-owner flag is true when any linked account has more than one
            // related party.
            val item = FaNominatedItem.FAFacility(
                null,
                null,
                facility.resourceId,
                facility.productName,
                facility.id,
                linkedAccounts.map { account ->
                    FaSubAccount(
                        account.resourceId,
                        account.effectiveNickNameOrAccountName,
                        account.accountNumber,
                        account.formatBsbAccountNumber(),
                        account.relatedPartyList.size > 1,
                        account
                    )
                },
                linkedAccounts.any { it.relatedPartyList.size > 1 }
            )
            // The "FA_IN_PLACE" tag goes both into the chat tags and into the first line of the
            // contact message, "Reason: FA_IN_PLACE".
            applyUiState(
                FaScreenState.DetailsState(
                    false,
                    faCase,
                    item,
                    durationMonths,
                    getDorveNoOption(item),
                    ChatTopics.OTHER,
                    "FA_IN_PLACE",
                    buildContactMessage(
                        summarizeSelection(listOf(item)),
                        ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US.label,
                        "FA_IN_PLACE"
                    )
                )
            )
            return
        }
        Logger2.d(
            "loadDetailScreen: Offer not found or account list is empty for resource ID: " +
                (detailFacilityResourceId ?: detailAccountResourceId)
        )
        screenStack.push(uiState)
        applyUiState(FaScreenState.ErrorState)
    }

    /**
     * Empty history leaves the flow; an error shown over a details screen also leaves, because
     * popping would return to a details screen that failed to load; otherwise the previous screen
     * is restored.
     */
    fun goBack() {
        if (screenStack.isEmpty()) {
            _navigateBackEvents.value = true
            return
        }
        // Stack extends Vector, so last() is the most recently pushed element, the same one pop()
        // would return.
        if (currentUiState == FaScreenState.ErrorState && screenStack.last() is FaScreenState.DetailsState) {
            _navigateBackEvents.value = true
            return
        }
        val previousState = screenStack.pop()
        applyUiState(previousState)
    }

    fun exitFlow() {
        _navigateBackEvents.value = true
    }

    fun submitAccountSelection() {
        // The cast throws if the nominate-accounts screen is not showing, so this must only be
        // wired to that screen's button.
        val currentState = uiState as FaScreenState.NominateAccountsState
        // Set loading state
        applyUiState(currentState.copy(buttonLoading = true))
        // Read after the loading copy is applied; copy keeps selectedAccounts, so this is the same
        // selection the user made.
        val selectedItems = (uiState as FaScreenState.NominateAccountsState).selectedAccounts

        viewModelScope.launch {
            OnNominatedAccountsNext(selectedItems, this@QuabeZaViewModel).run()
        }
    }

    /**
     * Suspends while LoadOffersAndNext runs, and casts uiState at call time, so the
     * nominate-accounts screen must still be current when it is called.
     */
    internal suspend fun loadOffersAndNext() {
        LoadOffersAndNext(uiState as FaScreenState.NominateAccountsState, this).run()
    }

    /**
     * Produces one CRLF-separated line per item for at most the first five items: "CC:" plus the
     * card's last four digits, "FAC:" plus the facility id when any sub-account is a SAP home or
     * offset loan, otherwise "ACC:" account numbers.
     */
    internal fun summarizeSelection(accountList: List<FaNominatedItem>): String {
        return accountList.take(5).joinToString("\r\n") { item ->
            when (item) {
                is FaNominatedItem.FAAccount -> {
                    if (item.account?.account?.isCreditCard() == true) {
                        "CC:" + item.account?.account?.card?.cardNumber?.takeLast(4)
                    } else {
                        "ACC:" + (item.account?.accountNumber ?: "")
                    }
                }

                is FaNominatedItem.FAFacility -> {
                    if (item.accounts.any { it.account?.isSAPHomeLoanOrSAPOffsetHomeLoan() == true }) {
                        "FAC:" + (item.facilityId ?: "")
                    } else {
                        // The "ACC:" prefix is written once before the whole join, so accounts 111
                        // and 222 give "ACC:111\r\n222".
                        item.accounts.joinToString("\r\n", "ACC:") { it.accountNumber ?: "" }
                    }
                }
            }
        }
    }

    internal fun buildContactMessage(
        accountsList: String,
        screenLabel: String,
        tag: String,
        durationMonth: Int? = null,
        paymentPercentage: Double? = null
    ): String {
        // Singular for one month only, so 0 gives "0 months" and 12 gives "12 months".
        val durationText = durationMonth?.let { if (it == 1) "1 month" else "$it months" }
        // toLong truncates rather than rounds, so 50.7 becomes "50%".
        val repaymentText = paymentPercentage?.let { "${it.toLong()}%" }
        var message = "Reason: $tag\r\nScreen: $screenLabel\r\n"
        if (durationText != null) {
            message = message + "Duration: " + durationText + "\r\n"
        }
        val withRepayment = if (repaymentText != null) message + "Repayment: " + repaymentText + "\r\n" else message
        // The message is limited to 255 characters
        return (withRepayment + accountsList).take(255)
    }

    /**
     * Records the percentage in the offers state, then copies that state's selectedOffer into
     * offerState, which later decides between the review and contact-us screens.
     */
    public fun setRepaymentPercentage(percentage: Double?) {
        val currentState = uiState as FaScreenState.OffersState
        applyUiState(currentState.copy(selectedPercentage = percentage))
        captureOfferFromState()
    }

    fun setInterestTerm(term: InterestTerm) {
        val currentState = uiState as FaScreenState.OffersState
        applyUiState(currentState.copy(selectedTerm = term))
        captureOfferFromState()
    }

    fun onNextFromOffers() {
        // Only ELIGIBLE goes to review; any other status, or no captured offer at all, goes to
        // contact us.
        if (offerState?.eligibility == FaEligibilityStatus.ELIGIBLE) {
            navigateToReviewScreen()
        } else {
            navigateToContactUsScreen()
        }
    }

    private fun navigateToReviewScreen() {
        // If eligible, navigate to review screen
        screenStack.push(uiState)

        // A frequency the lookup reports as UNKNOWN falls back to MONTHLY, so the review screen
        // always has a frequency label to show.
        val currentFrequency =
            RepaymentFrequency.fromDescriptionShort(offerState?.details?.faRepayment?.frequency)
                .takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY

        val newAmountFrequency =
            RepaymentFrequency.fromDescriptionShort(offerState?.details?.indicativeOngoingRepayment?.frequency)
                .takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY

        val currentSelectedItem = selectedItem
        val newState = FaScreenState.ReviewState(
            offerState,
            currentSelectedItem,
            false,
            accounts,
            nextPaymentFrequency = StringUtils.titleCase(currentFrequency.title),
            indicativePaymentFrequency = StringUtils.titleCase(newAmountFrequency.title)
        )
        applyUiState(newState)
    }

    private fun navigateToContactUsScreen() {
        // If not eligible, navigate to contact us screen
        screenStack.push(uiState)
        // Throws IllegalStateException when no item has been selected; by this point the offers
        // screen has already been pushed.
        val currentSelectedItem = selectedItem
            ?: throw IllegalStateException("Selected account is null")

        val label = getDorveNoOption(currentSelectedItem)

        val newState = FaScreenState.ContactUsState(
            titleRes = R.string.financial_assistance_contact_us_title,
            messageRes = R.string.financial_assistance_contact_us_message,
            _screenName = ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US.label,
            _meltaTec = Screen.m_financial_assistance_contact_us,
            chatDorveNoOptions = label,
            chatTopics = selectedReason?.toChatTopic() ?: ChatTopics.OTHER,
            chatTags = offerState?.reason,
            chatAdditionalContext = buildContactMessage(
                summarizeSelection(listOf(currentSelectedItem)),
                ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US.label,
                offerState?.reason ?: "",
                durationMonths(offerState?.details?.term?.description),
                offerState?.details?.paymentPercentage
            )
        )
        applyUiState(newState)
    }

    /**
     * The term's length in months; for example, 1 year and 6 months gives 12 + 6 = 18. An
     * unparsable term is logged and treated as zero, giving 0 months rather than failing the screen.
     */
    private fun durationMonths(term: String?): Int {
        // Period.parse throws on null as well as on malformed text, and both land in the catch
        // below.
        val period = try {
            Period.parse(term)
        } catch (ex: Exception) {
            Logger2.e(ex)
            Period.ZERO
        }
        // Weeks are stored as days by Period.parse, so "P2W" yields 0 months here.
        return period.years * 12 + period.months
    }

    /**
     * Picks the chat help option: a facility maps to SAP when any sub-account is a SAP home or
     * offset loan and to LINX otherwise; a single account maps by home loan, car loan, then credit
     * card; anything else falls back to HOME_LOANS_SAP.
     */
    internal fun getDorveNoOption(selectedItem: FaNominatedItem?): DorveNoHelpOption {
        if (selectedItem is FaNominatedItem.FAFacility) {
            if (selectedItem.accounts.any { it.account?.isSAPHomeLoanOrSAPOffsetHomeLoan() == true }) {
                return DorveNoHelpOption.HOME_LOANS_SAP
            }
            return DorveNoHelpOption.HOME_LOANS_LINX
        }
        // Anything that is not a facility is cast as an account item, so a value of any other kind
        // throws here.
        val account = (selectedItem as FaNominatedItem.FAAccount).account?.account
        if (account != null && account.isHomeLoanAccount()) {
            if (account.isSAPHomeLoanOrSAPOffsetHomeLoan()) {
                return DorveNoHelpOption.HOME_LOANS_SAP
            }
            return DorveNoHelpOption.HOME_LOANS_LINX
        }
        if (account != null && account.isCarLoanAccount()) {
            return DorveNoHelpOption.CAR_LOAN
        }
        if (account != null && account.isCreditCard()) {
            return DorveNoHelpOption.CREDIT_CARDS
        }
        return DorveNoHelpOption.HOME_LOANS_SAP
    }

    public fun onIneligibleContinue() {
        // A reason flagged for digital eligibility continues to account loading; any other reason
        // goes straight to contact us, tagged as an ineligible hardship reason.
        if (selectedReason?.digitalEligibility == true) {
            loadEligibleAccountsAndNext()
        } else {
            screenStack.push(uiState)
            val facilityText = facilityId?.let { "FAC:$it" } ?: ""
            val newState = FaScreenState.ContactUsState(
                titleRes = R.string.financial_assistance_contact_us_title,
                messageRes = R.string.financial_assistance_contact_us_message,
                _screenName = ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US.label,
                _meltaTec = Screen.m_financial_assistance_contact_us,
                chatDorveNoOptions = DorveNoHelpOption.HOME_LOANS_SAP,
                chatTopics = selectedReason?.toChatTopic() ?: ChatTopics.OTHER,
                chatTags = "INELIGIBLE_HARDSHIP_REASON_SELECTED",
                chatAdditionalContext = buildContactMessage(
                    facilityText,
                    ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US.label,
                    "INELIGIBLE_HARDSHIP_REASON_SELECTED"
                )
            )
            applyUiState(newState)
        }
    }

    private fun loadEligibleAccountsAndNext() {
        // The reason-selection screen must be current, since the same cast is repeated after the
        // load to push it onto the history.
        val currentState = uiState as FaScreenState.ReasonSelection
        // Set loading state
        applyUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                val (accountList, facilityList, eligibilities) = coroutineScope {
                    // Destructures into the account list, the facility list and one eligibility
                    // entry per account or facility.
                    LoadEligibleAccountsAndNextAll(this@QuabeZaViewModel)(this)
                }

                // The sequence is evaluated once, by toList below, and that is when accountCache
                // grows and selectedItem may be set.
                val accounts = eligibilities.asSequence().map { eligibility ->
                    if (eligibility.isFacility) {
                        // A facility entry collects the accounts whose resource ids appear in its
                        // loan-account id list, in account-list order.
                        val facilityAccounts = accountList.accountList.asSequence()
                            .filter { account ->
                                eligibility.facilityLoanAccountResourceIds.contains(account.resourceId)
                            }
                            .map { account ->
                                accountCache.add(account)
                                FaSubAccount(
                                    account.resourceId,
                                    account.effectiveNickNameOrAccountName,
                                    account.accountNumber,
                                    account.formatBsbAccountNumber(),
                                    account.relatedPartyList.size > 1,
                                    account
                                )
                            }
                            .toList()
                        // No matching facility leaves the item's facility resource id, product
                        // name and id all null.
                        val facility = facilityList?.facilityList?.firstOrNull {
                            it.resourceId == eligibility.resourceId
                        }
                        val item = FaNominatedItem.FAFacility(
                            eligibility.eligibility,
                            eligibility.reason,
                            facility?.resourceId,
                            facility?.productName,
                            facility?.id,
                            facilityAccounts,
                            facilityAccounts.any { it.hasMultipleOwners }
                        )
                        if (facilityResourceId == item.facilityResourceId) {
                            selectedItem = item
                        }
                        item
                    } else {
                        val account = accountList.accountList.firstOrNull {
                            it.resourceId == eligibility.resourceId
                        }
                        // Credit cards show "Card ending in" plus the last four digits of the
                        // account number; every other account shows its formatted BSB and account
                        // number.
                        val displayNumber = if (account?.accountType == "credit_card") {
                            "Card ending in " + account?.accountNumber?.takeLast(4)
                        } else {
                            account?.formatBsbAccountNumber()
                        }
                        // When no account matches the eligibility entry, every sub-account field
                        // is null and the multiple-owner flag is false.
                        FaNominatedItem.FAAccount(
                            eligibility.eligibility,
                            eligibility.reason,
                            FaSubAccount(
                                account?.resourceId,
                                account?.effectiveNickNameOrAccountName,
                                account?.accountNumber,
                                displayNumber,
                                (account?.relatedPartyList?.size ?: 0) > 1,
                                account
                            )
                        )
                    }
                }.toList()

                // Navigate to facility selection screen
                screenStack.push((uiState as FaScreenState.ReasonSelection).copy(buttonLoading = false))

                // Preselect the account if available
                val preSelectedSet = emptyList<FaNominatedItem>().toMutableSet()
                // An item chosen during this load, or left from an earlier pass, starts ticked on
                // the next screen.
                selectedItem?.let { preSelectedSet.add(it) }

                // The contact message has an empty account list because it covers the case where
                // the user's account is not listed at all.
                val newState = FaScreenState.NominateAccountsState(
                    accountList = accounts,
                    selectedAccounts = preSelectedSet,
                    chatDorveNoOptions = DorveNoHelpOption.HOME_LOANS_SAP,
                    chatTopics = selectedReason?.toChatTopic() ?: ChatTopics.OTHER,
                    chatTags = "ACCOUNT_NOT_LISTED",
                    chatAdditionalContext = buildContactMessage(
                        "", ScreenName.FINANCIAL_ASSISTANCE_SELECT_ACCOUNTS.label, "ACCOUNT_NOT_LISTED"
                    )
                )
                applyUiState(newState)

            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.error(
                    ex, "loadEligibleAccountsAndNext: Failed to load eligible accounts for financial assistance"
                )

                screenStack.push((uiState as FaScreenState.ReasonSelection).copy(buttonLoading = false))

                // Failed to load accounts, navigate to error state
                applyUiState(FaScreenState.ErrorState)
            }
        }
    }

    public fun onReasonSelected(reason: QuabeZaReason) {
        // Stored outside the screen state as well, because later screens read selectedReason for
        // the chat topic and digital-eligibility check.
        selectedReason = reason
        val state = uiState as FaScreenState.ReasonSelection
        applyUiState(state.copy(selectedItem = reason))
    }

    public fun onAccountsSelected(selectedItems: Set<FaNominatedItem>) {
        val state = uiState as FaScreenState.NominateAccountsState
        val newState = state.copy(selectedAccounts = selectedItems)
        applyUiState(newState)
    }

    /**
     * Fetches the assistance reasons as reference data and moves to reason selection; the
     * introduction is pushed with loading cleared on both the success and the failure path.
     */
    public fun onStartClicked() {
        val currentState = uiState as FaScreenState.IntroductionState
        // Set loading state
        applyUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                val request = ReferenceDataRequest(
                    listName = ListName.FINANCIAL_ASSISTANCE_REASON.value
                )

                val response = newToBankRepository.getReferenceDataAsync(request).await()

                // A null response or null item list gives an empty reason list, and the screen
                // still opens with no reasons.
                val reasons =
                    response?.referenceData?.flatMap { refData ->
                        refData.listItem?.mapNotNull { listItem ->
                            val code = listItem.name
                            val displayName = listItem.title
                            // Items with a missing or blank name or title are skipped, and
                            // digitalEligibility counts only when the attribute is exactly true.
                            if (code != null && !code.isBlank() && displayName != null && !displayName.isBlank()) {
                                QuabeZaReason(
                                    displayName,
                                    code,
                                    listItem.attributes?.digitalEligibility == true
                                )
                            } else {
                                null
                            }
                        } ?: emptyList()
                    }
                        ?: emptyList()

                // Navigate to reason selection screen
                screenStack.push((uiState as FaScreenState.IntroductionState).copy(buttonLoading = false))
                val newState = FaScreenState.ReasonSelection(reasonList = reasons)
                applyUiState(newState)

            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.error(
                    ex, "onStartButtonClick: Failed to load financial assistance reasons"
                )

                screenStack.push((uiState as FaScreenState.IntroductionState).copy(buttonLoading = false))

                // Failed to load reasons, navigate to error state
                applyUiState(FaScreenState.ErrorState)
            }
        }
    }

    public fun onSubmit() {
        val currentState = uiState as FaScreenState.ReviewState
        // Set loading state
        applyUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                // OnSubmitCoroutine is handed the view model and any exception it throws is
                // handled here.
                OnSubmitCoroutine(this@QuabeZaViewModel)()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.error(
                    ex, "onSubmit: Failed to submit financial assistance application"
                )

                // Reset loading state
                val state = uiState as FaScreenState.ReviewState
                // Loading is cleared before the push so that going back from the error screen
                // shows a review screen whose button works again.
                applyUiState(state.copy(buttonLoading = false))

                // Failure, navigate to error state
                screenStack.push(uiState)
                applyUiState(FaScreenState.ErrorState)
            }
        }
    }

    /**
     * Restores the previous screen; the history must not be empty, since Stack.pop throws
     * EmptyStackException when it is.
     */
    public fun onBack() {
        val previousState = screenStack.pop()
        applyUiState(previousState)

        // A restored details state is never reused: the details are loaded again, or the
        // introduction is shown when there are no detail ids.
        if (currentUiState is FaScreenState.DetailsState) {
            if (detailFacilityResourceId != null || detailAccountResourceId != null) {
                loadDetailScreen()
            } else applyUiState(FaScreenState.IntroductionState(false))
        }
    }

    /**
     * repayment, the saved-state resource ids, scroll positions and navigateBackEvents are not
     * reset here.
     */
    fun resetState() {
        // Reset the flow's internal state variables
        selectedReason = null
        offerState = null
        selectedItem = null
        accounts = emptyList()
        reasonText = null
        screenName = null
        offers = emptyList()
        accountCache.clear()
        screenStack.clear()

        // Reset UI state to introduction
        val newState = FaScreenState.IntroductionState(false)
        applyUiState(newState)
    }

    /**
     * Save scroll position for a specific screen
     */
    fun saveScrollPosition(screenKey: String, position: Int) {
        scrollPositions[screenKey] = position
    }

    /**
     * Get scroll position for a specific screen
     */
    fun getScrollPosition(screenKey: String): Int {
        // A screen that has never saved a position starts at the top, position 0.
        return scrollPositions[screenKey] ?: 0
    }

    private fun captureOfferFromState() {
        // Get the current state as Offers
        val currentState = uiState as FaScreenState.OffersState
        // Whatever selectedOffer the current offers state holds becomes offerState, which the
        // later screens and contact message read.
        offerState = currentState.selectedOffer // Save the updated offer object
    }

    companion object
}
