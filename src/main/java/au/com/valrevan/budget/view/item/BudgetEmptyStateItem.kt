/*
 * Wraps a single title string as a dashboard widget row that shows the budget empty state. It
 * creates a BudgetEmptyStateViewHolder and, on bind, passes it the title together with the adapter
 * listener.
 */
package au.com.valrevan.budget.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.BudgetEmptyStateViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.WidgetItem
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class BudgetEmptyStateItem(
    private val title: String,
    widgetDto: WidgetDto,
) : WidgetItem<String, BudgetEmptyStateViewHolder>(title, widgetDto) {
    /**
     * A constant, so every instance has the same id whatever its title or widget.
     */
    override fun getId(): Long {
        return 1604278076L
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BudgetEmptyStateViewHolder {
        return BudgetEmptyStateViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: BudgetEmptyStateViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.setContent(title, itemAdapterListener)
    }

    companion object {
        private const val TAG = "BudgetEmptyStateItem"
    }
}
