/*
 * Presenter contract for a BudgetAmountView with loading and spend-submission hooks.
 */
package app.budget.presenter

import au.com.valrevan.mvp.Presenter
import budget3.BudgetAmountView

abstract class BudgetSpendPresenterBase : Presenter<BudgetAmountView>() {

    abstract fun showLoading()
    abstract fun submitSpend()

}
