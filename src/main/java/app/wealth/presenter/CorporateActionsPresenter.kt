/*
 * Drives the corporate actions list for the current account. Attaching the view starts a
 * long-lived watch on the repository's corporate actions stream. Each emission hides the swipe
 * refresh once a backend call has been made, is turned into list items on the io scheduler, and is
 * pushed to the view on the ui scheduler. A separate one-shot refresh runs on demand, for example
 * when an error row is tapped. That refresh only hides the refresh indicator or shows a snackbar;
 * the list content itself comes from the watch stream.
 */
package app.wealth.presenter

import analytics2.Analytics
import analytics2.trackScreenOnly
import app.account.view.AccountActionView
import app.analytics4.ScreenName
import app.codes.StringRes
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.util3.isErrorItemList
import app.wealth.WealthRepository
import au.com.valrevan.banking.wealth.view.item.CorporateActionItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.wealth.model.CorporateActions
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import au.com.valrevan.view.item.LastRefreshItem
import com.valrevan.service.api.makeUserFriendly
import fu.Scheduler
import Gu.a_2
import lists.isIndexInBounds
import app.core.ModelWrapper
import app.core.isUpToDate
import app.wealth.titles.WealthScreenTitles as WealthRoutes
import io.reactivex.disposables.Disposable

/**
 * The account is read from accountProvider through blockingValue every time an id is needed,
 * rather than being cached in a field.
 */
class CorporateActionsPresenter(private val wealthRepository: WealthRepository,
                                private val accountProvider: a_2<Account>,
                                private val uiScheduler: io.reactivex.Scheduler,
                                private val ioScheduler: io.reactivex.Scheduler,
                                private val analytics: Analytics,
                                private val errorHandler: DefaultErrorHandler) :
    AssetListPresenter() {

    /**
     * Holds the items last shown, so later emissions can be diffed against them instead of
     * replacing the whole list.
     */
    private val listUpdater = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()
    private var subscription: Disposable? = null

    /**
     * Both screen-tracking calls run on construction, so each new presenter instance records the
     * screen once per analytics API.
     */
    init {
        analytics.trackScreenView(WealthRoutes.CorporateActionsRoute())
        analytics.trackScreenOnly(ScreenName.CORPORATE_ACTIONS.label)
    }

    override fun onAttach(view: AccountActionView) {
        super.onAttach(view)

        // Loading starts before the title is set; view is already non-null here because
        // super.onAttach ran first.
        loadCorporateActions()
        view.setTitle(view.getResourceString(StringRes.corporateActionsTitle))
    }

    override fun onAssetSelected(assetId: String) {
        view?.openAccountAction(
                assetId, accountProvider.blockingValue().id)
    }

    override fun loadHoldings() {
        // Skips the call while a previous refresh is still subscribed, so repeated taps or pulls
        // do not stack requests.
        if (subscription.isSubscribed()) {
            return
        }

        val refresh = wealthRepository.refreshPersonalDetails(accountProvider.blockingValue().id)
                .observeOn(uiScheduler)

        // Errors and completion both hide the swipe refresh, so the indicator is cleared however
        // the refresh ends.
        subscription = refresh.subscribe(
                analytics,
                onError = { onLoadError(it) },
                onComplete = { onLoadTerminated() })
    }

    private fun onLoadError(throwable: Throwable) {
        view?.hideSwipeRefreshLayout()
        showError(throwable)
    }

    private fun onLoadTerminated() {
        view?.hideSwipeRefreshLayout()
    }

    override fun onClick(position: Int) {
        // Only an ErrorTryAgainItem row reacts to clicks, and only when the view is attached and
        // the position is inside the current list. Any other row is ignored.
        if (isViewAttached && items.isIndexInBounds(position)
                && items[position] is ErrorTryAgainItem) {
            view?.showProgressBar()
            loadHoldings()
        }
    }

    private fun loadCorporateActions() {
        view?.showProgressBar()
        val source = wealthRepository.watchCorporateActions(accountProvider.blockingValue().id)
        // The doOnNext runs on the ui scheduler because it touches the view. Building the items is
        // then moved to the io scheduler, and delivery switches back to the ui scheduler.
        source.observeOn(uiScheduler)
                .doOnNext { onAccountResponse(it) }
                .observeOn(ioScheduler)
                .map { buildItems(it) }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is handed to addToComposite rather than stored in the
                        // subscription field, which only tracks the refresh.
                        addToComposite(d)
                    }

                    // This parameter shadows the presenter's items field, hence the qualified
                    // setItems call.
                    override fun onNext(items: List<BaseItem<*, *>>) {
                        if (isViewAttached) {
                            this@CorporateActionsPresenter.setItems(items)
                            if (isErrorItemList(items)) {
                                view?.scrollBackToTop()
                            }
                        }
                    }
                })
    }

    private fun onAccountResponse(wrapper: ModelWrapper<CorporateActions>) {
        if (wrapper.hasBackendCallBeenMade()) {
            view?.hideSwipeRefreshLayout()
        }
    }

    private fun showError(t: Throwable) {
        view?.showSnackBarMessage(t.makeUserFriendly(errorHandler))
    }

    /**
     * Any error row comes first, then a LastRefreshItem when the data is stale, then one row per
     * action. The empty-state row is added only when nothing else was added. For example, no
     * error, up to date and zero actions gives one EmptyTransactionsItem. Stale data with zero
     * actions gives only the LastRefreshItem. A null model with no error gives an empty list.
     */
    private fun buildItems(corporateActionsWrapper: ModelWrapper<CorporateActions>): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val actions = corporateActionsWrapper.model
        corporateActionsWrapper.error?.let {
            items.add(
                    ErrorTryAgainItem(
                            "loading",
                            it.makeUserFriendly(errorHandler)
                    )
            )
        }
        actions?.let {
            val upToDate = it.isUpToDate()
            if (!upToDate) {
                items.add(LastRefreshItem(it.timeReceived))
            }
            items.addAll(it.corporateActions.map {
                CorporateActionItem(
                        id = it.id,
                        type = it.type,
                        status = it.status,
                        asxCode = it.asxCode,
                        issuingCompany = it.issuingCompany,
                        closeDate = it.wrapCloseDate,
                        isUpToDate = upToDate)
            })
            if (items.isEmpty()) {
                items.add(EmptyTransactionsItem(ResourceIds.emptyCorporateActions, StringRes.noCorporateActions, -1))
            }
        }
        return items
    }

    private fun setItems(itemList: List<BaseItem<*, *>>) {
        // The first non-empty list is copied into items and shown directly. If an emission is
        // empty, items stays empty and the next list also takes this branch.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            // Later lists are diffed against the stored items through the view's smoother. If the
            // view is detached, nothing is applied.
            view?.let { listUpdater.applyDiff(items, itemList, it.getSmootherImpl()) }

        }
    }

    companion object
}
