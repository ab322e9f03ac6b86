/*
 * Contract for a screen that lists transaction categories and their subcategories. The caller
 * fills the lists, selects or clears items by index, tracks search state, shows empty or loading
 * states, and navigates once a category and subcategory pair is chosen.
 */
package app.transaction.category

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.ui.transaction.view.holder.CategoryItem

interface CategoryListView : MvpView {

    fun selectCategory(selectedIndex: Int)

    fun showCategories(categoriesItemList: List<CategoryItem>)

    fun selectSubCategory(selectedIndex: Int)

    fun clearSelection()

    fun isCategorySelected(): Boolean

    fun showEmptyCategories()

    fun showProgressBar()

    fun navigateToSubCategory(category: String, subCategory: String)

    fun setCategorySearched(categorySearched: Boolean)

    fun showSubCategories(subCategoryItemList: List<CategoryItem>)

    fun dismissSearch()

}
