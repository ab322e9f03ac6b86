/*
 * A list row for one recent search string with an icon id, shown under a sticky "RECENT" header.
 * Creating and binding the row go to RecentViewHolder. Both the row id and equality take the text
 * and the icon into account, so the same text with another icon is a different row.
 */
package au.com.valrevan.search.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.ui.search.view.adapter.holder.RecentViewHolder

class RecentSearchItem(
    searchText: String,
    var iconId: Int) : BaseItem<String, RecentViewHolder>(searchText), StickyItem {

    companion object {
        private const val TEXT_RECENT_SEARCHES: String = "RECENT"
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(TEXT_RECENT_SEARCHES)
    }

    /**
     * Every RecentSearchItem returns this same header id, so they all group under one sticky
     * header.
     */
    override fun getHeaderId(): Long = -1881589157

    val searchText: String
        get() = item

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): RecentViewHolder {
        return RecentViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: RecentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * For example text "taxi" and iconId 3 give the hash of "RecentSearchItemtaxi3".
     */
    override fun getId(): Long = (RecentSearchItem::class.java.simpleName + item + iconId).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearchItem) return false
        // Base equality is checked first, and then the icon must match too.
        if (!super.equals(other)) return false
        if (iconId != other.iconId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixes iconId into the base hash with the usual factor of 31, so items that are equal
        // under equals get the same hash.
        result = 31 * result + iconId
        return result
    }

}
