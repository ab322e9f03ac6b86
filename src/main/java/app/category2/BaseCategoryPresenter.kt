/*
 * Contract for presenters driving a CategorySelectionView: refresh it, store a category pair, and
 * handle the done action.
 */
package app.category2

import app.transaction.category.CategorySelectionView
import au.com.valrevan.mvp.Presenter

abstract class BaseCategoryPresenter : Presenter<CategorySelectionView>() {

    abstract fun refreshView()

    abstract fun updateCategory(category: String, subCategory: String, shouldUpdateImmediately: Boolean)

    abstract fun onDoneClicked()
}
