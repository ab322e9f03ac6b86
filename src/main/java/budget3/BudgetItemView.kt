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

    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showBudget(budget: Budget?, isNewBudget: Boolean)

    fun showAddButton()

    fun selectItemAt(position: Int)

    fun showError(errorMessage: String)

    /**
     * Removes the row at position; the diff callback has no member of this name.
     */
    fun removeItemAt(position: Int)
}
