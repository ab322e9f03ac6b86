/*
 * Turns typed search text into a list of supplier items for a SupplierItemView. Queries are
 * normalized and pushed into searchSubject. On attach, a subscription debounces them, cancels any
 * pending request and zips three repository calls into mapped results. The results are first shown
 * whole, then applied as diffs. searchDisposable and items are the state shared across these
 * steps.
 */
package app.giftcard

import analytics2.Analytics
import app.diff.ItemListDiffer
import app.marketplace.SearchMapper
import app.marketplace.view.SupplierItemView
import app.marketplace2.MarketplaceService2
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.stats.TextNormalizer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.marketplace.model.Supplier
import supplier.text.isCashbackSupplier
import marketplace.analytics.SearchScreenEvent
import marketplace.analytics.SupplierClickEvent
import Gu.a_2
import fu.u_2
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SearchPresenter(private val marketplaceRepository: MarketplaceService2,
                      private val uiScheduler: u_2,
                      private val layoutManager: SearchMapper,
                      private val analytics: Analytics) : SupplierSearchPresenter() {

    /**
     * Holds the latest zipped search request, so the next query can dispose it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Read by each search mapping; it stays 0 until onAttach copies it from the view.
     */
    private var columnCount: Int = 0

    private val searchSubject: a_2<String> = a_2.z1("")

    private val diffCalculator: ItemListDiffer = ItemListDiffer()
    private val items: ArrayList<BaseItem<*, *>> = ArrayList()

    init {
        analytics.trackScreenView(SearchScreenEvent())
    }

    override fun showSupplier(supplier: Supplier, canPurchase: Boolean) {
        // The current query is attached to the click event so analytics can tie a click to what
        // was searched.
        analytics.trackEvent(SupplierClickEvent(supplier, canPurchase, "search", searchSubject.A1()))
        // The view opens the supplier whether selection succeeds or fails. Purchase is only
        // allowed if it was allowed and the supplier is not cashback, so canPurchase true with a
        // cashback supplier gives false.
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

    override fun search(searchString: String) {
        // Normalizing first means texts that normalize to the same string reach the pipeline as
        // the same query.
        val normalizedString = TextNormalizer.normalize(searchString)
        searchSubject.onNext(normalizedString)
    }

    override fun onAttach(view: SupplierItemView) {
        super.onAttach(view)
        observeSearchQueries()
        // columnCount is set after subscribing, but mapping only runs after the debounce, by which
        // time it is assigned.
        columnCount = view.getPurchaseCount()
    }

    private fun observeSearchQueries() {
        // Values emitted in the first 10 ms after subscribing are dropped, and a query is only
        // used after 20 ms without a newer one.
        searchSubject
                .skip(10, TimeUnit.MILLISECONDS)
                .debounce(20, TimeUnit.MILLISECONDS)
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<String>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(search: String) {
                        // A new query cancels the request still running for the previous one
                        disposeSearchRequest()
                        loadSearchResults(search)
                    }
                })
    }

    private fun disposeSearchRequest() {
        if (searchDisposable.isSubscribed()) {
            searchDisposable?.dispose()
        }
    }

    private fun loadSearchResults(search: String) {
        view?.let { view ->
            Single.zip(
                    marketplaceRepository.searchSuppliers(search), marketplaceRepository.getSuppliers(), marketplaceRepository.isRefreshing(),
                    { items, suppliers, refreshing ->
                        layoutManager.mapSearchResults(search, suppliers.orEmpty(), items, columnCount, refreshing)
                    }
            )
                    .observeOn(uiScheduler)
                    .subscribe(object : AnalyticsSingleObserver<List<BaseItem<*, *>>>(analytics) {
                        override fun onSubscribe(d: Disposable) {
                            addToComposite(d)
                            // Kept so disposeSearchRequest can cancel this request if a newer
                            // query arrives.
                            this@SearchPresenter.searchDisposable = d
                        }

                        override fun onSuccess(itemList: List<BaseItem<*, *>>) {
                            updateItems(itemList)
                            if (search.isEmpty()) {
                                view.clearSearchResults()
                            }
                        }
                    })
        }
    }

    private fun updateItems(itemList: List<BaseItem<*, *>>) {
        // An empty cache takes the first result whole. If the result is empty too, the next result
        // takes this path again.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let {
                // Later results are diffed against the cached list and dispatched through the
                // view's smoother.
                diffCalculator.applyDiff(items, itemList, it.getSmootherImpl())
            }
        }
    }

    companion object
}
