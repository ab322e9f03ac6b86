/*
 * List item that carries a count of hidden items as its base value and uses a fixed id. On bind it
 * gives DashboardManagementViewHolder both the item, so the holder can read the count, and the
 * adapter listener.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.DashboardManagementViewHolder

class DashboardManagementItem(numberHiddenItems: Int) :
    BaseItem<Int, DashboardManagementViewHolder>(numberHiddenItems) {
    override fun getId(): Long = ID

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = DashboardManagementViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: DashboardManagementViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    companion object {
        private const val ID = 82763982739827L
    }
}
