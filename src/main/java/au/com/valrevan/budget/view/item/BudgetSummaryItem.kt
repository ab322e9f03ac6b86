/*
 * Describes one budget summary row on the dashboard. It carries the day of the month and the
 * month's length for progress display, optional title and subtitle, and layout flags for first,
 * last, expanded and button states. The holder is built from a BudgetSummaryBinding inflated per
 * call. The id is the list position. equals and hashCode extend the superclass's checks with every
 * extra field, so a change to any flag or text makes two items unequal.
 */
package au.com.valrevan.budget.view.item

import app.ui.binding.BudgetSummaryBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.BudgetSummaryViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.WidgetItem
import au.com.valrevan.repository.budget.model.BudgetSummary
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class BudgetSummaryItem(
    val position: Int,
    budget: BudgetSummary,
    val totalDaysInMonth: Int,
    val dayOfMonth: Int,
    val title: String?,
    val subTitle: String?,
    widget: WidgetDto,
    val isFirstItem: Boolean = false,
    val isLastItem: Boolean = false,
    val isBudgetsExpanded: Boolean = false,
    val isShowButtons: Boolean = false
) : WidgetItem<BudgetSummary, BudgetSummaryViewHolder>(budget, widget) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BudgetSummaryViewHolder {
        // attachToParent is false because RecyclerView attaches the holder's view itself.
        val binding = BudgetSummaryBinding.inflate(layoutInflater, parent, false)
        return BudgetSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BudgetSummaryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Items at the same position share an id whatever budget they hold. For example, position 3
     * gives id 3.
     */
    override fun getId(): Long {
        return position.toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BudgetSummaryItem) return false
        // The wrapped budget and widget comparison is left to the superclass, and only the fields
        // added here are checked below.
        if (!super.equals(other)) return false
        if (position != other.position) return false
        if (totalDaysInMonth != other.totalDaysInMonth) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (isFirstItem != other.isFirstItem) return false
        if (isLastItem != other.isLastItem) return false
        if (isBudgetsExpanded != other.isBudgetsExpanded) return false
        return isShowButtons == other.isShowButtons
    }

    /**
     * Mixes the same fields as equals, in the same order, with the usual multiplier of 31. If
     * super.hashCode() were 1 and position were 2, the first step would give 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + position
        result = 31 * result + totalDaysInMonth
        result = 31 * result + dayOfMonth
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + isFirstItem.hashCode()
        result = 31 * result + isLastItem.hashCode()
        result = 31 * result + isBudgetsExpanded.hashCode()
        result = 31 * result + isShowButtons.hashCode()
        return result
    }
}
