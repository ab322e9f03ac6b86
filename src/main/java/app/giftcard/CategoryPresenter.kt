/*
 * Loads one category's suppliers into a SupplierDetailView and records analytics. Attaching a view
 * starts the load, which zips the category's suppliers with the repository's refreshing flag and
 * maps them, with the view's purchase count, into list items delivered on the UI scheduler. The
 * first list is shown whole and later ones are diffed against the stored items. Selecting a
 * supplier asks the repository to select it, then opens that supplier.
 */
package app.giftcard

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.marketplace.model.Supplier

import analytics2.Analytics

import app.diff.ItemListDiffer
import app.marketplace.SearchMapper
import app.marketplace.view.SupplierDetailView
import app.marketplace2.MarketplaceService2
import app.rx.AnalyticsSingleObserver

import rx.Scheduler
import rx.Single

import rx.disposables.Disposable

import rx.functions.BiFunction

import marketplace.analytics.SupplierClickEvent
import marketplace.analytics.SuppliersByCategoryScreenEvent

import supplier.text.isCashbackSupplier

internal class CategoryPresenter(
    private val marketplaceRepository: MarketplaceService2,
    private val uiScheduler: Scheduler,
    private val layoutManager: SearchMapper,
    private val category: String,
    private val analytics: Analytics,
) : CataloguePresenterBase() {
    /**
     * Runs at construction, so the screen view is tracked once per presenter instance, even if no
     * view ever attaches.
     */
    init {
        analytics.trackScreenView(SuppliersByCategoryScreenEvent())
    }
    private val itemDiffer = ItemListDiffer()

    /**
     * Starts empty and is filled by the first non-empty result; whether it is empty decides
     * between a full update and a diff in applyItems.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    private fun loadSuppliers() {
        view?.showLoading()
        // Nothing is requested when no view is attached or the view gives a null purchase count,
        // and the loading indicator shown just above then stays up.
        view?.getPurchaseCount()?.let { purchaseCount ->
            Single.zip(
                marketplaceRepository.getSuppliersByCategory(category),
                marketplaceRepository.isRefreshing(),
                BiFunction { suppliers, isRefreshing ->
                    layoutManager.mapSuppliers(suppliers, isRefreshing, purchaseCount)
                }
            )
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<List<BaseItem<*, *>>>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onSuccess(itemList: List<BaseItem<*, *>>) {
                        view?.hideProgress()
                        applyItems(itemList)
                    }
                })
        }
    }

    // The first result fills the list; later results are diffed against it.
    private fun applyItems(itemList: List<BaseItem<*, *>>) {
        // An empty first result leaves items empty, so the next result is also treated as a first
        // load.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            // With no view attached this branch does nothing, and that result is dropped.
            view?.let { itemDiffer.applyDiff(items, itemList, it.getSmootherImpl()) }
        }
    }

    /**
     * The supplier is opened only after the repository call ends, and its purchase flag is
     * canPurchase unless the supplier is cashback: canPurchase true with a cashback supplier
     * passes false.
     */
    override fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean) {
        analytics.trackEvent(SupplierClickEvent(supplier, canPurchase, "see more or category"))

        // The supplier state is updated whether the selection succeeds or fails.
        marketplaceRepository.selectSupplier(supplier.supplierCode)
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = {
                    view?.showSupplier(supplier, canPurchase && !isCashbackSupplier(supplier))
                },
                onComplete = {
                    view?.showSupplier(supplier, canPurchase && !isCashbackSupplier(supplier))
                }
            )
    }

    /**
     * super.onAttach runs first so that loadSuppliers, which reads view, finds this view; the
     * title is set after the load has started.
     */
    override fun onAttach(view: SupplierDetailView) {
        super.onAttach(view)
        loadSuppliers()
        view.setTitle(category)
    }

    /**
     * Hides the loading indicator before the base class detaches.
     */
    override fun onDetach() {
        view?.hideProgress()
        super.onDetach()
    }
}
