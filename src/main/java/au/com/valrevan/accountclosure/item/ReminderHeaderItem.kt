/*
 * Describes a reminder header row holding one string. It is shown through a
 * ReminderHeaderViewHolder, which receives only that string on bind.
 */
package au.com.valrevan.accountclosure.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.accountclosure.viewholder.ReminderHeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ReminderHeaderItem(header: String) : BaseItem<String, ReminderHeaderViewHolder>(header) {

    /**
     * The id is the header text's hash, so identical headers in one list get the same id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(
        holder: ReminderHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ReminderHeaderViewHolder {
        return ReminderHeaderViewHolder(layoutInflater, parent)
    }
}
