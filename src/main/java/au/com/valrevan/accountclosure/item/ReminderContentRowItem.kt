/*
 * Describes one reminder text row. It binds the text, with a flag saying whether this is the last
 * row, into a ReminderContentViewHolder.
 */
package au.com.valrevan.accountclosure.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.accountclosure.viewholder.ReminderContentViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ReminderContentRowItem(content: String, private val isLastItem: Boolean) : BaseItem<String, ReminderContentViewHolder>(content) {

    /**
     * Ids come from the text's hash, so two rows with equal text share an id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ReminderContentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, isLastItem)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ReminderContentViewHolder {
        return ReminderContentViewHolder(layoutInflater, parent)
    }
}
