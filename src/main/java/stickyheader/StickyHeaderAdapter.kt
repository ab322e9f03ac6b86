package stickyheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that gives its rows sticky headers: rows with the same header id share one header,
 * and [RecyclerView.NO_ID] means a row has none.
 */
interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    fun getHeaderId(position: Int): Long

    fun createHeaderViewHolder(viewGroup: ViewGroup): T

    fun bindHeaderViewHolder(viewHolder: T, position: Int)
}
