/*
 * A button row, keyed by its item string, that can sit under a sticky header named by groupName.
 * Its id hashes the item string and its header id hashes the group name, so buttons that share a
 * group share one header. The holder receives the whole item, including gravity, which defaults to
 * centred.
 */
package au.com.valrevan.account.view.item

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.holder.ButtonViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

/**
 * An item for a button
 */
class ButtonItem(
    val groupName: String? = null,
    item: String, val gravity: Int = Gravity.CENTER
) : BaseItem<String, ButtonViewHolder>(item), StickyItem {

    override fun getId(): Long = item.hashCode().toLong()

    /**
     * A null group name maps to header id 0, so ungrouped buttons all fall under one header with
     * id 0.
     */
    override fun getHeaderId(): Long = groupName?.hashCode()?.toLong() ?: 0

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ButtonViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: ButtonViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The group name is passed as is, possibly null, and the unchecked cast throws
     * ClassCastException if the adapter supplies another holder type.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ButtonItem -> return false
            !super.equals(other) -> return false

            else -> return this.groupName == other.groupName
                    && this.gravity == other.gravity
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + gravity
        return result
    }
}
