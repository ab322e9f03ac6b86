/*
 * Shows a net position screen by combining the account list with external assets and liabilities
 * and turning that pair into list items. On attach, each combined pair first updates the headline
 * total on the UI scheduler. It is then mapped into items on the IO scheduler, and the result is
 * delivered back on the UI scheduler. The first delivery fills the list directly, and later
 * deliveries go through ItemListDiffer. The chain's Disposable is registered with addToComposite.
 */
package accounts.summary

import accountutil.AccountUtils
import accounts2.AccountApi
import analytics.events2.ExternalAssetsScreenView as ScreenViewEvent
import analytics2.Analytics
import androidx.core.util.Pair
import app.telrario.view.TelraRioView
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.util3.formatBalance
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.NetPosition
import budget2.ExternalAssetCalculator
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.math.BigDecimal

/**
 * Presenter implementation for [TelraRioView] that will display the basic mvp
 * representation of [NetPosition]. Additionally also display [ExternalAssetsAndLiabilitiesDto]
 * if present.
 */
class NetPositionPresenterImpl(
    uiScheduler: Scheduler,
    ioScheduler: Scheduler,
    analytics: Analytics,
    errorHandler: DefaultErrorHandler,
    accountsRepository: AccountApi,
    headerHeight: Int
) : NetPositionPresenter() {
    private val uiScheduler: Scheduler
    private val ioScheduler: Scheduler
    private val accountsRepository: AccountApi
    private val analytics: Analytics
    private val errorHandler: DefaultErrorHandler
    /**
     * Holds the list from the first delivery. While it is empty, updateItems pushes the full list
     * instead of a diff.
     */
    private var items: ArrayList<BaseItem<*, *>> = ArrayList()
    /**
     * Built in init as ExternalAssetSummaryItems wrapping an EmptyHeaderItem of the given
     * headerHeight.
     */
    private val itemTransformer: SummaryItemsFactory
    private val itemDiffer: ItemListDiffer

    override fun onAttach(view: TelraRioView) {
        super.onAttach(view)
        // combineLatest waits until both sources have emitted once, then emits a new pair whenever
        // either one emits again. Each pair drives both the net position header (doOnNext) and the
        // item list (map).
        Observable.combineLatest(
            accountsRepository.listAccounts(false),
            accountsRepository.getExternalAssetsAndLiabilities(),
            { accountList: AccountList, externalAssetsAndLiabilitiesDto: ExternalAssetsAndLiabilitiesDto? ->
                combineAccountsAndDto(accountList, externalAssetsAndLiabilitiesDto)
            }
        )
            .observeOn(uiScheduler)
            .doOnNext(buildNetPositionObserver())
            .observeOn(ioScheduler)
            .map(buildItemMapper())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribeWith(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
                override fun onNext(items: ArrayList<BaseItem<*, *>>) {
                    // Items that arrive after the view has detached are dropped.
                    if (!isViewAttached) return
                    view.hideProgressDialog()
                    updateItems(items)
                }

                // Runs super.onError first, then hides the progress dialog, shows the handler's
                // message and offers a retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.hideProgressDialog()
                    val errorMessage = errorHandler.getErrorMessage(e, null)
                    view.showError(errorMessage)
                    view.showRetry()
                }

                // Runs when the chain is subscribed: it tracks the screen view, shows the progress
                // dialog and registers the Disposable through addToComposite.
                override fun onSubscribe(disposable: Disposable) {
                    analytics?.trackScreenView(ScreenViewEvent())
                    view.showProgressDialog(null)
                    addToComposite(disposable)
                }
            })
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPositionSelected(position: Int) {
        // Selecting a position triggers no action
    }

    private fun buildItemMapper(): Function<Pair<NetPosition?, ExternalAssetsAndLiabilitiesDto?>, ArrayList<BaseItem<*, *>>> {
        return Function { pairElements ->
            mapToItems(
                this@NetPositionPresenterImpl,
                pairElements
            )
        }
    }

    /**
     * The first delivery assigns items and calls updateContent. Later deliveries pass the stored
     * list, the new list and the view to applyDiff, and items is not reassigned in that branch.
     */
    private fun updateItems(itemList: ArrayList<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items = itemList
            view?.updateContent(itemList)
        } else {
            view?.let { itemDiffer.applyDiff(items, itemList, it) }
        }
    }

    private fun buildNetPositionObserver(): Consumer<Pair<NetPosition?, ExternalAssetsAndLiabilitiesDto?>> {
        return Consumer { pairElements ->
            onNetPositionChanged(
                this@NetPositionPresenterImpl,
                pairElements
            )
        }
    }

    companion object {
        private fun combineAccountsAndDto(
            accountList: AccountList,
            externalAssetsAndLiabilitiesDto: ExternalAssetsAndLiabilitiesDto?
        ): Pair<NetPosition?, ExternalAssetsAndLiabilitiesDto?> {
            // NetPosition is computed from every account in accountList.all. The DTO is passed
            // through unchanged and may be null.
            return Pair.create(AccountUtils.calculateNetPosition(accountList.all), externalAssetsAndLiabilitiesDto)
        }

        private fun mapToItems(
            presenter: NetPositionPresenterImpl,
            pairElements: Pair<NetPosition?, ExternalAssetsAndLiabilitiesDto?>
        ): ArrayList<BaseItem<*, *>> {
            // The factory receives both halves of the pair, and either one may be null.
            return presenter.itemTransformer.createItems(pairElements.first, pairElements.second)
        }

        private fun onNetPositionChanged(
            presenter: NetPositionPresenterImpl,
            pairElements: Pair<NetPosition?, ExternalAssetsAndLiabilitiesDto?>
        ) {
            val assets: ExternalAssetsAndLiabilitiesDto? = pairElements.second
            // The total and subtitle are shown only when external data is present; with a null DTO
            // the header is left as it was. The total is the sum of the external amounts,
            // formatted by formatBalance.
            if (assets != null) {
                val value: BigDecimal = ExternalAssetCalculator.sumAmounts(assets)
                val grandTotal: String = formatBalance(value)
                presenter.view?.showNetPosition(grandTotal)
                val subTitle: String? = presenter.view?.getResourceString(ResourceIds.netPositionSubtitle)
                // The subtitle is applied only when an attached view returned a string for the
                // resource.
                if (subTitle != null) {
                    presenter.view?.showAvailableFundsLabel(subTitle)
                }
            }
        }
    }

    init {
        this.uiScheduler = uiScheduler
        this.ioScheduler = ioScheduler
        this.analytics = analytics
        this.errorHandler = errorHandler
        this.accountsRepository = accountsRepository
        itemTransformer = ExternalAssetSummaryItems(EmptyHeaderItem(headerHeight))
        itemDiffer = ItemListDiffer()
    }
}
