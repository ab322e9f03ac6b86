/*
 * Loads accounts into a cached list of summary items and keeps that list, so it can be shown again
 * when a view reattaches or restored from a saved Bundle. onAttach either starts loadAccounts or
 * redisplays the cached list. The Rx chain reports start, error and result through companion
 * helpers that take the presenter explicitly and change its items and subscription fields.
 * updateAccount and selectAccount search that same list, so they need it to be loaded or restored
 * before they are called.
 */
package accounts.summary

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.accounts.summary.AccountSummaryBuilder
import app.analytics4.ScreenName
import app.telrario.view.SummaryView
import app.errors2.DefaultErrorHandler
import app.util2.isAtLeastAndroid13
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.OpenAccountItem
import android.os.Bundle
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

class DefaultAccountSummaryPresenter(
    mAccountsRepository: AccountApi,
    mSchedulerUi: Scheduler,
    mErrorHandler: DefaultErrorHandler,
    analytics: Analytics,
    accountToItemTransformer: AccountSummaryBuilder
) :
    AccountSummaryPresenter() {
    private val accountsRepository: AccountApi
    private val uiScheduler: Scheduler
    private val errorHandler: DefaultErrorHandler
    private val analytics: Analytics
    private val accountToItemTransformer: AccountSummaryBuilder
    /**
     * Cached summary list. When it is empty, onAttach starts a load. It is replaced as a whole on
     * load or restore, and it is what saveInstanceState writes.
     */
    private var items: ArrayList<BaseItem<*, *>> = ArrayList()
    /**
     * Disposable of the current load. It is set in onLoadStarted and handed to unSubscribe before
     * the next load and on detach.
     */
    private var subscription: Disposable? = null
    /**
     * Guards showEmptyState so that hideProgressBar runs only on its first call.
     */
    private var emptyStateShown = false

    /**
     * Call to the repository to load accounts and prepar the subsription so relevant callbacks can be executed
     */
    private fun loadAccounts() {

        // Runs toSummaryItems on each emitted AccountList, so the observer receives finished items
        // rather than raw accounts.
        val mapper = { accounts: AccountList -> toSummaryItems(this, accounts) }

        // Subscription and delivery both use the UI scheduler. doOnSubscribe passes the Disposable
        // to onLoadStarted before any emission, and that is where it is stored.
        val augmentedObservable = accountsRepository.listAccounts(false)
            .map(mapper)
            .subscribeOn(uiScheduler)
            .observeOn(uiScheduler)
            .doOnSubscribe { disposable: Disposable -> onLoadStarted(this, disposable) }
        // Errors go to onLoadError and each emitted list goes to onAccountsLoaded; no completion
        // handler is given.
        augmentedObservable.subscribe(
            onError = { error -> onLoadError(this, error) },
            onNext = { items -> onAccountsLoaded(this, items) }
        )
    }


    override fun updateAccount(account: Account) {
        // Matching is by account id, and the stored item takes the new Account in place. For
        // example, an id found at index 3 leads to showItemsAt(items, 3).
        val position = indexOfAccount(items, account)
        if (position < 0) {
            // An id that is not in the list throws instead of being ignored.
            throw RuntimeException("The account should be in the list of items!!!")
        }

        val item = items[position] as AccountItem
        item.account = account
        view?.showItemsAt(items, position)
    }

    override fun selectAccount(currentAccountName: String) {

        // Lookup is by effectiveAccountName, and when two accounts share a name the first one in
        // list order wins.
        val position = indexOfNickName(currentAccountName, items)
        if (position == NOT_FOUND) {
            throw IllegalArgumentException("Position must be found")
        }

        val item = items[position] as? AccountItem

        if (item == null) {
            throw RuntimeException("Position not matching the type")
        }

        val account = item.account

        view?.showAccount(account)
    }

    override fun showEmptyState() {
        if (!emptyStateShown) {
            emptyStateShown = true
            view?.hideProgressBar()
        }
    }

    override fun onDetach() {
        // Hands the current load's Disposable to unSubscribe before the base detach runs.
        unSubscribe(subscription)
        super.onDetach()
    }

    @Suppress("UNCHECKED_CAST")
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // On Android 13 and later the typed getSerializable overload is used; older versions
            // use the deprecated untyped one. Both branches throw when the key is absent, so a
            // non-null Bundle without items fails instead of leaving the list empty.
            items = if (isAtLeastAndroid13()) {
                savedInstanceState.getSerializable(
                    ITEMS_KEY,
                    ArrayList::class.java
                ) ?: throw IllegalArgumentException("Missing Serializable for $ITEMS_KEY")
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(ITEMS_KEY) as ArrayList<BaseItem<*, *>>?
                    ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<au.com.valrevan.telrario.item.BaseItem<*, *>>")
            } as ArrayList<BaseItem<*, *>>
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Writes the whole item list under ITEMS_KEY, the key that restoreInstanceState reads
        // back.
        outState.putSerializable(ITEMS_KEY, items)
    }

    override fun onAttach(view: SummaryView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.ACCOUNT_NICKNAMES.label)

        // A restored or previously loaded list is shown at once without a repository call. Because
        // only an empty list starts loadAccounts, a load that returned no items runs again on
        // every attach.
        if (items.isEmpty()) {
            loadAccounts()
        } else {
            view.showSummaryItems(items)
        }

    }

    companion object {
        private const val NOT_FOUND = -1
        private fun indexOfAccount(items: ArrayList<BaseItem<*, *>>, account: Account): Int {
            for (i in items.indices) {
                val item = items[i]
                if (item is AccountItem) {
                    // Destructures the first component of the stored Account and compares it with
                    // account.id.
                    val (id) = (item as AccountItem).account
                    if (id == account.id) {
                        return i
                    }
                }
            }
            return NOT_FOUND
        }

        private fun indexOfNickName(nickName: String?, items: ArrayList<BaseItem<*, *>>): Int {
            requireNotNull(nickName) { "nickName can not be null" }

            for (i in items.indices) {
                val item = items[i]
                if (item is AccountItem) {
                    if ((item as AccountItem).account.effectiveAccountName == nickName) {
                        return i
                    }
                }
            }
            return NOT_FOUND
        }

        private const val ITEMS_KEY = "items"

        private fun toSummaryItems(
            presenter: DefaultAccountSummaryPresenter,
            accounts: AccountList
        ): ArrayList<BaseItem<*, *>> {
            val summaryItems = ArrayList<BaseItem<*, *>>()
            // Keeps every builder item except OpenAccountItem instances, in builder order.
            val predicate = { item: BaseItem<*, *> -> item !is OpenAccountItem }
            summaryItems.addAll(
                presenter.accountToItemTransformer.buildItemsWithOptions(
                    false,
                    false,
                    accounts
                ).filter(predicate)
            )
            return summaryItems
        }

        private fun onLoadStarted(presenter: DefaultAccountSummaryPresenter, disposable: Disposable?) {
            // Disposes any previous load before storing the new Disposable, so only one load is
            // tracked at a time.
            presenter.unSubscribe(presenter.subscription)
            presenter.view?.showProgressBar()
            presenter.subscription = disposable
        }

        private fun onLoadError(presenter: DefaultAccountSummaryPresenter, throwable: Throwable) {
            // On error the cached items stay as they were. If the list is still empty, the next
            // attach loads again.
            presenter.view?.showEmptyState()
            val errorMessage = presenter.errorHandler.getErrorMessage(throwable)
            presenter.view?.showSnackBarMessage(errorMessage)
        }

        private fun onAccountsLoaded(presenter: DefaultAccountSummaryPresenter, items: ArrayList<BaseItem<*, *>>) {
            // The view's showEmptyState is called on success as well as on error; after it, the
            // cache is replaced and then displayed.
            presenter.view?.showEmptyState()
            presenter.items = items
            presenter.view?.showSummaryItems(presenter.items)
        }
    }

    init {
        accountsRepository = mAccountsRepository
        uiScheduler = mSchedulerUi
        errorHandler = mErrorHandler
        this.analytics = analytics
        this.accountToItemTransformer = accountToItemTransformer
    }
}
