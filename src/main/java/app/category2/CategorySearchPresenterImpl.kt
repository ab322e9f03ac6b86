/*
 * Drives the category search screen by combining the repository's category list with the view's
 * search-query stream. Each emission is filtered into at most ten SearchResultItems, which are
 * pushed to the view. A second subscription on the query toggles the loading indicator. Choosing a
 * result shows its joined category name, and cancelling shows the empty state. Both subscription
 * handles are captured in onSubscribe and disposed in onDetach before the view is cleared, so late
 * emissions find no view to update.
 */
package app.category2

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.categories.TransactionTextFormatter
import app.transaction.category.CategorySearchView
import app.transaction.events.CategorySearchScreenView
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.transaction.model.Category
import au.com.valrevan.ui.search.model.item.SearchResultItem
import android.os.Bundle
import app.rx.AnalyticsObserver
import fu.a
import fu.u0
import fu.u_2
import iu.f
import search3.CategoryMatcher
import search3.DefaultCategoryMatchStrategy

class CategorySearchPresenterImpl(
    private val mTransactionRepositoryImpl: TransactionRepositoryImpl,
    private val mUiScheduler: u_2,
    private val mAnalytics: Analytics,
    private val mErrorHandler: DefaultErrorHandler
) : CategorySearchPresenter {

    /**
     * A null value means detached, and every callback checks it before touching the view.
     */
    private var view: CategorySearchView? = null
    private val categoryMatcher = CategoryMatcher(DefaultCategoryMatchStrategy())

    /**
     * Captured from onSubscribe rather than from the return value, so onDetach can dispose each
     * stream.
     */
    private var categorySubscription: iu.c_2? = null
    private var searchSubscription: iu.c_2? = null

    private fun isViewAttached(): Boolean {
        return view != null
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {}

    override fun saveInstanceState(outState: Bundle) {}

    override fun onAttach(view: CategorySearchView) {
        // This must be assigned before observeSearch runs, because observeSearch reads
        // view!!.searchQuery.
        this.view = view

        mAnalytics.trackScreenView(CategorySearchScreenView())

        observeSearch()

        // When searchQuery is null, no loading-toggle subscription is made and searchSubscription
        // stays null.
        view.searchQuery
            ?.u0(mUiScheduler)
            ?.a(object : AnalyticsObserver<String>() {
                override fun onNext(searchQuery: String) {
                    // An empty query shows the loading indicator and any non-empty query hides it.
                    if (searchQuery.isEmpty()) {
                        this@CategorySearchPresenterImpl.view?.showLoading()
                    } else {
                        this@CategorySearchPresenterImpl.view?.hideLoading()
                    }
                }

                override fun onSubscribe(d: iu.c_2) {
                    searchSubscription = d
                }
            })
    }

    override fun onDetach() {
        // The streams are disposed before view is nulled, so no observer can run against a
        // half-detached presenter.
        disposeSubscription(categorySubscription)
        disposeSubscription(searchSubscription)

        view = null
    }

    override fun onSearchItemSelected(searchItem: BaseItem<*, *>) {
        // The detached check comes first, so when detached even an item of the wrong type returns
        // quietly instead of throwing.
        if (!isViewAttached()) {
            return
        }

        // Only SearchResultItem is accepted, and any other BaseItem throws
        // IllegalArgumentException.
        if (searchItem is SearchResultItem) {
            val categoryName = TransactionTextFormatter.joinCategory(
                searchItem.category,
                searchItem.subCategory
            )
            view?.showCategory(categoryName)
        } else {
            throw IllegalArgumentException("searchItem should be an instance of " + SearchResultItem::class.java.simpleName)
        }
    }

    override fun onSearchCancelled() {
        if (!isViewAttached()) {
            return
        }

        view?.showEmptyState()
    }

    fun observeSearch() {
        // combineLatest emits only once both the category list and the query have emitted, then
        // again on each new value from either, so the whole list is re-filtered against the latest
        // query.
        val categoryListAndQueryObservable = io.reactivex.Observable.combineLatest(
            mTransactionRepositoryImpl.categoryList,
            view!!.searchQuery,
            ku.c_2 { categoryList, searchQuery ->
                val filteredCategories = ArrayList<SearchResultItem>()
                val categoryListSize = categoryList.size
                // The walk follows list order, so the first matches win. For example, with 25
                // categories of which 15 match, the loop stops right after the tenth match and the
                // rest are never checked.
                for (i in 0 until categoryListSize) {
                    val category = categoryList[i]
                    if (matchesCategory(searchQuery, category)) {
                        filteredCategories.add(
                            SearchResultItem(
                                category.category,
                                category.subCategory,
                                searchQuery
                            )
                        )
                    }
                    // Checked after each add, so the break fires as soon as the tenth result is
                    // added, and the list never exceeds SEARCH_RESULTS_COUNT.
                    if (filteredCategories.size >= SEARCH_RESULTS_COUNT) {
                        break
                    }
                }

                // The cast widens the result to the element type the observer below expects.
                filteredCategories as List<BaseItem<*, *>>
            })
        categoryListAndQueryObservable
            .u0(mUiScheduler)
            .a(object : AnalyticsObserver<List<BaseItem<*, *>>>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // An error is still passed to super, but the message is shown only while a
                    // view is attached.
                    if (isViewAttached()) {
                        view?.showError(mErrorHandler.getErrorMessage(throwable))
                    }
                }

                override fun onSubscribe(d: iu.c_2) {
                    categorySubscription = d
                }

                override fun onNext(searchItems: List<BaseItem<*, *>>) {
                    if (isViewAttached()) {
                        view?.showSearchResults(searchItems)
                    }
                }
            })
    }

    /**
     * Delegates to the matcher, passing the category, then the subcategory, then the query.
     */
    fun matchesCategory(search: String, category: Category): Boolean {
        return categoryMatcher.matches(category.category, category.subCategory, search)
    }

    private fun disposeSubscription(subscription: iu.c_2?) {
        // dispose is called only for a non-null handle on which f() returns false.
        if (subscription != null && !subscription.f()) {
            subscription.dispose()
        }
    }

    companion object {
        /**
         * Upper bound on the number of results shown per query.
         */
        private const val SEARCH_RESULTS_COUNT = 10
    }
}
