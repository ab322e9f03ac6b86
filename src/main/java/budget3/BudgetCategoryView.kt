/*
 * View contract for picking a budget category: it shows the chosen category and subcategory, opens
 * the budget form with an optional amount and a createMode flag, or shows the empty state and
 * errors.
 */
package budget3

import au.com.valrevan.mvp.MvpView

interface BudgetCategoryView : MvpView {

    fun showEmptyState()

    fun hideProgressDialog()

    fun dismissPaymentFlow()

    fun showSelectedCategory(showUpliftedSelectedCategory: Boolean, category: String?, subCategory: String?)

    fun showBudgetForm(category: String, subCategory: String, amount: String?, createMode: Boolean)

    fun showError(message: String)
}
