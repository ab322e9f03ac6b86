/*
 * Describes one row in a sticky-header list: a text label with a link target, an optional trailing
 * icon and optional margin resources. The constructor packs these values into an ItemData, which
 * BaseItem holds as item. The header methods group rows by groupName, and the row binding passes
 * that data and the listener to MacExternalLinkViewHolder.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyListItem
import au.com.valrevan.view.holder.MacExternalLinkViewHolder
import icons.IconResources
import java.io.Serializable
import app.ui.link.LinkTarget

class MacExternalLinkItem(
    id: Int,
    text: String,
    override val groupName: String = "",
    link: LinkTarget,
    trailingIconId: Int? = IconResources.defaultTrailingIcon,
    marginTopRes: Int? = null,
    marginStartRes: Int? = null,
    marginEndRes: Int? = null,
    marginBottomRes: Int? = null
) : BaseItem<MacExternalLinkItem.ItemData, MacExternalLinkViewHolder>(ItemData(id, text, groupName, link, trailingIconId, marginTopRes, marginStartRes, marginEndRes, marginBottomRes)), StickyListItem {
    /**
     * Serializable snapshot of the row, where margins stay null unless given and trailingIconId
     * defaults to the shared icon.
     */
    data class ItemData(val id: Int, val text: String, val groupName: String, val link: LinkTarget, val trailingIconId: Int?, val marginTopRes: Int?, val marginStartRes: Int?, val marginEndRes: Int?, val marginBottomRes: Int?) : Serializable

    override fun getHeaderId(): Long {
        // Rows with equal group names get the same header id, so the default empty name puts all
        // ungrouped rows under one header.
        return item.groupName.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MacExternalLinkViewHolder {
        return MacExternalLinkViewHolder(layoutInflater, parent)
    }

    /**
     * Precondition: the header holder must be a StickHeaderViewHolder, or the cast throws
     * ClassCastException.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }

    override fun onBindViewHolder(holder: MacExternalLinkViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }
}
