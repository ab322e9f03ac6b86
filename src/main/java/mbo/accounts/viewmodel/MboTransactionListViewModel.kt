/*
 * Drives a paged transaction list for one account and exposes it as Compose state. All list data
 * lives in a serializable ViewModelState. Each change goes through updateViewModelState, which
 * saves it to the SavedStateHandle and rebuilds the screen state from it. Loading a page fetches
 * the list settings first, then appends or replaces transactions. Attachment thumbnails are
 * fetched per item and patched straight into the screen state, and they survive rebuilds because
 * unchanged rows are copied from the previous screen state. Most loads call startRefresh first, to
 * set the loading flag, and exitSelectionMode last, to clear it.
 */
package mbo.accounts.viewmodel

import accounts.ui.MboPaginationFooterState
import accounts.ui.markDuplicateDescriptions
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.core.ApiException2
import app.core.FeatureFlags
import app.dashboard.feature.isMboPayment
import app.dashboard.feature.isTransactionListUplift
import app.files.FileNameUtils
import app.logging.Logger2
import app.mapping4.forNullableSettings
import app.privetro.PriveTroRepository
import app.transaction.TransactionRepository
import app.transactions.settings.TransactionListSettingsNavArgs
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import app.util3.formatBalance
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState
import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionPage
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.repository.omnichannel.account.PriveTro
import header.ReportHeader
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.collect
import app.clock.TimeProvider

/**
 * Holds two separate pieces of UI state: the list screen (screenState) and the settings dialog
 * (errorState).
 */
class MboTransactionListViewModel(
    private val savedState: SavedStateHandle,
    private val kronosRepository: TimeProvider,
    private val priveTroRepository: PriveTroRepository,
    private val mboTransactionRepository: TransactionRepository,
    private val userRepository: UserService2,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
) : RxViewModel() {

    /**
     * One footer instance with the loading and secondary texts; it is shown when a later page
     * fails to load and is also returned by getFooterState.
     */
    private val footerState = MboPaginationFooterState(
        stringProvider.getResourceString(MboTransactionItemResId.LOADING),
        stringProvider.getResourceString(MboTransactionListResId.FOOTER_SECONDARY_TEXT),
    )

    /**
     * Read by the UI through getScreenState; it starts blank until init rebuilds it from the
     * restored state.
     */
    private val screenState = mutableStateOf(
        MboTransactionListScreenState("", "", null, isLoading = false, isInSelectionMode = false, errorState = null)
    )

    /**
     * Kept so that a repeated settings click cancels the earlier lookup, and only the latest one
     * opens the dialog.
     */
    private var settingsJob: Job? = null
    /**
     * Source of truth for the list; it is reassigned only in updateViewModelState, so the saved
     * state and the screen state stay in step with it.
     */
    private var viewModelState = ViewModelState()
    /**
     * Holds the settings dialog state; null means the dialog is hidden.
     */
    private val errorState = mutableStateOf<SettingsDialogState?>(null)

    /**
     * Attachment ids whose thumbnail request is in flight, so that a row loaded again does not
     * start the same request twice.
     */
    private val fetchingTransactionIds = mutableSetOf<String>()

    /**
     * isLoading is reset because a load running when the state was saved is not resumed; without
     * the reset, the guard in loadMoreTransactions would block every non-forced load.
     */
    init {
        val restoredState = savedState.get<ViewModelState>(STATE)
            ?: ViewModelState()

        updateViewModelState(
            restoredState.copy(isLoading = false)
        )

        // If the restored state already has transactions, onAccountChanged keeps them and skips
        // the forced reload.
        onAccountChanged(savedState.get<PriveTro>("account_node"))
    }

    fun onAccountChanged(accountNode: PriveTro?) {
        updateViewModelState(viewModelState.copy(accountNode = accountNode))

        // The transactable permission is only fetched when the payment flag is on; otherwise
        // isTransactable stays at its stored value, false by default.
        if (featureFlagManager.isMboPayment()) {
            fetchAccountTransactablePermission()
        }

        if (viewModelState.transactions.isEmpty()) {
            loadMoreTransactions(forceRefresh = true)
        }
    }

    fun loadMoreTransactions(forceRefresh: Boolean = false) {
        // Non-forced calls, such as scrolling to the end, are ignored while loading or after the
        // last page; forced calls always go ahead.
        if (!forceRefresh && (viewModelState.isLoading || !viewModelState.hasNextPage)) {
            return
        }

        viewModelScope.launch {
            try {
                // Settings are fetched before the page so that the first rebuild already uses the
                // configured display date.
                startRefresh(forceRefresh)
                fetchTransactionListSettings()

                // Throws ApiException2 when no account is set, which lands in the catch below.
                val accountId = getAccountId()

                mboTransactionRepository.getTransactions(
                    resourceId = accountId,
                    pageSize = PAGE_SIZE,
                    nextPageToken = if (forceRefresh) "" else viewModelState.nextPageToken.orEmpty(),
                    isForceRefresh = forceRefresh
                ).asFlow().collect { transactions ->
                    applyTransactionPage(transactions, forceRefresh)
                }

            } catch (throwable: Throwable) {
                Logger2.e(throwable)
                // With nothing shown, a full-screen loading error replaces the list; with rows
                // already shown, they stay and only the footer changes.
                if (viewModelState.transactions.isEmpty()) {
                    val errorState = MboTransactionListScreenState.ErrorState.LoadingError(
                        title = stringProvider.getResourceString(MboTransactionListResId.LOADING_ERROR_TITLE),
                        description = stringProvider.getResourceString(MboTransactionListResId.LOADING_ERROR_DESCRIPTION)
                    )
                    updateViewModelState(
                        viewModelState.copy(errorState = errorState)
                    )
                } else {
                    updateViewModelState(
                        viewModelState.copy(footerState = footerState)
                    )
                }
            }

            // Runs after both success and failure, so the loading flag is always cleared once the
            // attempt ends.
            exitSelectionMode()
        }
    }

    private fun applyTransactionPage(
        transactions: MboTransactionPage,
        forceRefresh: Boolean,
    ) {
        // A forced load discards the current list. Otherwise new nodes are appended, for example
        // 50 existing plus 20 new gives 70 in order.
        val currentTransactions = if (forceRefresh) {
            emptyList()
        } else {
            viewModelState.transactions
        }

        val newNodes = transactions.edges.orEmpty().map { it.node }
        val combinedTransactions = currentTransactions + newNodes

        val pageInfo = transactions.pageInfo
        // Both the flag and a cursor are needed; a page that reports more data but has no
        // endCursor ends paging.
        val hasNextPage = pageInfo?.hasNextPage == true && pageInfo?.endCursor != null

        // Footer text appears only at the end of a non-empty list; otherwise the footer is
        // cleared.
        val footerText = buildFooterText(hasNextPage, combinedTransactions)

        updateViewModelState(
            if (combinedTransactions.isEmpty()) {
                viewModelState.copy(
                    transactions = combinedTransactions,
                    hasNextPage = false,
                    nextPageToken = null,
                    footerState = null,
                    errorState = MboTransactionListScreenState.ErrorState.NoTransactions(
                        stringProvider.getResourceString(MboTransactionListResId.EMPTY_TITLE),
                        stringProvider.getResourceString(MboTransactionListResId.EMPTY_DESCRIPTION)
                    )
                )
            } else viewModelState.copy(
                transactions = combinedTransactions,
                hasNextPage = hasNextPage,
                nextPageToken = pageInfo?.endCursor,
                footerState = footerText?.createFooterState(),
                errorState = null,
            )
        )
    }

    private fun buildFooterText(
        hasNext: Boolean,
        transactions: List<MboTransaction>,
    ): String? = if (!hasNext && transactions.isNotEmpty()) {
        stringProvider.getResourceString(MboTransactionListResId.NO_MORE_TRANSACTIONS)
    } else {
        null
    }

    /**
     * Builds the arguments for the settings dialog from the account list, falling back to minimal
     * arguments on any failure, then shows the dialog.
     */
    fun onClickTransactionListSettings() {
        settingsJob?.cancel()
        settingsJob = viewModelScope.launch {
            val settingsArgs = try {
                // Takes the first non-empty accounts page; if the stream ends without one,
                // accountList is null and the names list is empty.
                val accountList = priveTroRepository.getFavouriteAndAllAccounts(false)
                    .asFlow()
                    .map { it.first }
                    .filter { it != AccountsPage.EMPTY_ACCOUNTS_PAGE }
                    .firstOrNull()

                val accountEdges = accountList?.edges
                val accountNames = accountEdges
                    ?.mapNotNull { it.node.product?.productShortName }
                    .orEmpty()
                // Apply-to-all is offered only with more than one account: 2 edges give true, and
                // 1 edge or no page gives false.
                val hasMultipleAccounts = (accountEdges?.size ?: 0) > 1

                TransactionListSettingsNavArgs(
                    resourceId = getAccountId(),
                    isCreditCard = false,
                    hasCreditCard = false,
                    canApplyAll = hasMultipleAccounts,
                    products = accountNames
                )

            } catch (e: Throwable) {
                // The fallback still opens the dialog, using the account resourceId or an empty
                // string, with no products and no apply-to-all.
                Logger2.b(e)

                TransactionListSettingsNavArgs(
                    resourceId = viewModelState.accountNode?.resourceId.orEmpty(),
                    isCreditCard = false,
                    hasCreditCard = false,
                    canApplyAll = false,
                    products = emptyList()
                )
            }
            setErrorState(SettingsDialogState.Shown(settingsArgs))
        }
    }

    fun dismissErrorState() {
        setErrorState(null)
    }

    fun refresh() {
        loadMoreTransactions(forceRefresh = true)
    }

    /**
     * Called as a row comes into view; starts thumbnail loads for that row's image attachments and
     * waits for them.
     */
    fun onLoadTransactionItem(index: Int, transactionId: String) {
        viewModelScope.launch {
            try {
                val transactionItems = screenState.value.transactionItemDataList
                // The index is tried first as a fast path but only trusted if the id matches,
                // since the list may have shifted; otherwise the id is searched. A miss throws and
                // is only logged.
                val transactionItem = transactionItems.getOrNull(index)
                    ?.takeIf { it.transactionId == transactionId }
                    ?: transactionItems.find { it.transactionId == transactionId }
                    ?: throw ApiException2("Transaction with id($transactionId) not found in transaction list of account resourceId(${getAccountId()})")

                val deferreds = transactionItem.attachments.mapNotNull { item ->
                    if (item.thumbnail == null && !FileNameUtils.isDocumentName(item.attachmentName) && !fetchingTransactionIds.contains(item.attachmentId)) {
                        val attachmentId = item.attachmentId
                        // Marked as in flight before async starts, so a second call arriving
                        // meanwhile skips this attachment.
                        fetchingTransactionIds.add(attachmentId)

                        async {
                            loadAttachmentImage(
                                transactionId = transactionId,
                                attachmentId = attachmentId,
                            )
                        }
                    } else null
                }
                // Failures inside loadAttachmentImage are caught there, so awaitAll normally
                // completes.
                deferreds.awaitAll()
            } catch (e: Throwable) {
                Logger2.e(e)
            }
        }
    }

    /**
     * Writes each emitted image into the matching row of screenState only; ViewModelState has no
     * thumbnails, so rebuilds keep them only by reusing rows.
     */
    private suspend fun loadAttachmentImage(
        transactionId: String,
        attachmentId: String,
    ) {
        try {
            mboTransactionRepository.getAttachmentImage(
                resourceId = getAccountId(),
                transactionId = transactionId,
                attachmentId = attachmentId,
            ).collect {
                val oldState = screenState.value
                setScreenState(
                    oldState.copy(
                        transactionItemDataList = oldState.transactionItemDataList.map { transactionItem ->
                            if (transactionItem.transactionId != transactionId) {
                                transactionItem
                            } else {
                                transactionItem.copy(
                                    attachments = transactionItem.attachments.map { item ->
                                        if (item.attachmentId == attachmentId) {
                                            item.copy(thumbnail = it)
                                        } else item
                                    }.let { attachments -> ImmutableList(attachments) }
                                )
                            }
                        }.let { items -> ImmutableList(items) }
                    )
                )
            }
        } catch (e: Throwable) {
            Logger2.e(e)
        } finally {
            // The id is released on success or failure, so a later visit to the row can retry a
            // failed image.
            fetchingTransactionIds.remove(attachmentId)
        }
    }

    /**
     * No network call here: storing the settings triggers a rebuild that recomputes the display
     * style of every row, framed by the loading flag.
     */
    fun onTransactionListSettingsChanged(settings: TransactionListSettings) {
        viewModelScope.launch {
            startRefresh(isForceRefresh = false)

            updateViewModelState(
                viewModelState.copy(
                    transactionListSettings = settings,
                )
            )

            exitSelectionMode()
        }
    }

    fun refreshTransaction(transactionIdList: Set<String>) {
        viewModelScope.launch {
            try {
                startRefresh()
                // Fetches each id in parallel; a failed fetch is logged and dropped, so that
                // transaction keeps its old value.
                val newTransactions = transactionIdList.map {
                    async {
                        fetchUpdatedTransaction(transactionId = it)
                    }
                }.mapNotNull { deferred ->
                    try {
                        deferred.await()
                    } catch (throwable: Throwable) {
                        Logger2.e(throwable)
                        null
                    }
                }.toMutableList()

                // Replaces rows by id and removes each match once used, so a fetched item replaces
                // at most one row. For ids {a, b} where b fails, only a is replaced; a fetched id
                // that is not in the list is ignored.
                val updatedTransactions = viewModelState.transactions.map {
                    val newTransaction = newTransactions.find { newTransaction ->
                        newTransaction.id == it.id
                    }?.also { found -> newTransactions.remove(found) }

                    newTransaction ?: it
                }

                updateViewModelState(viewModelState.copy(transactions = updatedTransactions))
            } catch (throwable: Throwable) {
                Logger2.e(throwable)
            }

            exitSelectionMode()
        }
    }

    private suspend fun fetchUpdatedTransaction(
        transactionId: String
    ): MboTransaction {
        // Uses the first emission only; a stream that completes without one raises an error
        // through firstOrError.
        return mboTransactionRepository.getTransaction(
            resourceId = getAccountId(),
            transactionId = transactionId,
            isForceRefresh = true
        ).firstOrError().await()
    }

    fun getScreenState(): MboTransactionListScreenState = screenState.value

    fun getErrorState(): SettingsDialogState? = errorState.value

    fun getFooterState(): MboPaginationFooterState = footerState

    private fun setScreenState(screenState: MboTransactionListScreenState) {
        this.screenState.value = screenState
    }

    private fun setErrorState(settingsDialogState: SettingsDialogState?) {
        this.errorState.value = settingsDialogState
    }

    /**
     * The old list is captured before reassigning, so buildScreenState can compare rows index by
     * index.
     */
    private fun updateViewModelState(newState: ViewModelState) {
        val oldTransactions = viewModelState.transactions

        viewModelState = newState
        // Every state written here is stored in the SavedStateHandle, which is why ViewModelState
        // and its fields are Serializable.
        savedState[STATE] = newState

        setScreenState(
            screenState = buildScreenState(
                state = newState,
                oldTransactions = oldTransactions
            )
        )
    }

    /**
     * Also clears any full-screen error, so the loading indicator replaces it.
     */
    private fun startRefresh(isForceRefresh: Boolean = false) {
        updateViewModelState(
            viewModelState.copy(
                isLoading = true,
                isForceRefresh = isForceRefresh,
                errorState = null
            )
        )
    }

    /**
     * Clears only the loading flags; the isInSelectionMode field is left as it is.
     */
    private fun exitSelectionMode() {
        updateViewModelState(
            viewModelState.copy(
                isLoading = false,
                isForceRefresh = false
            )
        )
    }

    /**
     * Maps the state to the screen. Without an account it returns a blank screen; otherwise it
     * builds title, balances and one item per transaction.
     */
    private fun buildScreenState(
        state: ViewModelState,
        oldTransactions: List<MboTransaction>,
    ): MboTransactionListScreenState {
        val accountNode = state.accountNode ?: return MboTransactionListScreenState(
            "",
            "",
            null,
            isLoading = false,
            isInSelectionMode = false,
            isTransactable = false,
            errorState = null
        )

        val displayDate = resolveDisplayDate(state.transactionListSettings)
        val title = accountNode.nickname.orEmpty()
        val available = accountNode.position
            ?.availableBalance
            ?.let { formatBalance(it) }
            .orEmpty()

        val balance = accountNode.position
            ?.ledgerBalance
            ?.let { formatBalance(it) }
            .orEmpty()

        val items = buildList(state.transactions.size) {
            state.transactions.forEachIndexed { index, transaction ->
                val previous = state.transactions.getOrNull(index - 1)

                // Rows at indexes the old list also had are reused. The code relies on the current
                // screen list having one item per old transaction at the same index.
                val item = if (index < oldTransactions.size) {
                    val oldTransaction = oldTransactions[index]
                    val oldScreenItem = screenState.value.transactionItemDataList[index]

                    // A changed transaction is rebuilt but given its old row, while an unchanged
                    // one copies the old row, keeping any loaded thumbnails, and only updates the
                    // display style.
                    if (transaction != oldTransaction) {
                        transaction.toTransactionListItem(index, previous, oldScreenItem, displayDate)
                    } else {
                        screenState.value.transactionItemDataList[index].copy(
                            transactionListStyle = displayDate
                        )
                    }
                } else transaction.toTransactionListItem(index, previous, transactionListStyle = displayDate)

                add(item)
            }
        }.markDuplicateDescriptions().let { ImmutableList(it) }

        return MboTransactionListScreenState(
            title,
            available,
            balance,
            isLoading = state.isLoading,
            isForceRefresh = state.isForceRefresh,
            isInSelectionMode = state.isInSelectionMode,
            isTransactable = state.isTransactable,
            footerState = state.footerState,
            transactionItemDataList = items,
            errorState = state.errorState
        )
    }

    /**
     * With the uplift flag on, the style comes from the settings, even when they are null;
     * otherwise the legacy header is built for the current time.
     */
    private fun resolveDisplayDate(settings: TransactionListSettings?): ReportHeader {
        return if (featureFlagManager.isTransactionListUplift()) {
            settings.forNullableSettings(kronosRepository.now())
        } else {
            ReportHeader.Legacy.create(kronosRepository.now())
        }
    }

    /**
     * Reads the account at launch time, and each emitted account detail updates isTransactable;
     * missing permissions count as not transactable.
     */
    private fun fetchAccountTransactablePermission() {
        viewModelScope.launch {
            val productId = viewModelState.accountNode?.resourceId
            val productSubCategory =viewModelState.accountNode?.product?.productSubCategory
            if (productId != null) {
                try {
                    priveTroRepository.getPriveTroDetails(productId, productSubCategory)
                        .asFlow()
                        .collect { account ->
                            val isTransactable = account.permissions?.isTransactable ?: false
                            updateViewModelState(viewModelState.copy(
                                isTransactable = isTransactable
                            ))
                        }
                } catch (e: Throwable) {
                    // Rethrows if the coroutine was cancelled, so cancellation is not logged as a
                    // fetch failure.
                    ensureActive()
                    Logger2.f(e, "Failed to fetch account details for isTransactable permission")
                }
            }
        }
    }

    /**
     * Fetches the transaction list settings when forced or when none have been loaded yet.
     */
    private suspend fun fetchTransactionListSettings(forceRefresh: Boolean = false) {
        // Errors other than cancellation are swallowed. Settings then stay null, and the next page
        // load tries again.
        try {
            if (!featureFlagManager.isTransactionListUplift()) return

            // Settings already loaded are reused unless forceRefresh is passed.
            if (forceRefresh || viewModelState.transactionListSettings == null) {
                val accountId = getAccountId()
                val transactionListSettings = userRepository.getTransactionListSettings(accountId)
                    .awaitFirst()

                updateViewModelState(viewModelState.copy(transactionListSettings = transactionListSettings))
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
        }
    }

    /**
     * Every repository call resolves the account through here, so a missing account surfaces as an
     * ApiException2 in the caller's catch.
     */
    private fun getAccountId(): String {
        return viewModelState.accountNode?.resourceId ?: throw ApiException2("Account resourceId is null")
    }

    /**
     * Serializable like ViewModelState; Shown carries the arguments the dialog is opened with.
     */
    sealed interface SettingsDialogState : Serializable {
        class Shown(
            val value: TransactionListSettingsNavArgs
        ) : SettingsDialogState
    }

    /**
     * Persisted snapshot of the list. hasNextPage starts true so the first non-forced load is
     * allowed, and nextPageToken is null until a page has been read.
     */
    data class ViewModelState(
        val accountNode: PriveTro? = null,
        val transactions: List<MboTransaction> = emptyList(),
        val selectedTransactionIdList: List<String> = emptyList(),
        val isInSelectionMode: Boolean = false,
        val hasNextPage: Boolean = true,
        val nextPageToken: String? = null,
        val isLoading: Boolean = false,
        val isForceRefresh: Boolean = false,
        val footerState: MboPaginationFooterState? = null,
        val errorState: MboTransactionListScreenState.ErrorState? = null,
        val transactionListSettings: TransactionListSettings? = null,
        val isTransactable: Boolean = false
    ) : Serializable

    companion object {
        private const val STATE = "state_key"
        /**
         * Number of transactions requested per page.
         */
        private const val PAGE_SIZE = 50

        /**
         * Footer with text only, used for the end-of-list message.
         */
        fun String.createFooterState(): MboPaginationFooterState {
            return MboPaginationFooterState(text = this)
        }
    }
}
