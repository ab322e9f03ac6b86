/*
 * Lists a wealth account's statements and downloads a chosen statement as a PDF. On attach,
 * loadStatements reads the current account from the BehaviorSubject and watches its statements.
 * Items are built on the io scheduler and delivered on the ui scheduler, as a full list first and
 * as diffs later. onLoad refreshes the account balance and ignores calls while a refresh is
 * active. Clicking an error item retries through onLoad, and clicking a statement starts a
 * download that StatementDownloadObserver follows through its progress dialog, file opening and
 * failure message.
 */
package app.wealth.presenter

import analytics2.Analytics
import app.account.view.StatementListView
import app.codes.StringRes
import app.diff.ItemListDiffer
import app.errors2.PolicyErrorMessages
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.wealth.titles.WealthScreenTitles.StatementsRoute
import app.statements.StatementRepository
import app.util3.hasErrorItem
import app.wealth.WealthRepository
import au.com.valrevan.banking.wealth.view.item.WealthStatementItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.wealth.model.statements.WealthStatement
import au.com.valrevan.repository.wealth.model.statements.WealthStatements
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import au.com.valrevan.view.item.LastRefreshItem
import com.valrevan.service.api.makeUserFriendly
import filetransfer.FileProgress
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import lists.isIndexInBounds
import app.core.ModelWrapper
import repository.isCached

class StatementListPresenter(
    private val wealthRepository: WealthRepository,
    private val statementModel: StatementRepository,
    private val accountProvider: BehaviorSubject<Account>,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: PolicyErrorMessages
) : ContentPresenter() {

    /**
     * Holds the balance refresh so that onLoad can skip overlapping requests.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Holds the current download; a new download passes the old one to unSubscribe before
     * replacing it.
     */
    private var statementDisposable: Disposable? = null
    private val listSmoother = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()

    /**
     * The screen view is tracked once per presenter instance, not once per attach.
     */
    init {
        analytics.trackScreenView(StatementsRoute())
    }

    private fun showError(error: Throwable) {
        view?.showSnackBarMessage(error.makeUserFriendly(errorHandler))
    }

    /**
     * Adds an error item, then a LastRefreshItem for non-cached data, then one item per statement.
     * The empty placeholder is added only when nothing else was added, which needs a non-null
     * model, no error, cached data and no statements; a null model adds no placeholder.
     */
    private fun buildItems(statementsWrapper: ModelWrapper<WealthStatements?>): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val statements = statementsWrapper.model
        val error = statementsWrapper.error
        if (error != null) {
            items.add(ErrorTryAgainItem(
                    "loading", error.makeUserFriendly(errorHandler)))
        }
        statements?.also {
            val isCached = statements.isCached()
            if (!isCached) {
                items.add(LastRefreshItem(statements.timeReceived))
            }

            items.addAll(it.statements.map { WealthStatementItem(it, isCached) })
            if (items.isEmpty()) {
                items.add(EmptyTransactionsItem(
                        ResourceIds.emptyStatements,
                        StringRes.emptyStatements,
                        -1))
            }
        }
        return items
    }

    private fun updateItems(itemList: ArrayList<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.also {
                listSmoother.applyDiff(items, itemList, it.getSmootherImpl())
            }
        }
    }

    /**
     * Reads the account id through blockingValue and acquires the idling resource before
     * subscribing. The doOnNext hides the swipe refresh on the ui thread once a backend call has
     * been made.
     */
    private fun loadStatements() {
        view?.showProgressBar()
        val accountId = accountProvider.blockingValue().id

        IdlingResourceHolder.acquire()

        val obs = wealthRepository
                .watchStatements(accountId)
                // switch thread due to inner side effects
                .observeOn(uiScheduler)
                .doOnNext { if (it.hasBackendCallBeenMade()) view?.hideSwipeRefreshLayout() }
                // run on background
                .observeOn(ioScheduler)
                .map { buildItems(it) }
                // switch thread for view update
                .observeOn(uiScheduler)

        obs.subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            // When the view is detached the early return also skips releasing the idling resource;
            // release runs after each update delivered to an attached view.
            override fun onNext(items: ArrayList<BaseItem<*, *>>) {
                if (!isViewAttached) {
                    return
                }
                updateItems(items)
                if (items.hasErrorItem()) {
                    view?.scrollBackToTop()
                }

                IdlingResourceHolder.release()
            }
        })
    }

    /**
     * Keeps the latest FileProgress and, on completion, opens folderName/fileName as
     * application/pdf. Completion relies on at least one progress value having arrived first.
     */
    private inner class StatementDownloadObserver(analytics: Analytics) : AnalyticsObserver<FileProgress>(analytics) {

        private var attachment: FileProgress? = null

        /**
         * Registers the new download, adds it to the composite and passes it to the progress
         * dialog.
         */
        override fun onSubscribe(d: Disposable) {
            unSubscribe(statementDisposable)
            statementDisposable = d
            statementDisposable?.also(::addToComposite)
            view?.showProgressDialog(null, d)
        }

        /**
         * Only the most recent progress value is kept, and values that arrive while the view is
         * detached are not stored.
         */
        override fun onNext(result: FileProgress) {
            if (!isViewAttached) return
            attachment = result
        }

        override fun onComplete() {
            if (!isViewAttached) return

            view?.callIntentOpenAttachment(
                "${attachment!!.folderName}/${attachment!!.fileName}",
                "application/pdf")

            view?.hideProgressDialog()
        }

        /**
         * super.onError runs first, so it happens even when the view is detached.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (!isViewAttached) return

            val message = errorHandler.getErrorMessage(e)
            view?.showSnackBarMessage(message)

            view?.hideProgressDialog()
        }
    }

    /**
     * Does nothing without an attached view; download results are observed on the ui scheduler.
     */
    private fun downloadStatement(statement: WealthStatement) {
        if (!isViewAttached) {
            return
        }

        statementModel
                .downloadStatementPdf(id = statement.id, pdfUrl = statement.statementPdfUrl)
                .observeOn(uiScheduler)
                .subscribe(StatementDownloadObserver(analytics))
    }

    /**
     * Both outcomes hide the swipe refresh, and an error also shows a snackbar; the refreshed list
     * arrives through loadStatements' stream.
     */
    override fun onLoad() {
        if (isSubscribed(loadDisposable)) {
            return
        }
        val accountId = accountProvider.blockingValue().id
        loadDisposable = wealthRepository.refreshBalance(accountId)
                .observeOn(uiScheduler)
                .subscribe(
                        onError = { throwable ->
                            view?.hideSwipeRefreshLayout()
                            showError(throwable)
                        },
                        onComplete = { view?.hideSwipeRefreshLayout() })
    }

    /**
     * The bounds check runs before indexing; error items retry and statement items start a
     * download.
     */
    override fun onClick(position: Int) {
        if (!isViewAttached || !items.isIndexInBounds(position)) {
            return
        } else if (items[position] is ErrorTryAgainItem) {
            view?.showProgressBar()
            onLoad()
        } else if (items[position] is WealthStatementItem) {
            downloadStatement((items[position] as WealthStatementItem).item)
        }
    }

    /**
     * The dialog is hidden before delegating to super.
     */
    override fun onDetach() {
        view?.hideProgressDialog()
        super.onDetach()
    }

    /**
     * super.onAttach runs before loadStatements because loading calls the view at once.
     */
    override fun onAttach(view: StatementListView) {
        super.onAttach(view)
        loadStatements()
    }

    companion object
}
