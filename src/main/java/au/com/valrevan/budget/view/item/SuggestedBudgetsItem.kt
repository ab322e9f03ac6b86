/*
 * Wraps a list of suggested budget Nodes and its widget as one dashboard row. It creates a
 * SuggestedBudgetsViewHolder and binds by passing itself with the listener, and the holder reads
 * the nodes from it.
 */
package au.com.valrevan.budget.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.SuggestedBudgetsViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.WidgetItem
import au.com.valrevan.repository.stats.model.Node
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import java.util.ArrayList

class SuggestedBudgetsItem(item: ArrayList<Node>, widget: WidgetDto) :
        WidgetItem<ArrayList<Node>, SuggestedBudgetsViewHolder>(item, widget) {

  /**
   * A constant, so the row keeps the same id whatever nodes it holds.
   */
  override fun getId(): Long {
    return PROPOSED_BUDGETS_ID
  }

  override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SuggestedBudgetsViewHolder {
    return SuggestedBudgetsViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(holder: SuggestedBudgetsViewHolder, itemAdapterListener: ItemAdapterListener) {
    holder.setContent(this, itemAdapterListener)
  }

  companion object {
    private const val PROPOSED_BUDGETS_ID: Long = 932847293874
  }
}
