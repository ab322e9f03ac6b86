/*
 * Shows a secondary-sharing row whose only data is an optional group name, wrapped in a
 * serializable CdrSecondarySharingData so it can be the stored item. The holder gets just the
 * listener, and the group name is used only for the sticky header id and its title.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.Accounts.view.adapter.holder.CdrSecondarySharingViewHolder
import java.io.Serializable

class CdrSecondarySharingItem(groupName: String? = null) :
        BaseItem<CdrSecondarySharingItem.CdrSecondarySharingData, CdrSecondarySharingViewHolder>(CdrSecondarySharingData(groupName)),
        StickyItem {

    public companion object {

        private const val CDR_SECONDARY_SHARING_ID = 3498329844L
    }

    data class CdrSecondarySharingData(val groupName: String? = null) : Serializable {
        /**
         * Replaces the generated text with one labelled ItemData that shows the same field.
         */
        override fun toString(): String = "ItemData(groupName=$groupName)"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CdrSecondarySharingViewHolder {
        return CdrSecondarySharingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CdrSecondarySharingViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(itemAdapterListener)
    }

    /**
     * Every instance returns the same fixed id.
     */
    override fun getId(): Long = CDR_SECONDARY_SHARING_ID

    override fun getHeaderId(): Long {
        return item.groupName?.hashCode()?.toLong() ?: 0
    }

    /**
     * The holder passed in must be a StickHeaderViewHolder; a null or any other holder makes the
     * cast throw.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }
}
