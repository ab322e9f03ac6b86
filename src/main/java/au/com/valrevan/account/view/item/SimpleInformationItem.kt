/*
 * Holds a row of plain information text, which goes to BaseItem, plus a tag, an optional group
 * name and a divider flag. SimpleInformationViewHolder reads these from the item it is given. Rows
 * with equal group names share one sticky header, rendered with that name.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.holder.SimpleInformationViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

/**
 * Item to display the simple information text
 */

class SimpleInformationItem(
    val tag: String,
    val groupName: String?,
    text: String,
    val showDivider: Boolean = false
) :
    BaseItem<String, SimpleInformationViewHolder>(text), StickyItem {

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    override fun getHeaderId(): Long {
        // A null group name gives header id 0, so all ungrouped rows fall into one header bucket.
        return groupName?.hashCode()?.toLong() ?: 0
    }

    override fun getId(): Long {
        // This combines the inherited item's hash with tag, so the same text under two tags gets
        // two ids. groupName and showDivider play no part in the id.
        return "${item.hashCode()} $tag".hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: SimpleInformationViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {

        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        SimpleInformationViewHolder(layoutInflater, parent)

    /**
     * showDivider takes part in equality, so two items that differ only in the divider flag are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleInformationItem) return false
        if (!super.equals(other)) return false
        if (tag != other.tag) return false
        if (groupName != other.groupName) return false
        return showDivider == other.showDivider
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + showDivider.hashCode()
        return result
    }

}
