/*
 * Shows a dashboard row of quick actions. The holder binds the item_quick_actions layout and gives
 * the item's QuickAction list to a DashboardQuickActionView, together with a private click handler
 * that wraps the adapter listener. A tap goes from that view to the handler. The handler passes
 * the tap on only when the adapter's current dashboard listener also implements
 * OnQuickActionClickListener.
 */
package au.com.valrevan.travelmode.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import listing.MinAmountChange
import app.resources5.LayoutIds
import app.ui.binding.QuickActionBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.travelmode.view.item.QuickActionsItem
import au.com.valrevan.widget.DashboardQuickActionView

class QuickActionsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<QuickActionsItem>(
    inflater,
    LayoutIds.item_quick_actions,
    parent
), MinAmountChange {
    private val binding = QuickActionBinding.bind(itemView)

    private val quickActionsView: DashboardQuickActionView
        get() = binding.quickActionView
    
    fun setContent(
        item: QuickActionsItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val quickAction = item.item
        quickActionsView.setQuickActions(quickAction, ItemClickHandler(itemAdapterListener))
    }
    
    /**
     * A screen's dashboard listener must also implement this to receive quick action taps, because
     * the handler reaches it by a cast and nothing else requires it.
     */
    interface OnQuickActionClickListener {
        fun onQuickActionClicked(
            id: Int, view: View
        )
    }

    private class ItemClickHandler(
        private val itemAdapterListener: ItemAdapterListener
    ): DashboardQuickActionView.OnQuickActionClickListener {
        override fun onQuickActionClick(id: Int, view: View) {
            // The listener is looked up on each tap, not at bind time. If it is null or does not
            // implement the interface, the click is dropped without any error.
            val onItemClick: OnItemClickDashboardItem? = itemAdapterListener.get()
            val callBack = onItemClick as? OnQuickActionClickListener
            callBack?.onQuickActionClicked(id, view)
        }
    }
}
