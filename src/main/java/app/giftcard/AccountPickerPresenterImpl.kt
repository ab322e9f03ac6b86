/*
 * Loads an account list when a view attaches and reports the chosen account back to that view.
 * onAttach calls loadAccounts, which requests all accounts when cashbackAccount is set and
 * purchase accounts otherwise. It switches to the UI scheduler and stores the result in
 * accountList. onAccountSelected later reads that stored list, so an index that arrives before
 * loading finishes meets the empty default list and is ignored.
 */
package app.giftcard

import analytics2.Analytics
import app.marketplace.view.AccountSelectionView
import app.marketplace2.MarketplaceService2
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.repository.accounts.model.AccountList
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

internal class AccountPickerPresenterImpl(
    private val marketplaceRepository: MarketplaceService2,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val accountId: String,
    private val showCashAccount: Boolean,
    private val cashbackAccount: Boolean
) : AccountPickerPresenter() {

    private var accountList = AccountList()

    private fun loadAccounts() {
        (if (cashbackAccount) marketplaceRepository.getAllAccounts()
        else marketplaceRepository.getPurchaseAccounts(showCashAccount))
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<AccountList>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(accountList: AccountList) {
                    this@AccountPickerPresenterImpl.accountList = accountList

                    // Defaults to the first entry when no account matches accountId; e.g. ids [a,
                    // b, c] with accountId b gives index 1.
                    var indexToShow = 0
                    for (i in 0 until accountList.all.size) {
                        val (id) = accountList.all[i]
                        if (id == accountId) {
                            indexToShow = i
                            break
                        }
                    }

                    view?.onAccountIndexChosen(indexToShow)
                    view?.showAccounts(accountList.all)
                    view?.onPositionSelected(indexToShow)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.showSnackBarMessage("Sorry, something went wrong!")
                }
            })
    }

    override fun onAccountSelected(index: Int) {
        // Indices below zero or past the end of the current list are dropped without calling the
        // view.
        if (index < accountList.all.size && index >= 0) {
            view?.onAccountChosen(accountList.all[index].id, cashbackAccount)
        }
    }

    override fun onAttach(view: AccountSelectionView) {
        super.onAttach(view)
        loadAccounts()
    }
}
