/*
 * Contract for category search. The view exposes searchQuery, which may be null, and receives
 * loading, empty, error and result states, along with a chosen category.
 */
package app.transaction.category

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface CategorySearchView : MvpView {
    val searchQuery: Gu.BehaviorSubject<String>?

    fun showError(errorMessage: String)

    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun showSearchResults(searchItems: List<BaseItem<*, *>>)

    fun showCategory(category: String)
}
