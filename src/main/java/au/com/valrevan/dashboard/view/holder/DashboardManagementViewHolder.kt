/*
 * Binds the dashboard management row from a hidden-tile count read off the item. The count decides
 * both whether the right panel, icon and action button are shown and clickable, and what the label
 * says; clicks call onClick on whatever itemAdapterListener.get() returns, passing the current
 * adapter position.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.DashboardManagementItem
import app.ui.binding.FabPanelBinding
import app.resources5.LayoutIds
import app.cashback.view.BaseItemViewHolder

class DashboardManagementViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<DashboardManagementItem>(inflater, LayoutIds.dashboard_management_item, parent) {
    val binding: FabPanelBinding by lazy { FabPanelBinding.bind(itemView) }

    fun setContent(item: DashboardManagementItem, itemAdapterListener: ItemAdapterListener) {
        // Number of tiles currently hidden from the dashboard
        val count = item.item.toInt()
        // Any count below one, negatives included, hides the controls and clears the click
        // listener, so a recycled holder keeps no stale one.
        val hasCount = count >= 1
        binding.apply {
            if (hasCount) {
                rightPanel.visibility = View.VISIBLE
                actionFab.setOnClickListener { v -> onContentClick(itemAdapterListener) }
                iconView.visibility = View.VISIBLE
            } else {
                rightPanel.visibility = View.GONE
                actionFab.setOnClickListener(null)
                iconView.visibility = View.GONE
            }

            // Example: 1 gives "1 hidden tile", 3 gives "3 hidden tiles".
            labelText.text = when (count) {
                0 -> "Customise dashboard"
                else -> "$count hidden tile${if (count > 1) "s" else ""}"
            }
        }
    }

    private fun onContentClick(itemAdapterListener: ItemAdapterListener) {
        itemAdapterListener.get()?.onClick(adapterPosition)
    }
}
