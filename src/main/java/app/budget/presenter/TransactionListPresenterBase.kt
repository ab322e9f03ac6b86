/*
 * Presenter contract for a BudgetItemView list: load transactions and handle taps by position.
 */
package app.budget.presenter

import au.com.valrevan.mvp.Presenter
import budget3.BudgetItemView

abstract class TransactionListPresenterBase : Presenter<BudgetItemView>() {
    abstract fun loadTransactions()
    abstract fun onItemClick(position: Int)
    abstract fun onItemLongClick(position: Int)
}
