/*
 * Adds sticky headers on top of ItemAdapter's items list. getHeaderId decides for each position
 * whether a header exists, createHeaderViewHolder builds a StickHeaderViewHolder, and
 * bindHeaderViewHolder lets the row's StickyItem fill it.
 */
package au.com.valrevan.recyclerview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import stickyheader.StickyHeaderAdapter

class StickyItemAdapter : ItemAdapter(), StickyHeaderAdapter<RecyclerView.ViewHolder> {

    override fun createHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return StickHeaderViewHolder(viewGroup)
    }

    override fun bindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // The cast is reached only when getHeaderId has found a StickyItem with a non-zero id.
        if (getHeaderId(position) != RecyclerView.NO_ID) {
            (data as StickyItem).onBindHeaderViewHolder(viewHolder)
        }
    }

    override fun getHeaderId(position: Int): Long {
        val baseItem = items[position]
        // A header id of 0 means the item has no sticky header
        if (baseItem is StickyItem) {
            if (baseItem.headerId != 0L) {
                val headerId = baseItem.headerId
                // Negative ids map to their absolute value, so -7 and 7 share header 7.
                return if (headerId >= 0) {
                    headerId
                } else {
                    Math.abs(headerId)
                }
            }
        }
        return RecyclerView.NO_ID
    }

    companion object
}
