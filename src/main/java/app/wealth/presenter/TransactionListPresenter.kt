/*
 * Presenter for a paged transaction list. Every load goes through transactionLoader, is observed
 * on uiScheduler and ends in setItems, which fills or diffs the items behind the view. onAttach,
 * onRefresh, loadItems, loadMore and reload start a fresh load through loadTransactions, and a
 * click on the footer loading item fetches the next page through loadNextPage. The current
 * subscription is kept in statementDisposable, added to the base composite and handed to the
 * loader with setSubscription.
 */
package app.wealth.presenter

import analytics2.Analytics
import app.account.view.InvestmentTransactionsView
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.rx.AnalyticsObserver
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import transaction.loader.TransactionLoader
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import lists.isIndexInBounds

class TransactionListPresenter(private val transactionLoader: TransactionLoader,
                               private val uiScheduler: Scheduler,
                               private val errorHandler: DefaultErrorHandler,
                               private val analytics: Analytics
) : StatementPresenterBase() {

    /**
     * Subscription of the most recent load; loadTransactions passes the old one to unSubscribe
     * before overwriting it, but loadNextPage overwrites it without doing so.
     */
    private var statementDisposable: Disposable? = null
    private val listDiffer = ItemListDiffer()
    /**
     * Rows backing the view; in this class they are added directly only while the list is empty,
     * and later batches go through listDiffer instead.
     */
    private val items: ArrayList<BaseItem<*, *>> = ArrayList()

    /**
     * Returns without subscribing while a load is running or the loader reports no further pages,
     * so footer clicks during a load or past the last page do nothing.
     */
    private fun loadNextPage() {
        if (transactionLoader.isLoading() || !transactionLoader.hasMore()) {
            return
        }

        transactionLoader
            .loadTransactions()
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
                override fun onNext(newItems: ArrayList<BaseItem<*, *>>) {
                    setItems(newItems)
                }

                // A failed page load shows up inside the list as items built from the handler's
                // message, with no snackbar and no hideLoading call.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val errorMessage = errorHandler.getErrorMessage(e)
                    val errorItems = transactionLoader.buildErrorItems(errorMessage)
                    setItems(errorItems)
                }

                override fun onSubscribe(d: Disposable) {
                    statementDisposable = d
                    statementDisposable?.let { addToComposite(it) }
                    transactionLoader.setSubscription(d)
                }
            })
    }

    private fun loadTransactions(isNewLoad: Boolean, showErrors: Boolean) {
        transactionLoader
            .loadTransactionsPage(isNewLoad, showErrors)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
                override fun onNext(newItems: ArrayList<BaseItem<*, *>>) {
                    hideLoading()
                    setItems(newItems)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()

                    val msg = errorHandler.getErrorMessage(e)
                    // Only onRefresh passes showErrors = true, so its failure shows a snackbar and
                    // keeps the current rows; every other caller replaces the rows with error
                    // items.
                    if(showErrors) {
                        showError(msg)
                    } else {
                        val x = transactionLoader.buildErrorItems(msg)
                        setItems(x)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    unSubscribe(statementDisposable)
                    statementDisposable = d
                    statementDisposable?.let { addToComposite(it) }
                    // Progress is shown on subscribe and hidden by hideLoading in both onNext and
                    // onError.
                    view?.showProgressBar()
                    transactionLoader.setSubscription(d)
                }
            })
    }
    
    private fun applyItems(newItems: ArrayList<out BaseItem<*, *>>) {
        // The first batch, for example 20 loaded items, is copied into items and pushed with
        // updateContent; any later batch is diffed against items, and is skipped when no view is
        // attached.
        if (this.items.isEmpty()) {
            items.addAll(newItems)
            view?.updateContent(items)
        } else {
            view?.apply {
                listDiffer.applyDiff(items, newItems, getSmootherImpl())
            }
        }
    }


    override fun loadItems() {
        transactionLoader.setCashMode(true)
        loadTransactions(true, false)
    }

    override fun loadMore() {
        transactionLoader.setCashMode(false)
        loadTransactions(true, false)
    }


    /** The retry of a failed load: loads the list anew, its errors becoming list items. */
    override fun reload() {
        transactionLoader.reset()
        loadTransactions(true, false)
    }

    override fun onItemClick(position: Int) {
        // Ignores positions out of range, such as -1 or items.size, and also clicks made while a
        // load is running.
        if (items.isIndexInBounds(position) && !transactionLoader.isLoading()) {
            val item = items[position]

            if (item is FooterLoadingItem) {
                loadNextPage()
            }
        }
    }

    override fun onRefresh() {
        if (!isViewAttached) return

        transactionLoader.reset()
        // isNewLoad is true only when nothing is shown yet.
        val shouldDisplayErrorMessage = items.isEmpty()
        loadTransactions(shouldDisplayErrorMessage, true)
    }

    override fun onDetach() {
        hideLoading()
        super.onDetach()
    }

    fun setItems(items: ArrayList<BaseItem<*, *>>) {
        applyItems(items)
    }

    override fun onAttach(view: InvestmentTransactionsView) {
        super.onAttach(view)
        transactionLoader.reset()

        if (view.shouldShowInvestmentTransactions()) {
            transactionLoader.setCashMode(false)
        }

        val shouldDisplayErrorMessage = items.isEmpty()
        loadTransactions(shouldDisplayErrorMessage, false)
    }
    
    
    fun showError(errorMessage: String) {
        view?.apply { showSnackBarMessage(errorMessage) }
    }

    fun hideLoading() {
        view?.apply {
            hideProgressDialog()
            hideSwipeRefreshLayout()
        }
    }
    
}
