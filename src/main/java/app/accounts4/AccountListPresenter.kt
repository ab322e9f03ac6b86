/*
 * Shows the user's saved accounts as a list ending in an add-account row, and acts on taps.
 * Attaching records a screen view and loads the accounts. The built items arrive on the UI
 * scheduler and are shown whole the first time, then diffed into the view after that. Clicks index
 * into displayedItems. A tap either makes an existing account the default or creates a new one,
 * then navigates to login and back.
 */
package app.accounts4

import app.auth.UserService2 as UserService
import app.analytics4.ScreenName
import app.diff.ItemListDiffer
import app.rx.AnalyticsSingleObserver
import app.useraccount.UserAccountManager
import analytics2.Analytics
import analytics2.trackScreen
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.useraccount.model.UserAccount
import app.accountlist.AccountListView
import au.com.valrevan.useraccount.view.item.AddNewAccountItem
import au.com.valrevan.useraccount.view.item.UserAccountItem
import reactive.Scheduler
import lists.isIndexInBounds
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class AccountListPresenter(
        private val userAccountRepository: UserAccountManager,
        private val userRepository: UserService,
        private val uiScheduler: Scheduler,
        private val analytics: Analytics
) : ClickablePresenter() {

    private val listDiffer = ItemListDiffer()
    /**
     * Empty only before the first load is shown. Every built list holds the add row, and this
     * class never clears it.
     */
    private val displayedItems = ArrayList<BaseItem<*, *>>()

    /**
     * Accounts keep repository order and the add row is always last. For example, two accounts
     * give positions 0 and 1 for the accounts and 2 for the add row, while no accounts give just
     * the add row.
     */
    private fun buildItems(userAccounts: List<UserAccount>): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        val userAccountItems = userAccounts.map { UserAccountItem(it) }
        items.addAll(userAccountItems)

        items.add(AddNewAccountItem())

        return items.toList()
    }

    private fun loadAccounts() {
        view?.onLoadingStarted()
        // Single.just takes a value that is already computed, so getAccounts runs here on the
        // calling thread, not at subscription.
        Single
            .just(userAccountRepository.getAccounts())
            .map(::buildItems)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addToComposite(disposable)
                }

                override fun onSuccess(itemList: List<BaseItem<*, *>>) {
                    view?.onLoadingFinished()
                    showItems(itemList)
                }
            })
    }

    private fun showItems(itemList: List<BaseItem<*, *>>) {
        if (displayedItems.isEmpty()) {
            displayedItems.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let { listDiffer.applyDiff(displayedItems, itemList, it.getSmootherImpl()) }
        }
    }

    override fun onAttach(view: AccountListView) {
        super.onAttach(view)

        analytics.trackScreen(ScreenName.MANAGE_ACCOUNTS.label)
        loadAccounts()
    }

    override fun onClick(position: Int) {
        // Ignores taps once the view is detached, and ignores positions outside the held items.
        if (isViewAttached && displayedItems.isIndexInBounds(position)) {
            val item = displayedItems[position]
            when (item) {
                is AddNewAccountItem -> {
                    // The new account takes the current default's environment, or null when there
                    // is no default.
                    val currentAccount = userAccountRepository.getDefaultAccount()
                    userAccountRepository.createAccount(currentAccount?.environment, true)
                    view?.navigateToLogin()
                    view?.navigateBack()
                }

                is UserAccountItem -> {
                    val id = item.item.id
                    userAccountRepository.setDefaultAccount(id)
                    view?.navigateToLogin()
                    view?.navigateBack()
                }
            }
        }
    }
}
