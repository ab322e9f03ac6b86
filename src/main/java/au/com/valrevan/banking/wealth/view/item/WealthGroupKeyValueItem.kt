/*
 * Key-value row that also acts as a sticky item: rows with the same groupName share a header id,
 * and the header renders that name.
 */
package au.com.valrevan.banking.wealth.view.item

import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

open class WealthGroupKeyValueItem(
    val groupName: String,
    title: String,
    value: String?,
    val tag: String = "WealthGroupKeyValueItem",
    showDivider: Boolean = true
) : WealthKeyValueItem(title, value, tag, showDivider), StickyItem {

    /**
     * The header holder must be a StickHeaderViewHolder, otherwise the cast throws
     * ClassCastException.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    /**
     * Equal group names give equal header ids; distinct names can still share one, since the id is
     * only an Int hash widened to Long.
     */
    override fun getHeaderId() = groupName.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WealthGroupKeyValueItem) return false
        if (!super.equals(other)) return false

        if (groupName != other.groupName) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }
}
