/*
 * Shows a text label as an alert card row. It creates NtbAlertCardViewHolder and, on bind, gives
 * it this item, whose content is that label.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.NtbAlertCardViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class NtbAlertCardItem(
    label: String,
) : BaseItem<String, NtbAlertCardViewHolder>(label) {
    /**
     * Every alert card reports the same id whatever its label, because only the class name is
     * hashed.
     */
    override fun getId(): Long = NtbAlertCardItem::class.java.simpleName.hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NtbAlertCardViewHolder =
        NtbAlertCardViewHolder(layoutInflater, parent)

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onBindViewHolder(
        holder: NtbAlertCardViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }
}
