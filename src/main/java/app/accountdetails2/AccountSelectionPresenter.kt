/*
 * Shows the accounts that qualify for an offer and tracks which one the user has picked. On
 * attach, the eligible accounts from the repository are combined with the latest selection and
 * built into list items. Those items are then diffed into the view on the UI scheduler. Selection
 * changes go through a subject, so each pick rebuilds the list from the last eligible accounts.
 * Confirmation reads the subject's current value.
 */
package app.accountdetails2

import Gu.BehaviorSubject
import analytics2.Analytics
import app.diff.ItemListDiffer
import app.offers.OfferRepository
import app.offers.items.AccountItemsBuilder
import app.offers.ui.SmootherAccountView
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.offers.model.AccountWrapper
import fu.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
class AccountSelectionPresenter(
    private val offersRepository: OfferRepository,
    private val analytics: Analytics,
    private val isSingle: Boolean ,
    private val selectedAccount: Account?,
    private val uiScheduler: Scheduler,
    private val layoutManager: AccountItemsBuilder
) : AccountOffersPresenter() {
    /**
     * Keeps the item differ plus the `items` list it diffs against, so each new list is applied
     * relative to the previous one.
     */
    private val compositeDisposable = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()

    /**
     * Seeded with the constructor's account, so the stream has a value from the start. The wrapper
     * lets a null selection be held as a value.
     */
    private val accountSubject = BehaviorSubject.createDefault(AccountWrapper(selectedAccount))

    private fun subscribeToOffers() {
        // combineLatest emits only once both sources have emitted. After that, every selectAccount
        // call produces a fresh item list from the latest eligible accounts.
        Observables
                .combineLatest(offersRepository.getEligibleAccounts(isSingle).toObservable(),
                        accountSubject) { a, b ->
                            layoutManager.buildAccountItems(a, b.account)
                        }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The progress bar is shown on subscription. onNext hides the empty state
                        // rather than the progress bar.
                        view?.showProgressBar()
                        addToComposite(d)
                    }

                    override fun onNext(itemList: List<BaseItem<*, *>>) {
                        view?.hideEmptyState()
                        view?.let {
                            compositeDisposable.applyDiff(items, itemList, it.getSmootherImpl())
                        }
                    }
                })
    }

    override fun selectAccount(account: Account) {
        accountSubject.onNext(AccountWrapper(account))
    }

    override fun onAccountConfirmed() {
        // Reads whichever account was last pushed into the subject. This is the constructor's
        // account, possibly null, if selectAccount was never called.
        view?.showSelectedAccount(accountSubject.blockingValue().account)
    }

    override fun onAttach(view: SmootherAccountView) {
        super.onAttach(view)
        // The subscription starts on each attach, so the view receives items only after it is
        // attached.
        subscribeToOffers()
    }

    override fun onBackPressed() {
        view?.showEmptyState()
    }
}
