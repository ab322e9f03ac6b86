/*
 * Binds one budget summary row whose look depends on whether it is the first row of its group, the
 * last, both, or a middle row. The first row shows the title and subtitle details. The last row
 * shows the button container. The pair of flags picks the card mode and which spacers appear. The
 * row's budget, day of month and month length go to the budget bar. Taps on the expand icon, title
 * and trailing icon are resolved through getEffectiveListener, which unwraps an ItemAdapterSource
 * to reach the listener it wraps, and the expand tap's position comes from getEffectivePosition.
 */
package au.com.valrevan.budget.view.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.budget.view.item.BudgetSummaryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import app.ui.binding.BudgetSummaryBinding
import app.listing.ItemAdapterSource
import app.resources5.TypeEightIds
import util.setSpaceVisible

/**
 * Viewholder that shows summary information in Budget
 */
class BudgetSummaryViewHolder(private val binding: BudgetSummaryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setContent(budgetSummaryItem: BudgetSummaryItem, itemAdapterListener: ItemAdapterListener) {

        if (budgetSummaryItem.isFirstItem) {
            binding.detailsLayout.setVisibility(View.VISIBLE)
            binding.subtitleText.text =
                budgetSummaryItem.title + " - " + budgetSummaryItem.subTitle
        } else {
            binding.detailsLayout.setVisibility(View.GONE)
        }

        if (budgetSummaryItem.isLastItem) {
            binding.container.setVisibility(View.VISIBLE)
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout when the
            // buttons are hidden.
            binding.icon.setVisibility(if (budgetSummaryItem.isShowButtons) View.VISIBLE else View.INVISIBLE)
        } else {
            binding.container.setVisibility(View.GONE)
        }

        // Four cases map to card modes: single row (first and last) 1, first 2, last 3, middle 4;
        // for example, a group holding one item gets both spacers and mode 1.
        if (budgetSummaryItem.isFirstItem && budgetSummaryItem.isLastItem) {
            binding.spaceBudgetTop.setSpaceVisible(true)
            binding.spaceBudgetBottom.setSpaceVisible(true)
            binding.card.mode = 1
        } else if (budgetSummaryItem.isFirstItem) {
            binding.spaceBudgetTop.setSpaceVisible(true)
            binding.spaceBudgetBottom.setSpaceVisible(false)
            binding.card.mode = 2
        } else if (budgetSummaryItem.isLastItem) {
            binding.spaceBudgetTop.setSpaceVisible(false)
            binding.spaceBudgetBottom.setSpaceVisible(true)
            binding.card.mode = 3
        } else {
            binding.spaceBudgetTop.setSpaceVisible(false)
            binding.spaceBudgetBottom.setSpaceVisible(false)
            binding.card.mode = 4
        }

        // The icon shows the current state, and the click below sends its negation: an expanded
        // group passes false, asking to collapse.
        binding.icon.setImageResource(if (budgetSummaryItem.isBudgetsExpanded) TypeEightIds.expandedIcon else TypeEightIds.collapsedIcon)
        binding.budgetBar.bindBudget(
            budgetSummaryItem.item,
            budgetSummaryItem.dayOfMonth,
            budgetSummaryItem.totalDaysInMonth,
            budgetSummaryItem.isLastItem
        )
        // With no listener at bind time, the click handlers are cleared instead of set.
        val item = itemAdapterListener.get()
        if (item != null) {
            binding.icon.setOnClickListener {
                // The listener is resolved again at tap time, while the position argument comes
                // from item, which was captured when setContent ran.
                val clickItem = getEffectiveListener(itemAdapterListener)
                if (clickItem is OnItemClickDashboardItem.ExpandListener) {
                    clickItem.onClickExpand(
                        getEffectivePosition(item), !budgetSummaryItem.isBudgetsExpanded
                    )
                }
            }

            binding.titleText.setOnClickListener {
                val clickItem = getEffectiveListener(itemAdapterListener)
                // The title and the trailing icon act only when the resolved listener implements
                // NavigationListener; any other listener, or null, makes the tap do nothing.
                if (clickItem is NavigationListener) {
                    clickItem.onNavigateToAddBudget()
                }
            }

            binding.trailingIcon.setOnClickListener {
                val clickItem = getEffectiveListener(itemAdapterListener)
                if (clickItem is NavigationListener) {
                    clickItem.onNavigateManageBudgets()
                }
            }
        } else {
            binding.icon.setOnClickListener(null)
            binding.titleText.setOnClickListener(null)
            binding.trailingIcon.setOnClickListener(null)
        }
    }


    /**
     * If the clickable item is a ItemAdapterSource, use
     * the listener it wraps instead of the item itself
     * @return the listener to send the click to
     */

    private fun getEffectiveListener(itemAdapterListener: ItemAdapterListener): OnItemClickDashboardItem? {
        val clickItem = itemAdapterListener.get()
        // Only one level of wrapping is unwrapped; a null result fails the type checks in the
        // click handlers, so the tap is dropped.
        return if (clickItem is ItemAdapterSource) {
            clickItem.itemListener.get()
        } else {
            clickItem
        }
    }

    /**
     * If the clickable item is a ItemAdapterSource, send
     * the expand click to the adapter position not the view
     * holder position
     * @return the position to send as a click item
     */

    private fun getEffectivePosition(clickItem: OnItemClickDashboardItem): Int {
        // For an ItemAdapterSource, its count is sent as the position; otherwise adapterPosition
        // is used, which RecyclerView reports as NO_POSITION (-1) when the holder is not bound.
        return if (clickItem is ItemAdapterSource) {
            clickItem.count
        } else {
            adapterPosition
        }
    }

    /**
     * Implemented by the click receiver: the title tap maps to onNavigateToAddBudget and the
     * trailing icon tap to onNavigateManageBudgets.
     */
    interface NavigationListener {
        fun onNavigateToAddBudget()
        fun onNavigateManageBudgets()
    }
}
