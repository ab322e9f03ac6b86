/*
 * Wraps one Budget as a list row that creates a BudgetViewHolder. The id is the budget's hashCode
 * widened to Long, so it stays stable only while that hash does.
 */
package au.com.valrevan.budget.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.BudgetViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.budget.model.Budget

class BudgetItem(item: Budget) : BaseItem<Budget, BudgetViewHolder>(item) {

  override fun getId(): Long = item.hashCode().toLong()

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BudgetViewHolder {
    return BudgetViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: BudgetViewHolder, itemAdapterListener: ItemAdapterListener) {
    // Passes the wrapper itself rather than the bare Budget, so the holder receives the whole
    // item.
    holder.setContent(this, itemAdapterListener)
  }
}
