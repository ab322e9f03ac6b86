package budget3

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.budget.model.Budget
import app.diff.ItemListDiffer
import iu.c_2

/**
 * Budget list view that also receives item list diff updates.
 */
interface BudgetItemView : MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>> {

    fun showEmptyState()

    fun showTitle(title: String)

    fun showProgressDialog(message: String, vararg disposable: c_2?)

    fun hideProgressDialog()

    fun showBudget(budget: Budget, isNewBudget: Boolean)

    fun showAddButton()

    fun selectItemAt(position: Int)

    fun showError(errorMessage: String)

    /**
     * Redeclared from the diff callback so removals by position are part of this view.
     */
    override fun removeItemAt(position: Int)
}
