/*
 * A sticky loading row: the tag is the payload, the optional groupName picks the header id and
 * header text, and binding sets nothing, so the row shows whatever LoadingViewHolder builds.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.LoadingViewHolder
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder

class LoadingItem(tag: String, val groupName: String? = null) : BaseItem<String, LoadingViewHolder>(tag), StickyItem {

    /**
     * Class name plus tag, so loading items with one tag share an id whatever their group.
     */
    override fun getId(): Long = (LoadingItem::class.java.simpleName + item).hashCode().toLong()

    override fun onBindViewHolder(holder: LoadingViewHolder, itemAdapterListener: ItemAdapterListener) {
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        return LoadingViewHolder(layoutInflater, parent)
    }

    /**
     * A null group yields 0L; equal names hash to the same header id.
     */
    override fun getHeaderId(): Long = groupName?.hashCode()?.toLong() ?: 0L

    /**
     * Throws ClassCastException for any holder that is not a StickHeaderViewHolder.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) = with(viewHolder as StickHeaderViewHolder) {
        render(groupName)
    }

    /**
     * Extends the base comparison with groupName; hashCode mixes the same fields so equal items
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingItem) return false
        if (!super.equals(other)) return false

        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }

}
