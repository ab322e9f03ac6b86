/*
 * Extends ActionItem with a group name that both labels its sticky header and fixes its header id,
 * so items sharing a name share a header id; equality and hashing add the name to ActionItem's
 * own.
 */
package au.com.valrevan.banking.wealth.view.item

import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.item.ActionItem
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

class GroupActionItem(
    val groupName: String,
    actionTitle: Int
) : ActionItem(actionTitle), StickyItem {

    /**
     * The holder must be a StickHeaderViewHolder, otherwise the cast throws.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    override fun getHeaderId(): Long =
        groupName.hashCode().toLong()

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is GroupActionItem) return false
        if (!super.equals(other)) return false

        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + groupName.hashCode()
        return result
    }
}
