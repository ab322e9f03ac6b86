/*
 * Abstract presenter for a SearchView; subclasses supply search, selection, refresh and retry
 * handling.
 */
package app.ntb.presenter

import app.ntb.view.SearchView
import au.com.valrevan.mvp.Presenter

abstract class SearchablePresenter : Presenter<SearchView>() {
    abstract fun onSearchQueryChanged(search: String?)
    abstract fun onItemSelected(id: Int)
    abstract fun refreshContent()
    abstract fun onRetry()

    companion object
}
