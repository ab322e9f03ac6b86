/*
 * Turns the outcome of a batch of edit steps into list items and shows them, with one row per
 * affected transaction. showResult reads the list of ValteLorState steps and builds a header.
 * buildEditResultItems sends each step to a builder chosen by its ScreenState type, and each
 * builder returns result rows and info lines. The accounts are then loaded, if the nickname flag
 * allows it, and on the UI scheduler populateTransactionList adds the transaction rows, pushes the
 * whole list to the view and opens the retry dialog. Every string comes from the view, so a
 * detached view leaves empty strings instead of failing.
 */
package app.valteLor

import app.util3.formatBigDecimal
import accounts2.AccountApi
import app.categories.TransactionTextFormatter
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.dashboard.feature.isDisplayAccountNickname
import app.resources5.PluralIds
import app.resources5.ResourceIds
import app.transactions2.toNegativeAmount
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.transaction.view.item.ValteLorResultHeaderItem
import au.com.valrevan.transaction.view.item.ValteLorResultInfoItem
import au.com.valrevan.transaction.view.item.ValteLorResultItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Needs two schedulers: ioScheduler is where the account list is fetched, and uiScheduler is where
 * the finished list is handed to the view. Account loading goes through the feature flags.
 */
class ValteLorPresenter(
    private val accountRepository: AccountApi,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val featureFlagManager: FeatureFlags
) : TransactionListPresenter() {

    /**
     * Used for Idle steps. It adds no result row and returns an empty items list plus one info
     * line that follows the step's success flag.
     */
    private fun buildSingleStateInfo(valteLorState: ValteLorState):
            Pair<ArrayList<ValteLorResultItem>, ArrayList<ValteLorResultInfoItem.UpdateInfo>> {

        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()
        val updateString = if (valteLorState.isSuccessful) {
            view?.getResourceString(ResourceIds.idleInfoSuccess) ?: ""
        } else {
            view?.getResourceString(ResourceIds.idleInfoFailure) ?: ""
        }
        infos.add(
            ValteLorResultInfoItem.UpdateInfo(
                updateString,
                valteLorState.isSuccessful
            )
        )

        return Pair(items, infos)
    }

    /**
     * Used for Loading steps. The Boolean argument is true only when no step in the batch failed.
     * In that case no result row is built and only the info line is added, so a fully successful
     * batch shows info lines alone.
     */
    private fun buildFirstResultItems(
        wereAllEditsSuccessFul: Boolean,
        valteLorState: ValteLorState
    ): Pair<ArrayList<ValteLorResultItem>, ArrayList<ValteLorResultInfoItem.UpdateInfo>> {
        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()

        if (!wereAllEditsSuccessFul) {
            val title = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.loadingResultSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.loadingResultFailure) ?: ""
            }
            items.add(
                ValteLorResultItem(
                    ValteLorResultItem.ValteLorResultData(
                        title,
                        valteLorState.isSuccessful
                    )
                )
            )
        }

        val updateString = if (valteLorState.isSuccessful) {
            view?.getResourceString(ResourceIds.loadingInfoSuccess) ?: ""
        } else {
            view?.getResourceString(ResourceIds.loadingInfoFailure) ?: ""
        }
        infos.add(
            ValteLorResultInfoItem.UpdateInfo(
                updateString,
                valteLorState.isSuccessful
            )
        )

        return Pair(items, infos)
    }

    /**
     * Used for Empty steps, with the same rule as the loading builder: a result row only when some
     * step in the batch failed, and an info line always.
     */
    private fun buildSecondResultItems(
        wereAllEditsSuccessFul: Boolean,
        valteLorState: ValteLorState
    ): Pair<ArrayList<ValteLorResultItem>, ArrayList<ValteLorResultInfoItem.UpdateInfo>> {
        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()

        if (!wereAllEditsSuccessFul) {
            val title = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.emptyResultSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.emptyResultFailure) ?: ""
            }
            items.add(
                ValteLorResultItem(
                    ValteLorResultItem.ValteLorResultData(
                        title,
                        valteLorState.isSuccessful
                    )
                )
            )
        }

        val updateString = if (valteLorState.isSuccessful) {
            view?.getResourceString(ResourceIds.emptyInfoSuccess) ?: ""
        } else {
            view?.getResourceString(ResourceIds.emptyInfoFailure) ?: ""
        }
        infos.add(
            ValteLorResultInfoItem.UpdateInfo(
                updateString,
                valteLorState.isSuccessful
            )
        )

        return Pair(items, infos)
    }

    /**
     * Used for both Deleting and Sharing steps. Each gets the deleting row and info line, and a
     * Sharing step also gets a second, sharing info line.
     */
    private fun buildThirdResultItems(
        wereAllEditsSuccessFul: Boolean,
        valteLorState: ValteLorState
    ): Pair<ArrayList<ValteLorResultItem>, ArrayList<ValteLorResultInfoItem.UpdateInfo>> {
        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()

        if (!wereAllEditsSuccessFul) {
            val title = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.deletingResultSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.deletingResultFailure) ?: ""
            }
            items.add(
                ValteLorResultItem(
                    ValteLorResultItem.ValteLorResultData(
                        title,
                        valteLorState.isSuccessful
                    )
                )
            )
        }

        val removedString = if (valteLorState.isSuccessful) {
            view?.getResourceString(ResourceIds.deletingInfoSuccess) ?: ""
        } else {
            view?.getResourceString(ResourceIds.deletingInfoFailure) ?: ""
        }
        infos.add(
            ValteLorResultInfoItem.UpdateInfo(
                removedString,
                valteLorState.isSuccessful
            )
        )

        // Only Sharing adds this extra line, so a failed Sharing step yields two failure info
        // lines, one for deleting and one for sharing.
        if (valteLorState.type is ScreenState.Sharing) {
            val updateString = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.sharingInfoSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.sharingInfoFailure) ?: ""
            }
            infos.add(
                ValteLorResultInfoItem.UpdateInfo(
                    updateString,
                    valteLorState.isSuccessful
                )
            )
        }

        return Pair(items, infos)
    }

    /**
     * The two blocks can both fire for one step. Closed and Saving match both and add up to two
     * rows and two info lines (refreshing, then saving). Refreshing matches only the first block.
     * Any other type returns two empty lists.
     */
    private fun buildConditionalResultItems(
        wereAllEditsSuccessFul: Boolean,
        valteLorState: ValteLorState
    ): Pair<ArrayList<ValteLorResultItem>, ArrayList<ValteLorResultInfoItem.UpdateInfo>> {

        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()

        if (valteLorState.type is ScreenState.Closed ||
            valteLorState.type is ScreenState.Refreshing ||
            valteLorState.type is ScreenState.Saving
        ) {

            if (!wereAllEditsSuccessFul) {
                val title = if (valteLorState.isSuccessful) {
                    view?.getResourceString(ResourceIds.refreshingResultSuccess) ?: ""
                } else {
                    view?.getResourceString(ResourceIds.refreshingResultFailure) ?: ""
                }
                items.add(
                    ValteLorResultItem(
                        ValteLorResultItem.ValteLorResultData(
                            title,
                            valteLorState.isSuccessful
                        )
                    )
                )
            }

            val updateString = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.refreshingInfoSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.refreshingInfoFailure) ?: ""
            }
            infos.add(
                ValteLorResultInfoItem.UpdateInfo(
                    updateString,
                    valteLorState.isSuccessful
                )
            )
        }

        // Runs after the refreshing block, so for Closed or Saving the refreshing entries always
        // come before the saving ones.
        if (valteLorState.type is ScreenState.Closed ||
            valteLorState.type is ScreenState.Saving
        ) {
            if (!wereAllEditsSuccessFul) {
                val title = if (valteLorState.isSuccessful) {
                    view?.getResourceString(ResourceIds.savingResultSuccess) ?: ""
                } else {
                    view?.getResourceString(ResourceIds.savingResultFailure) ?: ""
                }

                items.add(
                    ValteLorResultItem(
                        ValteLorResultItem.ValteLorResultData(
                            title,
                            valteLorState.isSuccessful
                        )
                    )
                )
            }

            val updateString = if (valteLorState.isSuccessful) {
                view?.getResourceString(ResourceIds.sharingInfoSuccess) ?: ""
            } else {
                view?.getResourceString(ResourceIds.sharingInfoFailure) ?: ""
            }
            infos.add(
                ValteLorResultInfoItem.UpdateInfo(
                    updateString,
                    valteLorState.isSuccessful
                )
            )
        }

        return Pair(items, infos)
    }

    /**
     * When the nickname flag is off, no repository call is made. An empty list is emitted at once
     * on subscription, and transaction labels are then built without any accounts.
     */
    private fun loadAccounts(): Observable<List<Account>> {
        val repositoryAccountObservable = if (featureFlagManager.isDisplayAccountNickname()) {
            // The repository returns an RxJava 2 source, which is bridged to RxJava 3 so it can be
            // mapped and subscribed on ioScheduler.
            RxJavaBridge.toV3Observable(accountRepository.getAccountListResult())
                .map { it.extractAccountList() }
                .subscribeOn(ioScheduler)
        } else {
            Observable.just(emptyList<Account>())
        }
        return repositoryAccountObservable
    }

    /**
     * Map a [ModelWrapper] into a [List] of [Account]. It cannot be null.
     */
    private fun ModelWrapper<AccountList>.extractAccountList(): List<Account> {
        // A null payload, or one with a null account list, gives an empty list, so later code
        // never sees null.
        val accountList = (this.data as AccountList?)?.accountList ?: emptyList()
        return accountList
    }

    /**
     * Walks the steps in order and gathers result rows and info lines. OpenFile steps are folded
     * into a single row placed after all the others, and are summed up as counts at the end.
     */
    private fun buildEditResultItems(states: List<ValteLorState>):
            Pair<List<ValteLorResultItem>, List<ValteLorResultInfoItem.UpdateInfo>> {

        val items = ArrayList<ValteLorResultItem>()
        val infos = ArrayList<ValteLorResultInfoItem.UpdateInfo>()

        // True when no step has isSuccessful false, and this includes an empty list. Despite its
        // name, this holds the "all succeeded" flag that the builders take.
        val firstItemFail = states.firstOrNull { !it.isSuccessful } == null
        // The OpenFile row is kept back here and added only after the loop, so only the last value
        // it was given reaches the list.
        var fileInfo: ValteLorResultItem? = null

        // For example, [Loading ok, Deleting failed] gives a flag of false. Loading adds the
        // loadingResultSuccess row and loadingInfoSuccess line, and Deleting adds the
        // deletingResultFailure row and deletingInfoFailure line.
        for (state in states) {

            when (state.type) {
                is ScreenState.Refreshing, is ScreenState.Saving, is ScreenState.Closed -> {
                    val pair =
                        buildConditionalResultItems(firstItemFail, state)
                    items.addAll(pair.first)
                    infos.addAll(pair.second)
                }
                is ScreenState.Loading -> {
                    val pair =
                        buildFirstResultItems(firstItemFail, state)
                    items.addAll(pair.first)
                    infos.addAll(pair.second)
                }
                is ScreenState.Empty -> {
                    val pair =
                        buildSecondResultItems(firstItemFail, state)
                    items.addAll(pair.first)
                    infos.addAll(pair.second)
                }
                is ScreenState.OpenFile -> {
                    // A success sets the row only if none is set yet, so a later success never
                    // replaces an earlier failure.
                    if (state.isSuccessful && fileInfo == null) {
                        val title = view?.getResourceString(ResourceIds.openFileResultSuccess) ?: ""

                        fileInfo = ValteLorResultItem(
                            ValteLorResultItem.ValteLorResultData(
                                title, true
                            )
                        )
                    } else if (!state.isSuccessful) {
                        // The first failure names its file, and any further failure switches to
                        // the generic message. For example, ok, fail "a", fail "b" gives the
                        // success row, then "a" named, then the generic failure row.
                        if (fileInfo?.item?.isSuccessFull == false) {
                            val title = view?.getResourceString(ResourceIds.openFileResultFailure) ?: ""
                            fileInfo = ValteLorResultItem(
                                ValteLorResultItem.ValteLorResultData(title, false)
                            )
                        } else {
                            val title = view?.getResourceString(
                                ResourceIds.openFileResultFailureNamed, state.type.fileName
                            ) ?: ""
                            fileInfo = ValteLorResultItem(
                                ValteLorResultItem.ValteLorResultData(title, false)
                            )
                        }
                    }
                }
                is ScreenState.Idle -> {
                    val pair = buildSingleStateInfo(state)
                    items.addAll(pair.first)
                    infos.addAll(pair.second)
                }
                is ScreenState.Deleting, is ScreenState.Sharing -> {
                    val pair =
                        buildThirdResultItems(firstItemFail, state)
                    items.addAll(pair.first)
                    infos.addAll(pair.second)
                }

            }
        }

        // The OpenFile row appears only when some step failed, which matches the other builders,
        // which also skip result rows on full success.
        if (fileInfo != null && !firstItemFail)
            items.add(
                fileInfo
            )

        // Counts OpenFile steps separately from the loop. For example, three OpenFile steps with
        // two successes give "2 <plural> updated" (success) and "1 <plural> failed" (failure), and
        // each line is added only when its count is above zero.
        val openFileStates = states.filter { it.type is ScreenState.OpenFile }
        val successCount = openFileStates.count { it.isSuccessful }
        val failedCount = openFileStates.size - successCount

        if (successCount > 0) {
            val updateString = view?.getQuantityString(PluralIds.openFileCount, successCount) ?: ""
            infos.add(
                ValteLorResultInfoItem.UpdateInfo(
                    "$successCount $updateString updated",
                    true
                )
            )
        }
        if (failedCount > 0) {
            val failedString = view?.getQuantityString(PluralIds.openFileCount, failedCount) ?: ""
            infos.add(
                ValteLorResultInfoItem.UpdateInfo(
                    "$failedCount $failedString failed", false
                )
            )
        }

        return Pair(items, infos)
    }

    /**
     * Runs on uiScheduler once the accounts arrive. It adds one transaction row per entry after
     * the header and result rows that are already in items, and then updates the view and the
     * retry dialog, in that order.
     */
    private fun populateTransactionList(
        result: ValteLorResult,
        presenter: ValteLorPresenter,
        items: ArrayList<BaseItem<*, *>>,
        wereAllEditsSuccessFul: Boolean,
        updateInfos: List<ValteLorResultInfoItem.UpdateInfo>,
        environmentName: String,
        showMerchantLogo: Boolean,
        accounts: List<Account>
    ) {
        // Every transaction row gets the same updateInfos list, so the step summary repeats on
        // each row.
        result.transactionsAndAccounts.forEach { transactionsAccountHolder ->

            val displayCaption = TransactionTextFormatter.displayLabelWithNickname(
                transactionsAccountHolder.transaction,
                accounts
            )

            items.add(
                ValteLorResultInfoItem(
                    ValteLorResultInfoItem.ValteLorResultInfoData(
                        transactionDescription = TransactionTextFormatter.htmlTitle(
                            transactionsAccountHolder.transaction,
                            displayCaption
                        ),
                        transaction = transactionsAccountHolder.transaction,
                        amount = transactionsAccountHolder.transaction.toNegativeAmount.formatBigDecimal(),
                        updateInfoList = updateInfos,
                        environmentName = environmentName,
                        showMerchantLogo = showMerchantLogo
                    )
                )
            )
        }

        presenter.view?.updateContent(items)
        // The retry option is offered only when at least one step failed. Either way the dialog is
        // called, with a title that depends on the outcome.
        val showRetry = !wereAllEditsSuccessFul
        val title = if (!wereAllEditsSuccessFul) {
            // On failure, the view's own list title is preferred. The default retry title is used
            // only when the view returns null.
            presenter.view?.getListTitle() ?: view?.getResourceString(
                ResourceIds.retryDialogDefaultTitle
            )
        } else {
            view?.getResourceString(ResourceIds.retryDialogSuccessTitle)
        }
        presenter.view?.showRetryDialog(showRetry, title)
    }

    /**
     * An empty step list counts as all successful. The header then reports the transaction count,
     * with the plural word taken from the view.
     */
    override fun showResult(
        result: ValteLorResult,
        environmentName: String,
        showMerchantLogo: Boolean
    ) {
        // Computed the same way as the flag in buildEditResultItems, so the header and the result
        // rows agree on whether anything failed.
        val wereAllEditsSuccessFul = result.state.firstOrNull { !it.isSuccessful } == null
        val items = ArrayList<BaseItem<*, *>>()

        val transactionCount = result.transactionsAndAccounts.size

        val title = if (wereAllEditsSuccessFul) {
            view?.getResourceString(
                ResourceIds.headerAllSuccessful,
                transactionCount,
                view?.getQuantityString(PluralIds.transactionCount, transactionCount) ?: ""
            ) ?: ""
        } else {
            view?.getResourceString(ResourceIds.headerSomeFailed) ?: ""
        }

        // The header must be first in items, because the result rows and then the transaction rows
        // are appended after it, some of them asynchronously.
        items.add(
            ValteLorResultHeaderItem(
                ValteLorResultHeaderItem.ValteLorResultHeaderData(
                    title,
                    wereAllEditsSuccessFul
                )
            )
        )

        val resultItemsListHolder =
            buildEditResultItems(result.state)

        val resultItems = resultItemsListHolder.first
        val updateInfos = resultItemsListHolder.second

        items.addAll(resultItems)

        // items is filled further inside the subscriber, so the view receives the list only after
        // the accounts have loaded or been skipped. Account errors have no handler here.
        val disposable = loadAccounts()
            .observeOn(uiScheduler)
            .subscribe { accounts ->
                populateTransactionList(
                    result,
                    this,
                    items,
                    wereAllEditsSuccessFul,
                    updateInfos,
                    environmentName,
                    showMerchantLogo,
                    accounts
                )
            }

        // The disposable is converted to RxJava 2, since addToComposite takes that type.
        addToComposite(RxJavaBridge.toV2Disposable(disposable))
    }

    /**
     * The given transactions are not rendered here. The view gets only a header, marked
     * unsuccessful, and the retry dialog is always shown with the list title or the default retry
     * title.
     */
    override fun showTransactions(it: ArrayList<Transaction>) {
        view?.updateContent(
            listOf(
                ValteLorResultHeaderItem(
                    ValteLorResultHeaderItem.ValteLorResultHeaderData(
                        view?.getResourceString(ResourceIds.headerTransactions) ?: "",
                        false
                    )
                )
            )
        )

        view?.showRetryDialog(
            true,
            view?.getListTitle() ?: view?.getResourceString(
                ResourceIds.retryDialogDefaultTitle
            )
        )
    }
}
