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
import app.ids.codes.ErrorCodeIds
import duration.TermDuration
import feedback.Logger2
import quabeza.FaAccountItem
import quabeza.QuabeZaReason
import melleza.QuabeZaRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ntb.NtbRepository
import reactive.await
import repayment2.RepaymentRepository
import app.analytics4.ScreenName
import text.StringUtils
import java.util.Stack

class QuabeZaViewModel(
    private val newToBankRepository: NtbRepository,
    private val quabeZaRepository: QuabeZaRepository,
    private val accountsRepository: AccountApi,
    private val loanCombinedRepository: RepaymentRepository,
    private val savedStateHandle: SavedStateHandle
) : RxViewModel() {

    private val _navigateBackEvents = MutableStateFlow(false)
    val navigateBackEvents: StateFlow<Boolean> = _navigateBackEvents

    private val uiState = mutableStateOf<FaUiState?>(null)
    private val currentUiState: FaUiState? get() = uiState.value

    /**
     * Back stack of earlier screens. Every forward move pushes the current state before replacing
     * it, so goBack can restore it.
     */
    private val screenStack = Stack<FaUiState>()

    private var accounts: List<Account> = emptyList()
    private var offers: List<FaOffer> = emptyList()
    private val accountCache = mutableListOf<Account>()
    private var selectedReason: QuabeZaReason? = null
    private var offer: FaOffer? = null
    private var selectedItem: FaNominatedItem? = null
    private var currentReasonText: String? = null
    private var screenName: String? = null
    private var repayment: FaRepayment? = null
    private var facilityResourceId: String? = savedStateHandle["facility_resource_id"]
    private var facilityId: String? = savedStateHandle["facility_id"]
    private var detailFacilityResourceId: String? = savedStateHandle["EXTRA_DETAIL_FACILITY_RESOURCE_ID"]
    private var detailAccountResourceId: String? = savedStateHandle["EXTRA_DETAIL_ACCOUNT_RESOURCE_ID"]
    // Store scroll positions for each screen by a unique key
    private val scrollPositions = mutableMapOf<String, Int>()

    init {
        // Either saved-state extra switches the flow into detail mode; with neither, the flow
        // starts at the introduction.
        if (detailFacilityResourceId != null || detailAccountResourceId != null) {
            loadDetailScreen()
        } else setUiState(FaUiState.Introduction(false))
    }

    fun getUiState(): FaUiState? {
        return currentUiState
    }

    private fun setUiState(state: FaUiState) {
        uiState.value = state
    }

    /**
     * Only INELIGIBLE blocks selection, so an item whose eligibility is null, like the facility
     * built for the detail screen, stays selectable.
     */
    public fun isSelectable(selectedItem: FaNominatedItem): Boolean {
        return selectedItem.eligibility != FaEligibilityStatus.INELIGIBLE
    }

    fun loadDetailScreen() {
        val newState = FaUiState.DetailsState(true)
        setUiState(newState)

        viewModelScope.launch {
            try {
                // The three requests run in parallel. If any one fails, coroutineScope cancels the
                // others and the exception reaches the catch below.
                val (program, accounts, facilities) = coroutineScope {
                    val detail = async {
                        loanCombinedRepository.getQuabeZaDetail(
                            detailFacilityResourceId,
                            detailAccountResourceId
                        )
                    }
                    val accountList = async { accountsRepository.getAccounts() }
                    val facilityList = async { accountsRepository.getFacilities() }
                    Triple(
                        detail.await(),
                        ArrayList(accountList.await().accountList),
                        ArrayList(facilityList.await().facilityList)
                    )
                }

                // Called inside the try, so the IllegalArgumentExceptions thrown in
                // showDetailScreen also end in ErrorState.
                showDetailScreen(program, accounts, facilities)
            } catch (ex: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not logged and shown as a load
                // failure.
                throw ex
            } catch (ex: Throwable) {
                Logger2.logError(
                    ex, "loadDetailScreen: Failed to load offer details"
                )

                // Pushes the loading DetailsState under ErrorState. goBack checks for exactly this
                // pair and leaves the flow instead of going back to a spinner.
                screenStack.push(getUiState())
                setUiState(FaUiState.ErrorState)
            }
        }
    }

    private fun showDetailScreen(
        faDetail: PriveTro.FaDetailResult?,
        accounts: List<Account>,
        facilities: List<Facility>
    ) {
        // Only the first assistance case is shown. A null result, no case, or a case with no loan
        // accounts all fall through to the error below.
        val faCase = faDetail?.quabeZaCases?.firstOrNull()
        val facilityLoanAccounts = faCase?.faDetails?.facilityLoanAccounts ?: emptyList()
        if (faCase != null && facilityLoanAccounts.isNotEmpty()) {
            val resourceId = faDetail?.facilityResourceId
                ?: throw IllegalArgumentException("Facility resource ID is null")
            val facility = facilities.firstOrNull { it.resourceId == resourceId }
                ?: throw IllegalArgumentException("Facility not found for resource ID: $resourceId")

            // Keep only the accounts that belong to the facility under assistance
            val linkedAccounts = accounts.filter { account ->
                facilityLoanAccounts.any { it.resourceId == account.resourceId }
            }

            // An unparsable term is logged and treated as zero, giving a duration of 0 months
            // rather than failing the screen.
            val term = try {
                TermDuration.parse(faCase.faDetails?.term)
            } catch (ex: Exception) {
                Logger2.logException(ex)
                TermDuration.ZERO
            }
            // For example, 1 year and 6 months gives 12 + 6 = 18 months.
            val durationMonths = term.years * 12 + term.months

            val item = FaNominatedItem.FAFacility(
                null,
                null,
                facility.resourceId,
                facility.productName,
                facility.id,
                linkedAccounts.map { account ->
                    FaAccountItem(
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
            setUiState(
                FaUiState.DetailsState(
                    false,
                    faCase,
                    item,
                    durationMonths,
                    getDorveNoDropdownLabel(item),
                    ChatTopics.OTHER,
                    "FA_IN_PLACE",
                    buildContactMessage(
                        summarizeAccounts(listOf(item)),
                        Screen.FINANCIAL_ASSISTANCE_CONTACT_US.value,
                        "FA_IN_PLACE"
                    )
                )
            )
            return
        }
        Logger2.logDebug(
            "loadDetailScreen: Offer not found or account list is empty for resource ID: " +
                (detailFacilityResourceId ?: detailAccountResourceId)
        )
        screenStack.push(getUiState())
        setUiState(FaUiState.ErrorState)
    }

    fun goBack() {
        if (screenStack.isEmpty()) {
            _navigateBackEvents.value = true
            return
        }
        // An error raised while loading the detail screen has nothing useful to return to, so this
        // leaves the flow.
        if (currentUiState == FaUiState.ErrorState && screenStack.last() is FaUiState.DetailsState) {
            _navigateBackEvents.value = true
            return
        }
        val previousState = screenStack.pop()
        setUiState(previousState)
    }

    fun exitFlow() {
        _navigateBackEvents.value = true
    }

    /**
     * Only valid on the NominateAccounts screen, otherwise the cast throws. All selected items are
     * sent for offers, but only the first is kept as selectedItem.
     */
    fun submitAccountSelection() {
        val currentState = getUiState() as FaUiState.NominateAccounts
        // Set loading state
        setUiState(currentState.copy(buttonLoading = true))
        val selectedItems = (getUiState() as FaUiState.NominateAccounts).selectedAccounts

        viewModelScope.launch {
            selectedItem = selectedItems.firstOrNull()
            submitNominations()
        }
    }

    private suspend fun submitNominations() {
        val state = getUiState() as FaUiState.NominateAccounts
        coroutineScope {
            offers = quabeZaRepository.getOffers(state.selectedAccounts.toList())
            // Pushes the nomination screen with its spinner cleared, so going back shows a usable
            // button.
            screenStack.push(state.copy(buttonLoading = false))
            setUiState(FaUiState.Offers(offers = offers))
        }
    }

    private fun summarizeAccounts(accountList: List<FaNominatedItem>): String {
        // At most five items are listed, and a facility item can add several lines. A non-SAP
        // facility uses the "ACC:" prefix once, before its first number, for example
        // "ACC:111\r\n222".
        return accountList.take(5).joinToString("\r\n") { item ->
            when (item) {
                is FaNominatedItem.FAAccount -> {
                    // A credit card is identified by the last four digits of its card number, for
                    // example "CC:1234".
                    if (item.accountItem?.account?.isCreditCard() == true) {
                        "CC:" + item.accountItem?.account?.card?.cardNumber?.takeLast(4)
                    } else {
                        "ACC:" + (item.accountItem?.accountNumber ?: "")
                    }
                }

                is FaNominatedItem.FAFacility -> {
                    if (item.accounts.any { it.account?.isSAPHomeLoanOrSAPOffsetHomeLoan() == true }) {
                        "FAC:" + (item.facilityId ?: "")
                    } else {
                        item.accounts.joinToString("\r\n", "ACC:") { it.accountNumber ?: "" }
                    }
                }
            }
        }
    }

    internal fun buildContactMessage(
        accountIds: String,
        screenName: String,
        strReason: String,
        durationMonth: Int? = null,
        paymentPercentage: Double? = null
    ): String {
        // 1 gives "1 month" and any other value gives "N months".
        val durationText = durationMonth?.let { if (it == 1) "1 month" else "$it months" }
        // The fraction is truncated, not rounded, so 12.7 becomes "12%".
        val repaymentText = paymentPercentage?.let { "${it.toLong()}%" }
        // For example: "Reason: R\r\nScreen: S\r\nDuration: 3 months\r\nRepayment: 50%\r\n"
        // followed by the account ids. Duration and Repayment lines are left out when their values
        // are null.
        var message = "Reason: $strReason\r\nScreen: $screenName\r\n"
        if (durationText != null) {
            message = message + "Duration: " + durationText + "\r\n"
        }
        val withRepayment = if (repaymentText != null) message + "Repayment: " + repaymentText + "\r\n" else message
        // The message is limited to 255 characters
        return (withRepayment + accountIds).take(255)
    }

    /**
     * Only valid on the Offers screen, otherwise the cast throws. The offer is copied from the
     * updated state so that onNextFromOffers sees it.
     */
    public fun setRepaymentPercentage(percentage: Double?) {
        val currentState = getUiState() as FaUiState.Offers
        setUiState(currentState.copy(selectedPercentage = percentage))
        captureOfferFromState()
    }

    fun setInterestTerm(term: InterestTerm) {
        val currentState = getUiState() as FaUiState.Offers
        setUiState(currentState.copy(selectedTerm = term))
        captureOfferFromState()
    }

    fun onNextFromOffers() {
        // A null offer, or any status other than ELIGIBLE, goes to contact us.
        if (offer?.eligibility == FaEligibilityStatus.ELIGIBLE) {
            navigateToReviewScreen()
        } else {
            navigateToContactUsScreen()
        }
    }

    private fun navigateToReviewScreen() {
        // If eligible, navigate to review screen
        screenStack.push(getUiState())

        // A missing or unrecognised frequency is shown as monthly.
        val currentFrequency =
            RepaymentFrequency.fromDescriptionShort(offer?.details?.faRepayment?.frequency)
                .takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY

        val newAmountFrequency =
            RepaymentFrequency.fromDescriptionShort(offer?.details?.indicativeOngoingRepayment?.frequency)
                .takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY

        val currentSelectedItem = selectedItem
        val newState = FaUiState.Review(
            offer,
            currentSelectedItem,
            false,
            accounts,
            currentRepaymentLabel = StringUtils.titleCase(currentFrequency.title),
            newRepaymentLabel = StringUtils.titleCase(newAmountFrequency.title)
        )
        setUiState(newState)
    }

    private fun navigateToContactUsScreen() {
        // If not eligible, navigate to contact us screen
        screenStack.push(getUiState())
        // The current screen is pushed before this check, so a missing selection throws after the
        // stack has already grown.
        val currentSelectedItem = selectedItem
            ?: throw IllegalStateException("Selected account is null")

        val label = getDorveNoDropdownLabel(currentSelectedItem)

        val newState = FaUiState.ContactUsState(
            offerResourceId = ErrorCodeIds.offerResourceId,
            errorCode = ErrorCodeIds.errorCode,
            isOffersEligibilityFailed = true,
            currentScreenName = Screen.FINANCIAL_ASSISTANCE_CONTACT_US.value,
            nextScreenName = ScreenName.m_financial_assistance_contact_us,
            dorveNoLabel = label,
            chatTopic = selectedReason?.chatTopic ?: ChatTopics.OTHER,
            strReason = offer?.reason,
            message = buildContactMessage(
                summarizeAccounts(listOf(currentSelectedItem)),
                Screen.FINANCIAL_ASSISTANCE_CONTACT_US.value,
                offer?.reason ?: "",
                TermDuration.parse(offer?.details?.term?.description).months,
                offer?.details?.paymentPercentage
            )
        )
        setUiState(newState)
    }

    /**
     * Facilities map to SAP or LINX home loans depending on whether any linked account is an SAP
     * loan. Any other non-null item must be an FAAccount or the cast throws. Accounts that match
     * no loan type fall back to HOME_LOANS_SAP.
     */
    private fun getDorveNoDropdownLabel(selectedItem: FaNominatedItem?): DorveNoHelpOption {
        if (selectedItem is FaNominatedItem.FAFacility) {
            if (selectedItem.accounts.any { it.account?.isSAPHomeLoanOrSAPOffsetHomeLoan() == true }) {
                return DorveNoHelpOption.HOME_LOANS_SAP
            }
            return DorveNoHelpOption.HOME_LOANS_LINX
        }
        val account = (selectedItem as FaNominatedItem.FAAccount).accountItem?.account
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
        // Digitally eligible reasons continue to account nomination. All other reasons go straight
        // to contact us, quoting the saved facility id, or no id at all.
        if (selectedReason?.isDigitallyEligible == true) {
            loadEligibleAccountsAndNext()
        } else {
            screenStack.push(getUiState())
            val facilityText = facilityId?.let { "FAC:$it" } ?: ""
            val newState = FaUiState.ContactUsState(
                offerResourceId = ErrorCodeIds.offerResourceId,
                errorCode = ErrorCodeIds.errorCode,
                currentScreenName = Screen.FINANCIAL_ASSISTANCE_CONTACT_US.value,
                nextScreenName = ScreenName.m_financial_assistance_contact_us,
                dorveNoLabel = DorveNoHelpOption.HOME_LOANS_SAP,
                chatTopic = selectedReason?.chatTopic ?: ChatTopics.OTHER,
                strReason = "INELIGIBLE_HARDSHIP_REASON_SELECTED",
                message = buildContactMessage(
                    facilityText,
                    Screen.FINANCIAL_ASSISTANCE_CONTACT_US.value,
                    "INELIGIBLE_HARDSHIP_REASON_SELECTED"
                )
            )
            setUiState(newState)
        }
    }

    private fun loadEligibleAccountsAndNext() {
        // Only valid on the ReasonSelection screen, otherwise the cast throws.
        val currentState = getUiState() as FaUiState.ReasonSelection
        // Set loading state
        setUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                val (accountList, facilityList, eligibilities) = coroutineScope {
                    val accountsResult = async { accountsRepository.getAccounts() }
                    val facilitiesResult = async { accountsRepository.getFacilities() }
                    val eligibilityResult = async {
                        quabeZaRepository.getEligibilities(selectedReason?.code)
                    }
                    Triple(accountsResult.await(), facilitiesResult.await(), eligibilityResult.await())
                }

                // Null eligibilities give an empty account list, not an error. accountCache is
                // filled as a side effect while the sequence is consumed by toList.
                val accounts = eligibilities?.asSequence()?.map { eligibility ->
                    if (eligibility.isFacility) {
                        val facilityAccounts = accountList.accountList.asSequence()
                            .filter { account ->
                                eligibility.facilityLoanAccountResourceIds.contains(account.resourceId)
                            }
                            .map { account ->
                                accountCache.add(account)
                                FaAccountItem(
                                    account.resourceId,
                                    account.effectiveNickNameOrAccountName,
                                    account.accountNumber,
                                    account.formatBsbAccountNumber(),
                                    account.relatedPartyList.size > 1,
                                    account
                                )
                            }
                            .toList()
                        val facility = facilityList.facilityList.firstOrNull {
                            it.resourceId == eligibility.resourceId
                        }
                        val item = FaNominatedItem.FAFacility(
                            eligibility.eligibility,
                            eligibility.reason,
                            facility?.resourceId,
                            facility?.productName,
                            facility?.id,
                            facilityAccounts,
                            facilityAccounts.any { it.isJoint }
                        )
                        // Preselects the facility passed in through saved state. If several
                        // eligibilities match, the last one wins.
                        if (facilityResourceId == item.resourceId) {
                            selectedItem = item
                        }
                        item
                    } else {
                        // If no account matches, the item is still listed, with null fields and a
                        // joint flag of false.
                        val account = accountList.accountList.firstOrNull {
                            it.resourceId == eligibility.resourceId
                        }
                        // Credit cards show "Card ending in " plus the last four digits of the
                        // account number. Other accounts show the formatted BSB and account
                        // number.
                        val displayNumber = if (account?.accountType == "credit_card") {
                            "Card ending in " + account?.accountNumber?.takeLast(4)
                        } else {
                            account?.formatBsbAccountNumber()
                        }
                        FaNominatedItem.FAAccount(
                            eligibility.eligibility,
                            eligibility.reason,
                            FaAccountItem(
                                account?.resourceId,
                                account?.effectiveNickNameOrAccountName,
                                account?.accountNumber,
                                displayNumber,
                                (account?.relatedPartyList?.size ?: 0) > 1,
                                account
                            )
                        )
                    }
                }?.toList() ?: emptyList()

                // Navigate to facility selection screen
                screenStack.push((getUiState() as FaUiState.ReasonSelection).copy(buttonLoading = false))

                // Preselect the account if available
                val preSelectedSet = emptyList<FaNominatedItem>().toMutableSet()
                // preSelectedSet holds at most one item, the one matched above, or one left in
                // selectedItem from earlier.
                selectedItem?.let { preSelectedSet.add(it) }

                val newState = FaUiState.NominateAccounts(
                    accounts = accounts,
                    selectedAccounts = preSelectedSet,
                    preLoginOption = DorveNoHelpOption.HOME_LOANS_SAP,
                    selectedTopic = selectedReason?.chatTopic ?: ChatTopics.OTHER,
                    strReason = "ACCOUNT_NOT_LISTED",
                    message = buildContactMessage(
                        "", Screen.FINANCIAL_ASSISTANCE_SELECT_ACCOUNTS.value, "ACCOUNT_NOT_LISTED"
                    )
                )
                setUiState(newState)

            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.logError(
                    ex, "loadEligibleAccountsAndNext: Failed to load eligible accounts for financial assistance"
                )

                // Pushes the reason screen with its spinner cleared, so going back from the error
                // lands on a usable screen.
                screenStack.push((getUiState() as FaUiState.ReasonSelection).copy(buttonLoading = false))

                // Failed to load accounts, navigate to error state
                setUiState(FaUiState.ErrorState)
            }
        }
    }

    public fun onReasonSelected(reason: QuabeZaReason) {
        selectedReason = reason
        val state = getUiState() as FaUiState.ReasonSelection
        setUiState(state.copy(selectedReason = reason))
    }

    public fun onAccountsSelected(selectedItems: Set<FaNominatedItem>) {
        val state = getUiState() as FaUiState.NominateAccounts
        val newState = state.copy(selectedAccounts = selectedItems)
        setUiState(newState)
    }

    public fun onStartClicked() {
        val currentState = getUiState() as FaUiState.Introduction
        // Set loading state
        setUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                val request = ReferenceDataRequest(
                    listName = ListName.FINANCIAL_ASSISTANCE_REASON.value
                )

                val response = newToBankRepository.getReferenceDataAsync(request).await()

                // A null response or null lists still navigate, with an empty reason list.
                val reasons =
                    response?.referenceDataList?.flatMap { refData ->
                        refData.listItems?.mapNotNull { listItem ->
                            val code = listItem.code
                            val displayName = listItem.displayName
                            // Entries with a null or blank code or display name are dropped. A
                            // reason counts as digitally eligible only when the attribute is
                            // explicitly true.
                            if (code != null && !code.isBlank() && displayName != null && !displayName.isBlank()) {
                                QuabeZaReason(
                                    displayName,
                                    code,
                                    listItem.customAttributes?.digitalEligibility == true
                                )
                            } else {
                                null
                            }
                        } ?: emptyList()
                    }
                        ?: emptyList()

                // Navigate to reason selection screen
                screenStack.push((getUiState() as FaUiState.Introduction).copy(buttonLoading = false))
                val newState = FaUiState.ReasonSelection(reasons = reasons)
                setUiState(newState)

            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.logError(
                    ex, "onStartButtonClick: Failed to load financial assistance reasons"
                )

                screenStack.push((getUiState() as FaUiState.Introduction).copy(buttonLoading = false))

                // Failed to load reasons, navigate to error state
                setUiState(FaUiState.ErrorState)
            }
        }
    }

    public fun onSubmit() {
        val currentState = getUiState() as FaUiState.Review
        // Set loading state
        setUiState(currentState.copy(buttonLoading = true))

        viewModelScope.launch {
            try {
                coroutineScope {
                    quabeZaRepository.submitApplication(offer, selectedItem, selectedReason, repayment)
                    // Clearing the stack means a later goBack finds it empty and exits the flow
                    // instead of returning to the submitted review.
                    screenStack.clear()
                    setUiState(FaUiState.Success)
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger2.logError(
                    ex, "onSubmit: Failed to submit financial assistance application"
                )

                // Reset loading state
                val state = getUiState() as FaUiState.Review
                // The review is pushed under ErrorState with its spinner cleared, so going back
                // allows another submit.
                setUiState(state.copy(buttonLoading = false))

                // Failure, navigate to error state
                screenStack.push(getUiState())
                setUiState(FaUiState.ErrorState)
            }
        }
    }

    public fun onBack() {
        // Unlike goBack, this pops without checking, so an empty stack throws EmptyStackException.
        val previousState = screenStack.pop()
        setUiState(previousState)

        // A restored DetailsState is reloaded rather than shown as it was. Without detail ids, the
        // flow restarts at the introduction.
        if (currentUiState is FaUiState.DetailsState) {
            if (detailFacilityResourceId != null || detailAccountResourceId != null) {
                loadDetailScreen()
            } else setUiState(FaUiState.Introduction(false))
        }
    }

    /**
     * Scroll positions, repayment and the saved-state ids are kept across a reset.
     */
    fun resetState() {
        // Reset the flow's internal state variables
        selectedReason = null
        offer = null
        selectedItem = null
        accounts = emptyList()
        currentReasonText = null
        screenName = null
        offers = emptyList()
        accountCache.clear()
        screenStack.clear()

        // Reset UI state to introduction
        val newState = FaUiState.Introduction(false)
        setUiState(newState)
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
        // Screens with no saved position start at the top.
        return scrollPositions[screenKey] ?: 0
    }

    /**
     * offer is only refreshed here, so it reflects the Offers state as of the last repayment or
     * term change.
     */
    private fun captureOfferFromState() {
        // Get the current state as Offers
        val currentState = getUiState() as FaUiState.Offers
        offer = currentState.offer // Save the updated offer object
    }

    companion object
}
