/*
 * Contract for presenters that react to the user picking a search result or cancelling the
 * category search.
 */
package app.category2

import app.transaction.category.CategorySearchView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpPresenter

interface CategorySearchPresenter : MvpPresenter<CategorySearchView> {
    fun onSearchItemSelected(searchItem: BaseItem<*, *>)

    fun onSearchCancelled()
}
