/*
 * Turns an icon value and a title into a list item for the shared item adapter. The constructor
 * packs both into a serializable FloatingCardItemData for BaseItem. Binding hands the base class's
 * item and the adapter listener to a new FloatingCardViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.FloatingCardViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class FloatingCardItem(
    val icon: Int,
    val title: String
) : BaseItem<FloatingCardItem.FloatingCardItemData, FloatingCardViewHolder>(
    FloatingCardItemData(
        icon, title
    )
) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FloatingCardViewHolder {
        return FloatingCardViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: FloatingCardViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun getId(): Long {
        // The id hashes the class simple name followed by the title, for example
        // "FloatingCardItem" + "Pay". Two cards with the same title share an id whatever their
        // icon.
        return (FloatingCardItem::class.java.simpleName + item.getTitle2()).hashCode().toLong()
    }

    data class FloatingCardItemData(
        val icon: Int,
        private val title: String
    ) : Serializable {
        fun getTitle2() = title

        override fun toString() = "ItemData(icon=$icon, title=$title)"
    }
}
