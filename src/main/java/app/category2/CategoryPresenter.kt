/*
 * Declares the events a CategoryListView presenter must handle: selecting and deselecting a
 * category, selecting or clearing a subcategory, and clearing everything.
 */
package app.category2

import app.transaction.category.CategoryListView
import au.com.valrevan.mvp.Presenter

abstract class CategoryPresenter : Presenter<CategoryListView>() {
    abstract fun onCategorySelected(category: String?)
    abstract fun onCategoryDeselected(category: String?)
    /**
     * Unlike the other handlers, this one takes non-null values, because it needs both a category
     * and a subcategory.
     */
    abstract fun onSubCategorySelected(category: String, subCategory: String)
    abstract fun onSubCategoryCleared(subCategory: String?)
    abstract fun onClearCategories()
}
