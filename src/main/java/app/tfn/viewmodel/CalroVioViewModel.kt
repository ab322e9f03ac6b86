/*
 * Runs a multi-step flow that sets a TFN or an exemption code on one or more of the user's
 * accounts and submits it. It is held together by Compose state that the UI reads through getters.
 * At creation, the init block loads the session token and the account list, filters the list
 * through AccountFilter, and sets the joint-account banner. In the flag-off path it also fills the
 * selectable list. The isCalroVioBsaIndividual flag picks which branch runs in init, after tax
 * details are entered, after submission, and for analytics. updateRequest builds up across the
 * steps: onTaxDetailsNextClicked sets taxDetailsType, buildAndSubmitSelection sets
 * accountsToUpdate, and submitUpdateTfn sends it. Each step result is turned into a ScreenState
 * through updateUiState.
 */
package app.tfn.viewmodel

import accounts2.AccountApi as AccountRepository
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreenEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.auth.UserService2
import app.dashboard.feature.isCalroVioBsaIndividual
import idling.IdlingResourceHolder
import app.repository.FeatureFlags
import app.resources5.ResourceIds
import app.scheduler.SchedulerProvider
import app.calrovio.view.ScreenState
import app.calrovio.view.TaxDetailsUiState
import app.util3.ResourceProvider
import app.util3.RxViewModel
import app.util3.TfnValidator
import au.com.valrevan.account.model.AccountTaxDetailsProvisionType
import au.com.valrevan.account.model.toAccountTaxDetailsProvisionType
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountSummaries
import au.com.valrevan.repository.accounts.model.AccountToUpdate
import au.com.valrevan.repository.accounts.model.Parties
import au.com.valrevan.repository.accounts.model.TaxDetails
import au.com.valrevan.repository.accounts.model.TaxDetailsAccount
import au.com.valrevan.repository.accounts.model.TaxDetailsRequest
import au.com.valrevan.repository.accounts.model.TaxDetailsType
import au.com.valrevan.repository.accounts.model.UpdateTaxDetails
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsRequest
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsResponse
import au.com.valrevan.calrovio.model.TfuUpdateUiVersion
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2

class CalroVioViewModel @Inject constructor(
    private val analytics: Analytics,
    private val accountsRepository: AccountRepository,
    private val userRepository: UserService2,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository,
    private val schedulers: SchedulerProvider,
) : RxViewModel() {
    /**
     * Token from the session, compared with each account holder's mac in applyHolderTaxStatus.
     * While it is null, only holders whose mac is also null match.
     */
    private var holderMac: String? = null
    /**
     * Account the flow was opened from, set by onAccountSelected. The AccountFilter lambda reads
     * it on each call and uses an empty string when it is null.
     */
    private var selectedResourceId: String? = null
    /**
     * Makes applyEnteredAccount add the entered account to allAccountList at most once. Without
     * it, a later call would re-add an account the user had deselected with toggleAccount.
     */
    private var accountEnteredAdded: Boolean = false
    /**
     * Form state. Every change replaces it with a copy so that Compose observers are notified.
     */
    private var screenState = mutableStateOf(TaxDetailsUiState())
    private var conversationCount = mutableIntStateOf(0)
    private var conversationId = mutableStateOf<String?>(null)
    /**
     * Owns the watcher's subscriptions and is disposed in onCleared.
     */
    private val unreadCountDisposables = CompositeDisposable()
    /**
     * Fetches on the io scheduler and delivers on the main thread. It starts only when
     * onAccountSelected calls watchUnreadCounts, and each update overwrites the count and
     * conversation id.
     */
    private val unreadCountWatcher =
        object : UnreadCountWatcher(
            miawRepository,
            schedulers.mainThread(),
            schedulers.io(),
            unreadCountDisposables,
        ) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                conversationCount.intValue = count
                this@CalroVioViewModel.conversationId.value = conversationId
            }
        }

    /**
     * One row of the selectable list. status stays null until applyHolderTaxStatus fills it, and
     * provisionType is set only when the row was built from tax details.
     */
    data class AccountWithTfnStatus(
        val resourceId: String,
        val status: String? = null,
        val provisionType: AccountTaxDetailsProvisionType? = null,
        val account: Account,
    ) {
        val isJointAccount: Boolean
            get() = account.isJointAccount()
    }

    /**
     * Pairs a per-account status from the update response with the matching selected Account.
     */
    data class TaxUpdatedStatusOfAccount(
        val status: String?,
        val account: Account
    )

    /**
     * Rows shown for selection, addressed by index in startFetchAccountSummaries. Reordering or
     * clearing it while those fetches run would put statuses on the wrong row or fail the index
     * write.
     */
    private val _sortedAccounts = mutableStateListOf<AccountWithTfnStatus>()
    private val sortedAccounts: SnapshotStateList<AccountWithTfnStatus> = _sortedAccounts
    /**
     * Accounts chosen for the update. toggleAccount edits it, buildAndSubmitSelection turns it
     * into the request, and collectStatusesFrom matches response accounts against it.
     */
    private val _giveAllAccounts = mutableStateListOf<Account>()
    private val allAccountList: SnapshotStateList<Account> = _giveAllAccounts
    /**
     * Current step of the flow. It is null until the first updateUiState call.
     */
    private val _uiState = mutableStateOf<ScreenState?>(null)
    private val uiState: State<ScreenState?> = _uiState
    /**
     * Drives the progress indicator, and also makes submitUpdateTfn ignore a tap while a request
     * is in flight.
     */
    private val _loadingState = mutableStateOf(false)
    private val loadingState: State<Boolean> = _loadingState

    /**
     * Built up across the steps and sent whole by submitUpdateTfn.
     */
    private var updateRequest = UpdateTaxDetails()
    /**
     * Rebuilt from scratch for each update response by collectAccountStatuses.
     */
    private var _taxUpdatedAccountStatuses = mutableListOf<TaxUpdatedStatusOfAccount>()
    /**
     * Computed on first read only, so a flag change after that is not reflected.
     */
    val uiVersion by lazy { determineUiVersion() }
    /**
     * Lazy, so it is created on first use. Its lambda then reads selectedResourceId at the time of
     * each call, not at creation.
     */
    private val editAccountState: Lazy<AccountFilter> = lazy {
        AccountFilter(
            featureFlagManager = featureFlagManager
        ) {
            selectedResourceId ?: ""
        }
    }

    init {
        // Steps run one after another: token, then accounts, then banner and list. Any failure is
        // logged and ends the block with no ScreenState set.
        viewModelScope.launch {
            try {
                IdlingResourceHolder.acquire()
                // A missing token leaves holderMac null.
                val mac = userRepository.getSessionToken().await().getOrNull()
                setHolderMac(mac)
                // Takes the first emission of the account stream. A stream that completes without
                // emitting raises an error, which the catch below logs.
                val accounts = accountsRepository.listAccounts(forceRefresh = false).firstOrError().await()
                val supportedAccounts =
                    editAccountState.value.filterAccounts(accounts.accountList).toMutableList()
                // In the flag path, this block only sets the banner and leaves _sortedAccounts
                // empty. That path gets its list later from fetchAccountsToSelectAndProceed.
                if (isCalroVioBsaIndividual(featureFlagManager)) {
                    updateJointHolderBanner(supportedAccounts)
                } else {
                    // Without the flag, the banner reflects only whether the entered account is
                    // joint.
                    val accountHasJointHolder =
                        supportedAccounts.find { it.resourceId == selectedResourceId }
                    setScreenState(
                        getScreenState().copy(
                            showJointAccountBanner = accountHasJointHolder?.isJointAccount() ?: false
                        )
                    )
                    val enteredAccount =
                        supportedAccounts.find { it.resourceId == selectedResourceId }
                    // The entered account is preselected and moved to the front. If it is not
                    // found, the order and the selection stay unchanged.
                    enteredAccount?.let { currentAccount ->
                        allAccountList.add(currentAccount)
                        supportedAccounts.remove(currentAccount)
                        supportedAccounts.add(0, currentAccount)
                    }

                    // Rows start with a null status. startFetchAccountSummaries fills them in
                    // later, by position.
                    supportedAccounts.forEach { account ->
                        _sortedAccounts.add(
                            AccountWithTfnStatus(
                                account.resourceId,
                                account = account
                            )
                        )
                    }
                }
            } catch (exception: Throwable) {
                Logger2.e(exception)
            } finally {
                // In finally so that the acquire above is always balanced, even when loading
                // fails.
                IdlingResourceHolder.release()
            }
        }
    }

    /**
     * Checks run in order, and the first match wins. For example, "12a" gives ERROR_NUMERICAL even
     * though it is also too short, "1234567" gives ERROR_MIN_LENGTH, and digit strings of 8 or
     * more go to TfnValidator. An empty input gives NONE, not an error.
     */
    private fun validateTfnInput(tfn: String): ValidationResult {
        return when {
            tfn.isEmpty() -> ValidationResult.NONE
            tfn.any { !it.isDigit() } -> ValidationResult.ERROR_NUMERICAL
            tfn.length < 8 -> ValidationResult.ERROR_MIN_LENGTH
            !TfnValidator.isValidTfn(tfn) -> ValidationResult.ERROR_OTHER_REASONS
            else -> ValidationResult.VALID
        }
    }

    /**
     * Drops supported accounts that have no tax-details entry. It then lets AccountFilter split
     * the rest into the pair that fetchAccountsToSelectAndProceed reads as the entered account and
     * the list to show.
     */
    private fun buildAccountsWithStatus(
        supportedAccounts: List<Account>,
        taxDetailsAccounts: List<TaxDetailsAccount>,
    ): Pair<AccountWithTfnStatus?, List<AccountWithTfnStatus>> {
        val accountWithStatus = supportedAccounts.mapNotNull { account ->
            findTaxDetailsForAccount(taxDetailsAccounts, account)
        }
        return editAccountState.value.splitAccounts(accountWithStatus)
    }

    private fun findTaxDetailsForAccount(
        taxDetailsAccounts: List<TaxDetailsAccount>,
        account: Account,
    ): AccountWithTfnStatus? {
        // Uses the first entry with the same resourceId, so later duplicates are ignored. A
        // missing entry returns null, which makes mapNotNull drop the account.
        val taxDetails = taxDetailsAccounts.firstOrNull { it.resourceId == account.resourceId }
            ?: return null
        return AccountWithTfnStatus(
            resourceId = account.resourceId,
            provisionType = taxDetails.toAccountTaxDetailsProvisionType(),
            account = account,
        )
    }

    /**
     * Copies the rows first so that each index refers to a fixed position. It then fetches one
     * summary per row in concurrent child coroutines and waits for all of them. Each child catches
     * its own error, so one failed summary leaves that row's status null without stopping the
     * others.
     */
    private fun startFetchAccountSummaries() {
        _loadingState.value = true

        val accountsSnapshot = _sortedAccounts.toList()

        viewModelScope.launch {
            IdlingResourceHolder.acquire()
            try {
            accountsSnapshot.mapIndexed { index, holder ->
                launch {
                    try {
                        // A null from the call or from await raises here and is caught and logged
                        // below.
                        val response =
                            accountsRepository.getAccountSummaries(
                                holder.resourceId,
                                false
                            )!!.await()!!
                        applyHolderTaxStatus(response, index)
                    } catch (e: Throwable) {
                        Logger2.d("error while fetching account summary")
                    }
                }
            }.joinAll()
            } finally {
                IdlingResourceHolder.release()
                // Cleared in finally, so the indicator stops even if the join ends early. Success
                // is set only after all children finish.
                _loadingState.value = false
            }
            updateUiState(ScreenState.Success)
        }
    }

    /**
     * Loads the account list and the tax details in parallel. supervisorScope keeps one failing
     * async from cancelling its sibling, and the error surfaces at await, where the catch logs it.
     * In that case no ScreenState is set.
     */
    private suspend fun fetchAccountsToSelectAndProceed() {
        supervisorScope {
            _loadingState.value = true

            val supportedAccounts = async {
                accountsRepository.listAccounts(forceRefresh = false)
                    .firstOrError().await()
                    .accountList
                    .let { editAccountState.value.filterAccounts(it).toMutableList() }
            }

            val taxDetailsAccounts = async {
                fetchTaxDetailsWithEditAccess()
            }

            try {
                val allAccounts = supportedAccounts.await()
                val eligibleAccounts = taxDetailsAccounts.await()

                // An empty list of editable tax details shows Empty instead of the selection step.
                if (eligibleAccounts.isNotEmpty()) {
                    val (accountEnteredFlow, sortedList) = buildAccountsWithStatus(
                        allAccounts,
                        eligibleAccounts
                    )
                    applyEnteredAccount(
                        accountEnteredFlow,
                        sortedList
                    )
                } else {
                    Logger2.d("Tax details must not be empty.")
                    updateUiState(ScreenState.Empty)
                }
            } catch (exception: Throwable) {
                Logger2.e(exception)
            } finally {
                _loadingState.value = false
            }
        }
    }

    /**
     * Shows Empty if the entered account is not among the supported ones, or if none of them has
     * editable tax details. Otherwise the banner shows when the entered account or any eligible
     * account is joint. For example, a single entered account with one eligible joint account
     * shows the banner. A fetch failure is logged and leaves the state as it was.
     */
    private suspend fun updateJointHolderBanner(supportedAccounts: List<Account>) {
        val accountEnteredFlow = supportedAccounts.find { it.resourceId == selectedResourceId }
        if (accountEnteredFlow == null) {
            Logger2.d("accountEnteredFlow must not be null.")
            updateUiState(ScreenState.Empty)
            return
        }
        try {
            val eligibleAccounts = fetchTaxDetailsWithEditAccess()
            val eligibleAccountResourceIds = eligibleAccounts.map { it.resourceId }
            val allEligibleAccounts = supportedAccounts.filter { account ->
                isEligibleAccount(eligibleAccountResourceIds, account)
            }
            if (allEligibleAccounts.isEmpty()) {
                Logger2.d("eligibleAccounts must not be empty.")
                updateUiState(ScreenState.Empty)
                return
            }
            val hasJointAccount =
                allEligibleAccounts.count { it.isJointAccount() } > 0
            val showBanner = accountEnteredFlow.isJointAccount() || hasJointAccount
            setScreenState(
                getScreenState().copy(
                    showJointAccountBanner = showBanner
                )
            )
        } catch (exception: Throwable) {
            Logger2.e(exception)
        }
    }

    private fun isEligibleAccount(
        eligibleAccountResourceIds: List<String>,
        account: Account
    ): Boolean {
        return eligibleAccountResourceIds.contains(account.resourceId)
    }


    /**
     * Reads tax details for all accounts without forcing a refresh, and keeps only entries with
     * viewAndTransact.
     */
    private suspend fun fetchTaxDetailsWithEditAccess() =
        accountsRepository.getTaxDetails(TaxDetailsRequest.AllAccounts, false).await()
            .accounts
            .filter { it.viewAndTransact }
            .toList()

    /**
     * Flag-off handling. A response with no error is Submitted. Otherwise statuses are collected,
     * and the result is Idle (the error screen) if no successful parties came back, or Editing
     * (partial success) if some did.
     */
    private fun applyUpdateResponse(response: UpdateTaxDetailsResponse) {
        when {
            response.error == null -> updateUiState(ScreenState.Submitted)
            else -> {
                collectAccountStatuses(response)
                if (response.data?.parties.isNullOrEmpty()) {
                    updateUiState(ScreenState.Idle)
                } else {
                    updateUiState(
                        ScreenState.Editing
                    )
                }
            }
        }
    }

    /**
     * Flag-on handling. On success the tax details are refreshed with forceRefresh true, and the
     * result of that refresh is not checked. On a partial failure, a failed refresh shows Empty
     * instead of Editing.
     */
    private suspend fun handleUpdateTaxDetailsResponse(response: UpdateTaxDetailsResponse) {
        when {
            response.isSuccess -> {
                refreshTaxDetails()
                updateUiState(ScreenState.Submitted)
            }

            else -> {
                collectAccountStatuses(response)
                if (response.isWholeAccountsFailure) {
                    updateUiState(ScreenState.Idle)
                } else {
                    val result = refreshTaxDetails()
                    if (result.isFailure) {
                        updateUiState(ScreenState.Empty)
                    } else {
                        updateUiState(ScreenState.Editing)
                    }
                }
            }
        }
    }

    /**
     * Any exception from the call becomes a failed Result instead of propagating.
     */
    private suspend fun refreshTaxDetails(): Result<TaxDetails> = runCatching {
        accountsRepository.getTaxDetails(TaxDetailsRequest.AllAccounts, true).await()
    }

    /**
     * Clears first, then adds successful parties followed by the parties from each error entry, so
     * the list holds both outcomes for this response only.
     */
    private fun collectAccountStatuses(response: UpdateTaxDetailsResponse) {
        _taxUpdatedAccountStatuses.clear()
        collectStatusesFrom(response.data?.parties)
        response.error?.errors?.forEach { collectStatusesFrom(it.parties) }
    }

    /**
     * Only accounts that are in allAccountList get a status. Accounts in the response that the
     * user did not select are dropped.
     */
    private fun collectStatusesFrom(parties: List<Parties>?) {
        parties?.forEach { party ->
            party.accounts?.forEach { updatedAccountStatus ->
                allAccountList.filter { accountList ->
                    accountList.resourceId == updatedAccountStatus.resourceId
                }.forEach { updatedAccount ->
                    _taxUpdatedAccountStatuses.add(
                        TaxUpdatedStatusOfAccount(
                            updatedAccountStatus.status,
                            updatedAccount
                        )
                    )
                }
            }
        }
    }

    /**
     * Finds the holder whose mac equals holderMac and maps its taxStatus text to a display string.
     * "TFN provided" is checked before "Exemption", so text containing both shows as provided. No
     * matching holder, or neither phrase, gives the no-TFN string. The row is replaced with a copy
     * so that the state list notifies observers.
     */
    private fun applyHolderTaxStatus(
        accountSummaries: AccountSummaries,
        holderIndex: Int
    ) {
        val accountHolders = accountSummaries.data?.accountSummary?.accountHolders
        val accountHolder = accountHolders?.firstOrNull { it.mac == holderMac }
        val isTfnProvided = accountHolder?.taxStatus?.let {
            it.contains("TFN provided", ignoreCase = true)
        }
        val isExemption = accountHolder?.taxStatus?.let {
            it.contains("Exemption", ignoreCase = true)
        }
        val exemptionOrTfnStatus = when {
            isTfnProvided == true -> stringProvider.getResourceString(ResourceIds.tfnProvidedStatus)
            isExemption == true -> stringProvider.getResourceString(ResourceIds.exemptionStatus)
            else -> stringProvider.getResourceString(ResourceIds.noTfnStatus)
        }
        _sortedAccounts[holderIndex] = _sortedAccounts[holderIndex].copy(status = exemptionOrTfnStatus)
    }

    private fun determineUiVersion(): TfuUpdateUiVersion {
        return when {
            isCalroVioBsaIndividual(featureFlagManager) -> TfuUpdateUiVersion.V2
            else -> TfuUpdateUiVersion.V1
        }
    }

    /**
     * Replaces the rows and preselects the entered account once. It sets the banner if the entered
     * account or any row is joint. With more than one row the UI moves to selection (Success).
     * With exactly one row it skips selection and goes straight to review.
     */
    private fun applyEnteredAccount(
        accountEnteredFlow: AccountWithTfnStatus?,
        sortedList: List<AccountWithTfnStatus>
    ) {
        when {
            sortedList.isEmpty() -> updateUiState(ScreenState.Empty)
            else -> {
                _sortedAccounts.clear()
                _sortedAccounts.addAll(sortedList)
                if (!accountEnteredAdded && accountEnteredFlow != null && !allAccountList.contains(
                        accountEnteredFlow.account
                    )
                ) {
                    allAccountList.add(accountEnteredFlow.account)
                    accountEnteredAdded = true
                }
                val hasJointAccount = sortedList.count { it.isJointAccount } > 0
                setScreenState(
                    getScreenState().copy(
                        showJointAccountBanner = (accountEnteredFlow?.isJointAccount == true) || hasJointAccount
                    )
                )
                if (sortedList.size > 1) {
                    updateUiState(ScreenState.Success)
                } else {
                    buildAndSubmitSelection()
                }
            }
        }
    }

    /**
     * Does not send anything. It fills accountsToUpdate from the current selection and moves to
     * review (Loading). Sending happens in submitUpdateTfn when the user confirms.
     */
    private fun buildAndSubmitSelection() {
        val allAccountToUpdates =
            allAccountList.map { AccountToUpdate(it.resourceId, it.coreVersionTrackingId) }
        updateRequest = updateRequest.copy(accountsToUpdate = allAccountToUpdates)
        updateUiState(ScreenState.Loading)
    }

    /**
     * Ignores the call while loading is true. Any thrown error is logged and moves the UI to Idle,
     * the error screen. The flag chooses which response handler maps the result.
     */
    private fun submitUpdateTfn() {
        viewModelScope.launch {
            if (loadingState.value) {
                return@launch
            }
            try {
                IdlingResourceHolder.acquire()
                _loadingState.value = true
                val updateTaxDetailsResponse =
                    accountsRepository.updateTaxDetails(
                        updateTaxDetailsRequest = UpdateTaxDetailsRequest(updateRequest)
                    )
                        .await()
                if (!isCalroVioBsaIndividual(featureFlagManager)) {
                    applyUpdateResponse(updateTaxDetailsResponse)
                } else {
                    handleUpdateTaxDetailsResponse(updateTaxDetailsResponse)
                }
            } catch (exception: Throwable) {
                Logger2.e(exception)
                updateUiState(ScreenState.Idle)
            } finally {
                _loadingState.value = false
                IdlingResourceHolder.release()
            }
        }
    }

    /**
     * Membership relies on Account equality, so an equal copy counts as the same account.
     */
    fun toggleAccount(account: Account) {
        if (allAccountList.contains(account)) {
            allAccountList.remove(account)
        } else {
            allAccountList.add(account)
        }
    }

    fun onConfirmClicked() {
        trackEvent(ScreenName.UPDATE_TFN_CONFIRM, "Confirm", "update_tfn_review_tap_confirm")
        submitUpdateTfn()
    }

    fun onTryAgainClicked() {
        trackEvent(ScreenName.UPDATE_TFN_ERROR, "Try again", "update_tfn_error_tap_try_again")
        submitUpdateTfn()
    }

    fun getAccounts2(): List<AccountWithTfnStatus> = sortedAccounts
    fun getConversationCount() = conversationCount
    /**
     * Returns the TFN if one is set. Otherwise it returns the label for one of two recognised
     * exemption codes, and an empty string for any other code or when nothing is set.
     */
    fun getTfnDisplayText(): String {
        updateRequest.taxDetailsType?.taxFileNumber?.let {
            return it
        }
        updateRequest.taxDetailsType?.taxExemptionCode?.let {
            return when (it) {
                "444444442" -> stringProvider.getResourceString(ResourceIds.exemptionCode442Label)
                "444444441" -> stringProvider.getResourceString(ResourceIds.exemptionCode441Label)
                else -> ""
            }
        }
        return ""
    }

    fun getConversationId() = conversationId

    fun getSelectedResourceId(): String? = selectedResourceId

    fun getSelectedAccountList(): List<Account> {
        return allAccountList
    }

    fun getLoadingState(): MutableState<Boolean> {
        return _loadingState
    }

    fun getScreenState(): TaxDetailsUiState {
        return screenState.value
    }

    fun getAccountStatuses(): List<TaxUpdatedStatusOfAccount> {
        return _taxUpdatedAccountStatuses
    }

    fun getUiState(): ScreenState? {
        return uiState.value
    }


    fun setHolderMac(value: String?) {
        holderMac = value
    }

    private fun setScreenState(value: TaxDetailsUiState) {
        screenState.value = value
    }

    private fun setUiState(value: ScreenState?) {
        _uiState.value = value
    }

    fun onAccountSelected(resourceId: String?) {
        selectedResourceId = resourceId
        unreadCountWatcher.watchUnreadCounts()
    }

    override fun onCleared() {
        unreadCountDisposables.dispose()
        super.onCleared()
    }

    /**
     * False when the display text equals either exemption label. An empty display text passes.
     */
    fun canProceedWithTfn(): Boolean {
        val tfnStatus = getTfnDisplayText()
        return tfnStatus != stringProvider.getResourceString(ResourceIds.exemptionCode442Label) && tfnStatus != stringProvider.getResourceString(
            ResourceIds.exemptionCode441Label
        )
    }

    /**
     * Next is enabled exactly when an exemption type is chosen.
     */
    fun setSelectedProvision(item: ExemptionType?) {
        setScreenState(
            getScreenState().copy(
                nextEnabled = item != null,
                selectedExemptionType = item,
            )
        )
    }

    /**
     * Input with a space or that does not parse as a Long is reduced to its digits. So "123 456
     * 782" becomes "123456782", while "+123" parses and is kept as is, then fails validation as
     * ERROR_NUMERICAL. Blank input skips the filter.
     */
    fun onTfnEntered(value: String) {
        var sanitized = value
        // Strip everything but digits from input that is not a plain number
        if (!sanitized.isBlank() && (sanitized.contains(" ") || sanitized.toLongOrNull() == null)) {
            sanitized = sanitized.filter { it.isDigit() }
        }
        val result = validateTfnInput(sanitized)
        setScreenState(
            getScreenState().copy(
                tfn = sanitized,
                tfnError = result.resId?.let { stringProvider.getResourceString(it) },
                nextEnabled = result.actionEnabled
            )
        )
    }

    fun onAccountsNextClicked() {
        trackEvent(ScreenName.UPDATE_TFN_ACCOUNTS, "Next", "update_tfn_select_accounts_tap_next")
        buildAndSubmitSelection()
    }

    fun onBackClicked(screenName: ScreenName) {
        trackEvent(screenName, "Back", "update_tfn_tap_back")
    }

    /**
     * With the flag, it sends a screen event named by eventItem. Without it, it sends the category
     * event, or nothing when category is null.
     */
    fun trackEvent(screenName: ScreenName, eventItem: String, category: String? = null) {
        if (isCalroVioBsaIndividual(featureFlagManager)) {
            analytics.trackScreenEvent(eventItem, screenName.label)
        } else {
            category?.let { analytics.trackEvent(AnalyticsEvent(category)) }
        }
    }

    fun trackCategoryEvent(category: String) {
        analytics.trackEvent(AnalyticsEvent(category))
    }

    /**
     * The request's tax details are set before routing, because every route leads on to review and
     * submission. A null zalneVelSelected leaves any earlier choice in place. After that, the flag
     * path fetches eligible accounts, more than one row triggers the summary fetch, and a single
     * row goes straight to review.
     */
    fun onTaxDetailsNextClicked() {
        trackEvent(ScreenName.UPDATE_TFN, "Next", "update_tfn_tax_details_tap_next")
        viewModelScope.launch {
            // A null zalneVelSelected leaves updateRequest unchanged.
            when (getScreenState().zalneVelSelected) {
                true -> updateRequest = updateRequest.copy(
                    taxDetailsType = TaxDetailsType(
                        taxFileNumber = getScreenState().tfn,
                        taxExemptionCode = null
                    )
                )

                false -> updateRequest = updateRequest.copy(
                    taxDetailsType = TaxDetailsType(
                        taxFileNumber = null,
                        taxExemptionCode = getScreenState().selectedExemptionType?.id
                    )
                )

                else -> {}
            }
            when {
                isCalroVioBsaIndividual(featureFlagManager) -> fetchAccountsToSelectAndProceed()
                sortedAccounts.size > 1 -> startFetchAccountSummaries()
                else -> buildAndSubmitSelection()
            }
        }
    }

    /**
     * Reapplies any exemption chosen earlier so that Next reflects it right after switching modes.
     */
    fun onTaxExemptionSelected() {
        setScreenState(
            getScreenState().copy(
                zalneVelSelected = false,
                zalneVelExemptionSelected = true
            )
        )
        setSelectedProvision(getScreenState().selectedExemptionType)
        trackCategoryEvent("update_tfn_tap_provide_tfn_exemption")
    }

    /**
     * Revalidates the stored TFN so that the error text and Next match it right after switching
     * back.
     */
    fun onTfnSelected() {
        setScreenState(
            getScreenState().copy(
                zalneVelSelected = true,
                zalneVelExemptionSelected = false
            )
        )
        onTfnEntered(getScreenState().tfn ?: "")
        trackCategoryEvent("update_tfn_tap_provide_tfn")
    }

    /**
     * Sets the step, then records a screen view for it. Idle is recorded as the error view. Empty,
     * null and any other state record nothing.
     */
    fun updateUiState(uiState: ScreenState?) {
        setUiState(uiState)
        when (uiState) {
            ScreenState.Error -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_tax_details_view"))
            ScreenState.Success -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_select_accounts_view"))
            ScreenState.Loading -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_review_view"))
            ScreenState.Submitted -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_success_view"))
            ScreenState.Editing -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_partial_success"))
            ScreenState.Idle -> analytics.trackScreenView(screenView = AnalyticsScreenView("update_tfn_error_view"))
            else -> Unit
        }
    }
}
