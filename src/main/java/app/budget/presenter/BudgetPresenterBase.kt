/*
 * Presenter contract for a BudgetCategoryView: load, save and delete a budget, set its category
 * pair and redraw the view.
 */
package app.budget.presenter

import au.com.valrevan.mvp.Presenter
import budget3.BudgetCategoryView

abstract class BudgetPresenterBase : Presenter<BudgetCategoryView>() {
    abstract fun loadBudget()
    abstract fun saveBudget(amount: String)
    abstract fun setCategories(category: String, subCategory: String)
    abstract fun deleteBudget()
    abstract fun refreshView()


}
