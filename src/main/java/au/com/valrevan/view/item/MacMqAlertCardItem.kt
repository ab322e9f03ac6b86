/*
 * Describes an alert card row in a sticky-header list, with optional heading, text, an AlertType
 * and up to two optional button labels. The constructor copies every argument into an ItemData
 * held by BaseItem as item. The list id comes from the caller's id, and header ids and header text
 * come from a group name that may be null. Binding gives the data and listener to
 * MacMqAlertCardViewHolder.
 */
package au.com.valrevan.view.item

import mqui.unapproved.compose.AlertType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyListItem
import au.com.valrevan.view.holder.MacMqAlertCardViewHolder
import java.io.Serializable

class MacMqAlertCardItem(
    id: Int,
    header: String? = null,
    groupName: String? = null,
    text: String,
    alertType: AlertType,
    button1Label: String? = null,
    button2Label: String?= null,
    marginTopRes: Int? = null,
    marginStartRes: Int? = null,
    marginEndRes: Int? = null,
    marginBottomRes: Int? = null,
) : BaseItem<MacMqAlertCardItem.ItemData, MacMqAlertCardViewHolder>(
    ItemData(
        id,
        header,
        groupName,
        text,
        alertType,
        button1Label,
        button2Label,
        marginTopRes,
        marginStartRes,
        marginEndRes,
        marginBottomRes,

    )
), StickyListItem {
    /**
     * The constructor's header argument is stored here as heading.
     */
    data class ItemData(
        val id: Int,
        val heading: String?,
        val groupName: String?,
        val text: String,
        val alertType: AlertType,
        val button1Label: String?,
        val button2Label: String?,
        val marginTopRes: Int?,
        val marginStartRes: Int?,
        val marginEndRes: Int?,
        val marginBottomRes: Int?
    ) : Serializable

    /**
     * The sticky-list group name; a missing one is the empty name.
     */
    override val groupName: String
        get() = item.groupName.orEmpty()

    /**
     * The caller-supplied id becomes the stable list id, so two cards with the same id are treated
     * as the same row.
     */
    override fun getId(): Long {
        return item.id.toLong()
    }

    override fun getHeaderId(): Long {
        // A null group name yields header id 0, so every card without a group shares one header;
        // otherwise equal names give equal ids.
        return item.groupName?.hashCode()?.toLong() ?: 0
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MacMqAlertCardViewHolder {
        return MacMqAlertCardViewHolder(layoutInflater, parent)
    }

    /**
     * The header holder must be a StickHeaderViewHolder, or the cast throws. This passes the raw
     * nullable group name, not the orEmpty form returned by groupName.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }

    override fun onBindViewHolder(holder: MacMqAlertCardViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }
}
