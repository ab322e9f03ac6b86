/*
 * Gathers a home-loan facility's accounts, term summary, collateral addresses, interest rates,
 * repayments and account hierarchy, and turns them into Compose state for a screen with one tile
 * per home loan. loadFacilityMap starts four requests in parallel and waits for all of them. It
 * then calls initLoanAccountsAndOffsetAccountsList, which starts a second parallel round that
 * reads the accounts and facility the first round stored. A failed request sets its own flag in
 * errorState and the other requests still run. Click handlers record analytics and publish a
 * NavigationEvent, which stays set until clearNavigationEvent runs.
 */
package app.accounts2

import accounts2.AccountApi
import accounts2.getAccountDescription
import accounts2.getNicknameOrProduct
import accountutil.isNotTermDeposit
import app.address2.AddressFormatter
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenOnly
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.CollateralList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityHierarchy
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.homeloan.HomeLoanRepository
import au.com.valrevan.repository.homeloan.model.inExcessAndNotDismissed
import au.com.valrevan.repository.loan.model.LoanExcessOffsetFaStatusRepayment
import au.com.valrevan.repository.loan.model.inExcessAndNotDismissed
import au.com.valrevan.repository.loan.model.toRepayment
import au.com.valrevan.repository.user.model.Address
import card.status.CardProductMapper
import app.aichat.base.UnreadCountWatcher
import app.util3.DateUtils
import app.util3.RxViewModel
import app.util3.ResourceProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isMboPayment
import idling.IdlingResourceHolder
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import repayment2.RepaymentRepository
import app.mapping.RepaymentList
import app.intents2.IntentNavigator
import app.repayment.debitRateSummary
import app.repayment.fixedRateExpiryText
import app.repayment.isOverdue
import app.repayment.repaymentSummary
import au.com.valrevan.repository.accounts.model.Repayment
import app.scheduler.SchedulerProvider
import facilitymap.view.compose.FacilityTileUiState
import facilitymap.view.compose.QuabeZaUiState
import facilitymap.view.compose.HomeLoanTileUiState
import facilitymap.view.compose.LinkedOffsetAccountUiState
import facilitymap.view.compose.LinkedOffsetAccountUIState
import java.math.BigDecimal
import java.util.Optional

/**
 * Holds the facility screen's state as Compose state objects that the UI reads through getters.
 * The identifier fields are filled by setFacilityIdentifiers and read by every request, so
 * requests made before that call send null or empty ids.
 */
class FacilityMapViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val analytics: Analytics,
    internal val accountsRepository: AccountApi,
    private val homeLoanRepository: HomeLoanRepository,
    private val stringProvider: ResourceProvider,
    private val appNavigator: IntentNavigator,
    internal val loanCombinedRepository: RepaymentRepository,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository,
    private val schedulers: SchedulerProvider,
) : RxViewModel() {

    /**
     * Emits whatever the saved-state entry under the scroll key holds, and null when it is unset;
     * clearScrollToHomeLoan writes null back so the value is consumed once.
     */
    private val scrollToHomeLoanFlow = savedStateHandle.getStateFlow<String?>(
        SCROLL_TO_HOME_LOAN_FROM_MANAGE_HOME_LOAN_SCREEN,
        null
    )
    /**
     * Set only by setFacilityIdentifiers; stored here and returned by getFacilityId.
     */
    internal var facilityId: String? = null
    /**
     * Selects the facility from getFacilities, is sent to the summary, collateral and
     * detail-navigation calls, and is passed through orEmpty when null.
     */
    internal var facilityResourceId: String? = null
    /**
     * The selected account's resource id; applyCombinedData uses it to choose which QuabeZa case
     * feeds quabeZaFlag.
     */
    internal var resourceId: String? = null
    internal var accountId: String? = null
    /**
     * Written by the second job in loadFacilityMap, and can become null when no facility matches
     * facilityResourceId. initLoanAccountsAndOffsetAccountsList reads it to pick home loans,
     * offset accounts and the hierarchy id.
     */
    internal var facility: Facility? = null
    /**
     * Stored by applyCombinedData, only on the MBO payment path, and read while tiles are built,
     * so it must be set before the tile loop runs; it stays null when MBO payments are off.
     */
    private var excessRepayments: List<LoanExcessOffsetFaStatusRepayment>? = null
    /**
     * True from the start of loadFacilityMap until the home-loan tiles are published, not until
     * the later excess-fund refresh finishes.
     */
    private val loadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Each flag is set to true when its request fails, so true means that data is missing; all
     * flags start false and resetErrorState restores them.
     */
    data class ErrorState(
        val isAccountDetailsFetched: Boolean = false,
        val isFacilityDetailsFetched: Boolean = false,
        val isFacilitySummaryFetched: Boolean = false,
        val isFacilityAddressFetched: Boolean = false,
        val isInterestRatesFetched: Boolean = false,
        val isRepaymentsFetched: Boolean = false,
        val isFacilityHierarchyFetched: Boolean = false,
        val isQuabeZaStatusFetched: Boolean = false,
    ) {
        // Prints all eight flags in declaration order.
        override fun toString(): String {
            return "ErrorState(isAccountDetailsFetched=$isAccountDetailsFetched, isFacilityDetailsFetched=$isFacilityDetailsFetched, isFacilitySummaryFetched=$isFacilitySummaryFetched, isFacilityAddressFetched=$isFacilityAddressFetched, isInterestRatesFetched=$isInterestRatesFetched, isRepaymentsFetched=$isRepaymentsFetched, isFacilityHierarchyFetched=$isFacilityHierarchyFetched, isQuabeZaStatusFetched=$isQuabeZaStatusFetched)"
        }
    }


    internal fun formatCollateralAddresses(collateralList: CollateralList): List<String> {
        val addressList = mutableListOf<String>()
        collateralList.collateralList?.forEach { collateral ->
            val addressFromModel = Address()
            val line1Builder = StringBuilder()
            collateral.lotNo?.let { line1Builder.append("$it ") }
            collateral.unitNo?.let { line1Builder.append("$it ") }
            collateral.floorNo?.let { line1Builder.append("$it ") }
            addressFromModel.addressLine1 = line1Builder.toString()

            val line2Builder = StringBuilder()
            collateral.streetNo?.let { line2Builder.append("$it ") }
            collateral.streetName?.let { line2Builder.append("$it ") }
            addressFromModel.addressLine2 = line2Builder.toString()
            collateral.suburb?.let { addressFromModel.suburb = it }
            collateral.state?.let { addressFromModel.state = it }
            collateral.postcode?.let { addressFromModel.postcode = it }
            collateral.country?.let { addressFromModel.country = it }
            val address = AddressFormatter.formatAddressSingleLine(addressFromModel)
            if (!address.isBlank()) {
                addressList.add(address)
            }
        }
        return addressList
    }

    /**
     * Expects the input in yyyy-MM-dd and uses the Australia/Sydney zone for both source and
     * target, so only the pattern changes, not the time zone.
     */
    internal fun formatDate(date: String, dateFormat: String): String {
        return DateUtils.convertDateWithZones(date, "yyyy-MM-dd", dateFormat, "Australia/Sydney", "Australia/Sydney")
    }

    /**
     * Replaced in full on each successful accounts fetch; it keeps the previous contents if the
     * fetch fails.
     */
    internal val accounts = mutableListOf<Account>()
    internal val uiState = mutableStateOf(FacilityTileUiState())

    /**
     * Holds the QuabeZa status and end date, written only by applyCombinedData.
     */
    private val quabeZaFlag = mutableStateOf(QuabeZaUiState())

    /**
     * Receives the count from the unread-count watcher callback.
     */
    private val excessCount: MutableIntState = mutableIntStateOf(0)
    private var conversationIdState: MutableState<String?> = mutableStateOf(null)

    /**
     * Home-loan tiles shown by the UI. It is cleared when tile building starts and filled once the
     * tiles are ready. It is replaced again if pending excess ids are fetched later.
     */
    private val excessFunds = mutableStateListOf<HomeLoanTileUiState>()

    private val navigationEvent: MutableState<NavigationEvent?> = mutableStateOf(null)

    private fun setNavigationEvent(event: NavigationEvent?) {
        navigationEvent.value = event
    }

    internal val errorState = mutableStateOf(ErrorState())

    companion object {
        private const val SCROLL_TO_HOME_LOAN_FROM_MANAGE_HOME_LOAN_SCREEN = "scrollToHomeLoan"
    }

    /**
     * When counts arrive, the callback writes the count and conversation id into Compose state. It
     * is given the repository and the main-thread and io schedulers from the provider.
     */
    private val unreadCountWatcher = object : UnreadCountWatcher(
        miawRepository,
        schedulers.mainThread(),
        schedulers.io(),
        CompositeDisposable()
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            excessCount.intValue = count
            conversationIdState.value = conversationId
        }
    }

    /**
     * Called each time the identifiers change, so watching restarts with the new facility.
     */
    private fun refreshConversation() {
        unreadCountWatcher.watchUnreadCounts()
    }

    /**
     * Searches the list loaded by the most recent successful accounts fetch and returns null
     * before that fetch completes or when no id matches.
     */
    fun findAccountByResourceId(resourceId: String): Account? {
        return accounts.firstOrNull { account ->
            account.resourceId == resourceId
        }
    }

    /**
     * Stores the four ids that the later requests read and starts watching unread counts. Call it
     * before loadFacilityMap, because the loads read these fields when they run.
     */
    fun setFacilityIdentifiers(
        facilityId: String?,
        facilityResourceId: String?,
        resourceId: String?,
        id: String?
    ) {
        this.facilityId = facilityId
        this.facilityResourceId = facilityResourceId
        this.resourceId = resourceId
        this.accountId = id
        refreshConversation()
    }

    /**
     * isQuabeZaStatusFetched is left out on purpose. loadFacilityMap sets it to true
     * on every load, so including it would always report an error.
     */
    fun hasNoErrors(): Boolean = errorState.value.run {
        !isAccountDetailsFetched &&
                !isFacilityDetailsFetched &&
                !isFacilitySummaryFetched &&
                !isFacilityAddressFetched &&
                !isInterestRatesFetched &&
                !isRepaymentsFetched &&
                !isFacilityHierarchyFetched
    }

    /**
     * Starts loading and holds the idling resource; both are released only at the end of
     * initLoanAccountsAndOffsetAccountsList.
     */
    fun loadFacilityMap() {
        loadingState.value = true
        viewModelScope.launch {
            IdlingResourceHolder.acquire()
            // The four jobs are children of this coroutine and run at the same time, and joinAll
            // waits for every one whether it succeeds or fails.
            val jobs = mutableListOf<Job>()
            // Set at the start of every load, which is why hasNoErrors ignores this flag.
            errorState.value = errorState.value.copy(isQuabeZaStatusFetched = true)
            jobs.add(launch {
                runCatching { accountsRepository.getAccounts().await() }
                    .onSuccess {
                        // Clear before addAll so a repeat load replaces the list instead of
                        // appending duplicates.
                        accounts.clear()
                        accounts.addAll(it.accountList)
                    }
                    .onFailure { errorState.value = errorState.value.copy(isAccountDetailsFetched = true) }
            })
            jobs.add(launch {
                // Keeps the first facility whose resourceId equals facilityResourceId, or null
                // when none matches.
                runCatching { accountsRepository.getFacilities(false).await()?.facilityList?.firstOrNull { it.resourceId == facilityResourceId } }
                    .onSuccess { facility = it }
                    .onFailure { errorState.value = errorState.value.copy(isFacilityDetailsFetched = true) }
            })
            jobs.add(launch {
                runCatching { accountsRepository.getFacilitySummary(accountId.orEmpty(), facilityResourceId.orEmpty(), false)?.await() }
                    .onSuccess {
                        // Missing term years or months become 0, and a missing end date leaves
                        // contractEndDate null.
                        val termDetails = it?.termDetails
                        uiState.value = uiState.value.copy(
                            facilityRemainingTermYears = termDetails?.remainingTerm?.years?.toInt() ?: 0,
                            facilityRemainingTermMonths = termDetails?.remainingTerm?.months?.toInt() ?: 0,
                            contractEndDate = termDetails?.endDate?.let { endDate -> formatDate(endDate, "dd MMM yyyy") },
                        )
                    }
                    .onFailure { errorState.value = errorState.value.copy(isFacilitySummaryFetched = true) }
            })
            jobs.add(launch {
                // An exception from the non-null assertion or from the await is captured by
                // runCatching and sets the address error flag.
                runCatching { accountsRepository.listFacilities(facilityResourceId, false)!!.await() }
                    .onSuccess { uiState.value = uiState.value.copy(collateralList = formatCollateralAddresses(it)) }
                    .onFailure { errorState.value = errorState.value.copy(isFacilityAddressFetched = true) }
            })
            // Tile building needs both accounts and facility, so it must wait until all four jobs
            // finish.
            jobs.joinAll()
            initLoanAccountsAndOffsetAccountsList()
        }
    }

    /**
     * Returns the ids of home loans whose excess-offset record is in excess and not dismissed. Any
     * failure gives an empty set instead of an error flag, so a failed lookup just shows no excess
     * badges.
     */
    private suspend fun fetchExcessOffsetHomeLoanResourceIds(
        homeLoansResourceIds: List<String>
    ): Set<String> {
        return runCatching {
            homeLoanRepository.getHomeLoanExcessOffsetAccounts(homeLoansResourceIds).await()
                .filter { it.inExcessAndNotDismissed() }
                .map { it.resourceId }
                .toSet()
        }.getOrNull() ?: emptySet()
    }

    /**
     * Records the screen view, then posts a navigation event to the QuabeZa detail screen for this
     * facility.
     */
    fun onViewDetailsClicked() {
        analytics.trackScreenOnly("Account breakdown")
        setNavigationEvent(NavigationEvent.IntentNavigation(
                appNavigator.openQuabeZaDetail(facilityResourceId),
        ))
    }

    /**
     * Clears the tiles synchronously, then builds them in a coroutine. It fetches rates,
     * repayments and the hierarchy in parallel and emits the tiles. Excess flags for accounts in
     * pendingIds are resolved afterwards, and the tiles are updated.
     */
    private fun initLoanAccountsAndOffsetAccountsList() {
        excessFunds.clear()
        viewModelScope.launch {
            // Excess ids known now, and ids whose excess state is fetched after the tiles are shown
            class ExcessResourceIds(val excessIds: Set<String>, val pendingIds: List<String>)

            val jobs = mutableListOf<Job>()

            // Read once, so a single load uses one repayment source throughout: combined MBO data
            // or account details.
            val mboPaymentEnabled = featureFlagManager.isMboPayment()
            // Keeps accounts whose id appears in the facility's accountIdList and whose
            // accountType is "core_mortgages". No facility, no id list or no match all give false,
            // because Optional.map yields empty for a null result and orElse returns false.
            val homeLoanAccounts = accounts
                .filter { account: Account ->
                    val optional = Optional.ofNullable(facility)
                    val hasThisAccount = optional.map { facility: Facility ->
                        val accountIdList = facility.accountIdList
                        if (accountIdList != null) {
                            return@map accountIdList.firstOrNull() { accountId: String ->
                                account.id == accountId && account.accountType == "core_mortgages"
                            }?.isNotEmpty()
                        }
                        return@map false
                    }.orElse(false)!!
                    hasThisAccount
                }

            // Offset transaction accounts whose ids are in the facility's id list; null when there
            // is no facility or id list. Used only to fill linked offsets on variable-rate loans.
            val offsetAccounts = if (facility != null && facility?.accountIdList != null) {
                facility?.accountIdList?.mapNotNull { accountIdList ->
                    accounts.find { account ->
                        account.id == accountIdList && account.isOffsetTransactionAccount()
                    }
                }
            } else null

            var interestRates: List<InterestRates> = emptyList()
            var repaymentList: RepaymentList? = null
            var facilityHierarchy: FacilityHierarchy? = null

            val homeLoanResourceIdList = homeLoanAccounts.map { account -> account.resourceId }
            // Failure leaves interestRates empty, so tiles are built with no rate text and a
            // non-variable rate type.
            jobs += launch {
                runCatching { accountsRepository.getInterestRates(homeLoanResourceIdList)?.await()?.filterNotNull().orEmpty() }
                    .onSuccess { interestRates = it }
                    .onFailure { errorState.value = errorState.value.copy(isInterestRatesFetched = true) }
            }

            if (mboPaymentEnabled) {
                // On success, applyCombinedData sets quabeZaFlag and excessRepayments before
                // joinAll returns, which the tile loop then reads.
                jobs += launch {
                    runCatching { loanCombinedRepository.fetchRepayments(homeLoanResourceIdList, false).await() }
                        .onSuccess { applyCombinedData(it) }
                        .onFailure { errorState.value = errorState.value.copy(isRepaymentsFetched = true) }
                }
            } else {
                jobs += launch {
                    runCatching { accountsRepository.getAccountDetailsList(homeLoanResourceIdList, false).await() }
                        .onSuccess { repaymentList = it }
                        .onFailure { errorState.value = errorState.value.copy(isRepaymentsFetched = true) }
                }
            }

            // Skipped when there is no facility id. facilityHierarchy then stays null, and no
            // tiles are built.
            facility?.id?.let { facilityId ->
                jobs += launch {
                    runCatching { accountsRepository.getFacilityHierarchy(facilityId, false).await() }
                        .onSuccess { facilityHierarchy = it }
                        .onFailure { errorState.value = errorState.value.copy(isFacilityHierarchyFetched = true) }
                }
            }

            jobs.joinAll()

            // Maps each top-level linked account in the hierarchy to the loaded account whose id
            // is "COR" followed by the linked id, for example linked id "123" matches "COR123".
            // These accounts, not homeLoanAccounts, produce the tiles.
            val offsetAccountsDto = facilityHierarchy?.linkedAccounts?.mapNotNull { linkAccount ->
                accounts.firstOrNull { account ->
                    account.id == "COR" + linkAccount.id
                }
            }

            // Passed to the hierarchy helpers below.
            val accountsId = accounts.map { it.id }

            // Term deposits are left out of the excess-fund checks.
            val offsetAccountsResourceIds = (offsetAccountsDto ?: emptyList())
                .filter { it.isNotTermDeposit() }
                .map { it.resourceId }

            // partition puts the ids for which hasExcessOffsetFund returns true into the first
            // list, named pendingIds here. Their excess state is fetched only after the tiles
            // appear.
            val excessResourceIds = if (mboPaymentEnabled) {
                val (pendingIds, _) = offsetAccountsResourceIds.partition {
                    homeLoanRepository.hasExcessOffsetFund(it)
                }

                // With MBO payments, excess ids come from the combined repayment data already
                // loaded, leaving out pending ids so they are decided by the later fetch.
                val excessIds = excessRepayments
                    ?.filter { it.inExcessAndNotDismissed() && !pendingIds.contains(it.resourceId) }
                    ?.map { it.resourceId }
                    ?.toSet()
                    ?: emptySet()

                ExcessResourceIds(excessIds, pendingIds)
            } else {
                val (pendingIds, otherIds) = offsetAccountsResourceIds.partition {
                    homeLoanRepository.hasExcessOffsetFund(it)
                }

                // Without MBO payments, the ids that are not pending are looked up now, before the
                // tiles are built.
                val excessIds = fetchExcessOffsetHomeLoanResourceIds(otherIds)

                ExcessResourceIds(excessIds, pendingIds)
            }

            val homeLoanTiles = mutableListOf<HomeLoanTileUiState>()
            // Builds one tile per account in offsetAccountsDto, in hierarchy order. When
            // offsetAccountsDto is null, no tiles are added.
            offsetAccountsDto?.forEach { account ->
                val debitRateSet = interestRates.firstOrNull { it.resourceId == account.resourceId }
                    ?.tierSets
                    ?.firstOrNull { it.rateCategory == "DEBIT" }
                val interestRate = interestRates.firstOrNull { it.resourceId == account.resourceId }
                    ?.debitRateSummary()
                val interestRateDescription = interestRates.firstOrNull { it.resourceId == account.resourceId }
                    ?.fixedRateExpiryText(stringProvider)
                // Repayment text comes from the combined data converted to a repayment, or from
                // the account-details list, depending on the flag.
                val repaymentText = if (mboPaymentEnabled) {
                    val repayment = excessRepayments
                        ?.firstOrNull { it.resourceId == account.resourceId }
                        ?.toRepayment()
                    repayment?.repaymentSummary(stringProvider)
                } else {
                    val repayment = repaymentList?.repayments?.firstOrNull { it.resourceId == account.resourceId }
                    repayment?.repaymentSummary(stringProvider)
                }

                val linkedOffsetAccountStates = mutableListOf<LinkedOffsetAccountUiState>()
                // Running total of effective available balances for the variable-rate offsets. For
                // example, 1000.00 and 250.50 give 1250.50.
                var offsetBalance = BigDecimal.ZERO
                // Only variable-rate loans list offsets from the facility's offset accounts. Other
                // loans list only the hierarchy items added after this block.
                if (debitRateSet?.rateType == "VARIABLE") {
                    val linkedAccounts = facilityHierarchy?.linkedAccounts?.firstOrNull { linkedAccount ->
                        account.id == "COR" + linkedAccount.id
                    }
                    // A linked id with no matching offset account maps to null, and mapNotNull
                    // then drops it.
                    val loanOffsetAccounts = linkedAccounts?.linkedAccounts?.map { linkedOffsetAccount ->
                        offsetAccounts?.firstOrNull { it.id == linkedOffsetAccount.id }
                    }
                    val offsetAccountStates = loanOffsetAccounts?.mapNotNull { offsetAccount ->
                        offsetAccount?.let {
                            val effectiveAvailableBalance = it.effectiveAvailableBalance
                            // A null balance adds nothing to the total, and the item's balance
                            // text is null.
                            effectiveAvailableBalance?.let { balance ->
                                offsetBalance = offsetBalance.add(balance)
                            }
                            LinkedOffsetAccountUiState(
                                it.resourceId,
                                it.openDate,
                                it.getNicknameOrProduct(),
                                it.formatBsbAccountNumber(),
                                it.card?.cardNumber?.let { cardNumber ->
                                    if (cardNumber.length > 0) {
                                        // Keeps the last four characters of the card number; an
                                        // empty number gives null.
                                        cardNumber.substring(cardNumber.length - 4, cardNumber.length)
                                    } else {
                                        null
                                    }
                                },
                                it.card?.getCardStatus(it.accountTypeEnum),
                                it.card?.let { card -> CardProductMapper.findCardDesign(card).frontRes },
                                effectiveAvailableBalance?.let { balance -> DateUtils.formatCurrency(balance) }
                            )
                        }
                    }?.sortedWith(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.accountName })
                        ?: emptyList()
                    linkedOffsetAccountStates.addAll(offsetAccountStates)
                }

                // These hierarchy items are appended after the variable-rate offsets and sorted
                // separately by name, so the two groups are not merged in one order.
                val linkedAccounts = facilityHierarchy.findLinkedAccount(account.id)
                linkedOffsetAccountStates.addAll(
                    linkedAccounts.toAccountItems(accountsId).sortedWith(compareBy { it.accountName })
                )
                // Total shown on the tile, for example 1250.50 from the offsets above plus the
                // balance sum the hierarchy item returns for the account ids.
                val totalOffsetBalance = offsetBalance.add(linkedAccounts.sumAvailableBalance(accountsId))

                // Looks only at the first QuabeZa case in the combined data and is always false
                // when MBO payments are off.
                val isQuabeZaInPlace = if (mboPaymentEnabled) {
                    excessRepayments
                        ?.firstOrNull { it.resourceId == account.resourceId }
                        ?.facility
                        ?.quabeZaCases
                        ?.firstOrNull()
                        ?.status == FaStatus.IN_PLACE
                } else {
                    false
                }

                val repayment = if (mboPaymentEnabled) {
                    excessRepayments
                        ?.firstOrNull { it.resourceId == account.resourceId }
                        ?.toRepayment()
                } else {
                    repaymentList?.repayments?.firstOrNull { it.resourceId == account.resourceId }
                }
                // The overdue badge is shown only for loans with loanType "offsetHomeLoan", while
                // isRepaymentOverdue is passed on for every loan type.
                val isRepaymentOverdue = repayment != null && repayment.isOverdue()
                val isOffsetHomeLoan = account.product.loanType == "offsetHomeLoan"
                val showRepaymentOverdue = isRepaymentOverdue && isOffsetHomeLoan

                homeLoanTiles.add(
                    HomeLoanTileUiState(
                        account.resourceId,
                        account.getNicknameOrProduct(),
                        account.getAccountDescription(),
                        account.openDate,
                        account.effectiveCurrentBalance,
                        account.formattedEffectiveAvailableBalance,
                        loanType = account.product.loanType,
                        loanPurpose = account.loanDetails?.purpose,
                        interestRate = interestRate,
                        fixedRateExpiryText = interestRateDescription,
                        repaymentText = repaymentText,
                        linkedOffsetAccounts = linkedOffsetAccountStates.takeIf { it.isNotEmpty() }?.map {
                            LinkedOffsetAccountUIState(
                                it.getResourceId(), it.openDate, it.accountName, it.getBsbAccountNumber(),
                                it.getLast4DigitsOfCard(), it.getCardStatus(), it.getCardImageId(),
                                it.getAvailableBalance(), it.isJointAccountHolderAccount()
                            )
                        },
                        totalOffsetBalance = DateUtils.formatCurrency(totalOffsetBalance),
                        isJointOffsetHomeLoan = account.isJointAccount() &&
                                account.product.loanType == "offsetHomeLoan",
                        isVariableHomeLoan = debitRateSet?.rateType == "VARIABLE",
                        isManageable = featureFlagManager.isFeatureEnabled(FeatureFlag.MANAGE_HOME_LOAN.flagName) &&
                                !account.isViewOnly(),
                        isExcessOffsetFunds = excessResourceIds.excessIds.contains(account.resourceId),
                        isQuabeZaInPlace = isQuabeZaInPlace,
                        showRepaymentOverdue = showRepaymentOverdue,
                        isRepaymentOverdue = isRepaymentOverdue,
                    )
                )
            }

            // Tiles, the idling resource and the loading flag are released together, before the
            // pending excess lookup.
            excessFunds.addAll(homeLoanTiles)
            IdlingResourceHolder.release()
            loadingState.value = false

            // With no pending ids, the tiles are final and the coroutine ends.
            if (excessResourceIds.pendingIds.isEmpty()) {
                return@launch
            }

            // Combines the newly fetched pending ids with those already known. A failed fetch adds
            // nothing, so those tiles stay false.
            val allExcessIds = fetchExcessOffsetHomeLoanResourceIds(excessResourceIds.pendingIds) +
                    excessResourceIds.excessIds
            // Tiles are rebuilt with copy and the list is replaced, so Compose sees the changed
            // items.
            val updatedTiles = excessFunds.map { tile ->
                tile.copy(isExcessOffsetFunds = allExcessIds.contains(tile.resourceId))
            }
            excessFunds.clear()
            excessFunds.addAll(updatedTiles)
        }
    }

    /**
     * Updates quabeZaFlag from the first QuabeZa case of the entry matching the selected
     * resourceId. It sets in-place status and a display end date, and leaves the flag unchanged
     * when there is no match or no case. It always stores combinedData for the tile builder.
     */
    internal suspend fun applyCombinedData(combinedData: List<LoanExcessOffsetFaStatusRepayment>) {
        resourceId?.let { selectedResourceId ->
            combinedData.firstOrNull { it.resourceId == selectedResourceId }
                ?.facility
                ?.quabeZaCases
                ?.firstOrNull()
                ?.let { quabeZaCase ->
                    val currentState = quabeZaFlag.value
                    quabeZaFlag.value = currentState.copy(
                        quabeZaCase.status == FaStatus.IN_PLACE,
                        quabeZaCase.endDate?.let { DateUtils.formatDisplayDate(it) }
                    )
                }
        }
        excessRepayments = combinedData
    }

    /**
     * Sends a click event with the product parameter, then posts navigation to the
     * manage-home-loan screen for the given account.
     */
    fun onManageHomeLoanClicked(resourceId: String) {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("event_item", "Manage home loan")
                addParameter("screen_name", "Account breakdown")
                addParameter("product", "sap")
            }
        )
        setNavigationEvent(NavigationEvent.IntentNavigation(
                appNavigator.openManageHomeLoan(resourceId),
        ))
    }

    /**
     * Returns the live mutable list, so later loads change what the caller holds.
     */
    fun getAccounts(): List<Account> {
        return accounts
    }
    fun getExcessCount(): MutableIntState {
        return excessCount
    }
    fun getErrorState(): MutableState<ErrorState> {
        return errorState
    }
    fun getFacilityId(): String? {
        return facilityId
    }
    fun getUiState(): MutableState<FacilityTileUiState> {
        return uiState
    }
    fun getQuabeZaState() : MutableState<QuabeZaUiState> {
        return quabeZaFlag
    }
    fun getExcessFundItems(): List<HomeLoanTileUiState> {
        return excessFunds
    }
    /**
     * Returns the current value without clearing it, so the same event is returned until
     * clearNavigationEvent is called.
     */
    fun getNavigationEvent(): NavigationEvent? {
        return navigationEvent.value
    }
    fun getConversationIdState(): MutableState<String?> {
        return conversationIdState
    }

    fun getScrollToHomeLoanFlow(): StateFlow<String?> {
        return scrollToHomeLoanFlow
    }

    fun getLoadingState(): MutableState<Boolean> {
        return loadingState
    }

    /**
     * Sends a click event without a product parameter, then posts navigation to the
     * excess-offset-funds screen for the given account.
     */
    fun onViewExcessFundsClicked(resourceId: String) {
        analytics.trackEvent(
            AnalyticsEvent("screen_click") {
                addParameter("event_item", "View details of the excess funds")
                addParameter("screen_name", "Account breakdown")
            }
        )
        setNavigationEvent(NavigationEvent.IntentNavigation(
                appNavigator.openExcessOffsetFunds(
                    resourceId,
                ),
        ))
    }

    fun clearNavigationEvent() {
        setNavigationEvent(null)
    }

    /**
     * Writing null makes scrollToHomeLoanFlow emit null, so the scroll request is not repeated.
     */
    fun clearScrollToHomeLoan() {
        savedStateHandle.set<String>(SCROLL_TO_HOME_LOAN_FROM_MANAGE_HOME_LOAN_SCREEN, null)
    }

    /**
     * Clears every flag, including isQuabeZaStatusFetched, until the next load sets it again.
     */
    fun resetErrorState() {
        errorState.value = ErrorState()
    }

    /**
     * The only event type wraps an Intent built by IntentNavigator for the UI to start.
     */
    sealed class NavigationEvent {
        class IntentNavigation(val intent: Intent) : NavigationEvent()
    }

}
