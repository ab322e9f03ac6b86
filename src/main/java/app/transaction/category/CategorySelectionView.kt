/*
 * Contract for the screen hosting category choice: it receives the picked pair, the result to
 * display, and close requests.
 */
package app.transaction.category

import au.com.valrevan.mvp.MvpView

interface CategorySelectionView : MvpView {
    fun onCategorySelected(selectedCategory: SelectedCategory)

    fun showCategoryResult(showUpliftedSelectCategory: Boolean, category: String?, subCategory: String?)

    fun dismissPaymentFlow()

    fun close()
}
