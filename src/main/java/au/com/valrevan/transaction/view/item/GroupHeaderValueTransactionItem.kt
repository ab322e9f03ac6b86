/*
 * A header/value row that belongs to a named sticky group: the value fields go to the parent item,
 * groupName drives the sticky header, and tag distinguishes rows within a group. The id, header
 * id, equality and hash are all built from groupName and tag, on top of the parent's state.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyListItem
import au.com.valrevan.widget.item.HeaderValueTransactionItem
import au.com.valrevan.widget.viewholder.HeaderValueViewHolder

/**
 * Header/value item shown under a sticky group header.
 */
open class GroupHeaderValueTransactionItem(
    val tag: String,
    override val groupName: String,
    @StringRes header: Int,
    value: String?,
    subValue: String? = null,
    description: String? = null,
    @DrawableRes tooltipIcon: Int? = null,
    @StringRes val tooltip: Int = 0
) : HeaderValueTransactionItem(
    header,
    value,
    subValue = subValue,
    description = description,
    tooltipIcon = tooltipIcon
),
    StickyListItem {

    /**
     * Hashes a string joining a fixed prefix, the group name and the tag; for example groupName
     * "Fees" and tag "monthly" hash "GroupHeaderValueTransactionItem Fees monthly".
     */
    override fun getId(): Long = "GroupHeaderValueTransactionItem $groupName $tag".hashCode().toLong()

    /**
     * Every row with the same group name gets the same header id, so they fall under one sticky
     * header.
     */
    override fun getHeaderId(): Long = groupName.hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): HeaderValueViewHolder = HeaderValueViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: HeaderValueViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The cast throws ClassCastException if the adapter supplies any other holder type.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(groupName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupHeaderValueTransactionItem) return false
        // The parent's fields must match first; only then are tag and groupName compared.
        if (!super.equals(other)) return false

        if (tag != other.tag) return false
        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds in the same two fields that equals checks, so equal items hash alike.
        result = 31 * result + tag.hashCode()
        result = 31 * result + groupName.hashCode()
        return result
    }
}
