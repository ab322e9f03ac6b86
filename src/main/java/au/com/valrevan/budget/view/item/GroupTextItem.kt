/*
 * A TextItem that also serves as a sticky header source. Every item with the same groupName gets
 * the same header id, so they share one header, which renders that name.
 */
package au.com.valrevan.budget.view.item

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

class GroupTextItem(
    item: String,
    val groupName: String,
    gravity: Int = Gravity.CENTER_HORIZONTAL,
    showDivider: Boolean = false
) : TextItem(item, groupName, gravity, showDivider), StickyItem {

    override fun getHeaderId(): Long {
        return groupName.hashCode().toLong()
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // An unchecked cast: any holder other than StickHeaderViewHolder throws
        // ClassCastException.
        val stickHeaderViewHolder = viewHolder as StickHeaderViewHolder
        stickHeaderViewHolder.render(groupName)
    }
}
