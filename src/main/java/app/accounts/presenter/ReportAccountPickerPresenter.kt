/*
 * Drives an account picker for the report with id reportId, so that only accounts where
 * hasReport(reportId) holds are shown and the user can toggle them. All state lives in one
 * BehaviorSubject of AccountPickerData. The fetch writes the account list into it, while clicks
 * and retry rewrite the selected ids. An observer maps each new state to list items and diffs them
 * into the shown list, and refreshReports hands the selected accounts to the view.
 */
package app.accounts.presenter

import accounts2.AccountApi
import analytics2.Analytics
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.mvp.views.AccountListView
import app.report.AccountPickerRequest
import app.report.items.AccountPickerData
import app.report.items.AccountPickerItemMapper
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.reports.model.ReportsRepositoryImpl
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem
import com.valrevan.service.api.makeUserFriendly
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import lists.isIndexOutOfBounds
import app.core.ModelWrapper

class ReportAccountPickerPresenter(
    private val accountsRepository: AccountApi,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    accountList: List<Account>,
    private val errorHandler: DefaultErrorHandler,
    private val accountPickerLayoutManager: AccountPickerItemMapper,
    private val reportId: Long,
) : ReportListPresenter() {

    /**
     * Seeded in init with the id of every account in the constructor list that has the report, so
     * all of them start selected.
     */
    private val accountSelectionState: BehaviorSubject<AccountPickerData>
    private val itemAdapter = ItemListDiffer()
    /**
     * Passed to applyDiff with each new item list; onReportClicked looks up clicked positions
     * here.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    init {
        analytics.trackScreenView(AccountPickerRequest())
        val accounts = accountList.filter { account ->
            with(ReportsRepositoryImpl) { account.hasReport(reportId) }
        }
        accountSelectionState = BehaviorSubject.createDefault(
            AccountPickerData(
                accountIdSelected = accounts.map { it.id },
            ),
        )
    }

    override fun loadReports() {
        view?.showProgress()
    }

    private fun loadReportAccounts() {
        view?.showEmptyMessage()
        // Only accounts where hasReport(reportId) holds reach onNext. A failed cast of the
        // wrapper's data inside map is routed to onError.
        accountsRepository.getAccountListResult()
            .map { modelWrapper: ModelWrapper<AccountList> ->
                (modelWrapper.data as AccountList)
                    .accountList
                    .filter {
                        with(ReportsRepositoryImpl) { it.hasReport(reportId) }
                    }
            }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<Account>>(analytics) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    analytics?.trackThrowable(e)
                    view?.hideProgress()
                    view?.showMessage(e.makeUserFriendly(errorHandler))
                    // The picker's showProgress closes it as cancelled, so a failed load leaves it.
                    view?.showProgress()
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(t: List<Account>) {
                    view?.hideProgress()
                    if (t.isNotEmpty()) {
                        view?.refreshContent()
                    } else {
                        view?.showEmptyState()
                    }
                    // Only the account list is replaced. Selected ids from init or earlier clicks
                    // are kept, so a selected id with no loaded account stays selected but matches
                    // nothing in refreshReports.
                    accountSelectionState.onNext(
                        accountSelectionState.blockingValue().copy(accountList = t),
                    )
                }
            })
    }

    private fun observeAccountItems() {
        view?.showEmptyMessage()
        accountSelectionState
            .map(::toItems)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(t: List<BaseItem<*, *>>) {
                    // Does nothing while no view is attached. BehaviorSubject replays its latest
                    // state on subscribe, so the first list is built even if the state changed
                    // earlier.
                    view?.let { itemAdapter.applyDiff(items, t, it.getSmootherImpl()) }
                }
            })
    }

    private fun toItems(data: AccountPickerData) = accountPickerLayoutManager.buildItems(data)

    /**
     * Keeps accountList order and drops selected ids that have no loaded account. For example,
     * list [A, B, C] with the ids of C and A selected yields [A, C].
     */
    override fun refreshReports() {
        val data = accountSelectionState.blockingValue()
        val accounts = data.accountList.filter { account ->
            data.accountIdSelected.contains(account.id)
        }
        view?.showAccounts(
            accounts.toMutableList(),
        )
    }

    override fun onReportClicked(position: Int) {
        // Ignores clicks while no view is attached or when the position is outside items.
        if (isViewAttached && !items.isIndexOutOfBounds(position)) {
            val item = items[position]
            // Any row type other than QuickAccountSelectableItem throws, and its item must be an
            // Account or the cast fails.
            val data = when (item) {
                is QuickAccountSelectableItem -> item.item
                else -> throw IllegalArgumentException("Only type suppported is ${QuickAccountSelectableItem::class.java.name}")
            } as Account
            val accountId = data.id
            val state = accountSelectionState.blockingValue()
            // Toggle the clicked account in the selection
            val selectedList = if (state.accountIdSelected.contains(accountId)) {
                // For example, selected [1, 2] and a click on 2 gives [1], while a click on 3 adds
                // it to give [1, 2, 3].
                state.accountIdSelected - accountId
            } else {
                state.accountIdSelected + accountId
            }
            accountSelectionState.onNext(state.copy(accountIdSelected = selectedList))
        }
    }

    /**
     * Reselects every account in the state's list and replaces all earlier toggles.
     */
    override fun onRetry() {
        val state = accountSelectionState.blockingValue()
        accountSelectionState.onNext(
            state.copy(accountIdSelected = state.accountList.map(Account::id)),
        )
    }

    override fun onDetach() {
        view?.hideProgress()
        super.onDetach()
    }

    /**
     * Each attach starts a new fetch and a new state observer, and both disposables go to
     * addToComposite.
     */
    override fun onAttach(view: AccountListView) {
        super.onAttach(view)
        loadReportAccounts()
        observeAccountItems()
    }
}
