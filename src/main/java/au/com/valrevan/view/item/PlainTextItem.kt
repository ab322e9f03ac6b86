/*
 * Wraps a single string as a list item whose data is that string, shown through
 * PlainTextViewHolder.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.holder.PlainTextViewHolder

class PlainTextItem(text: String) : BaseItem<String, PlainTextViewHolder>(text) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PlainTextViewHolder {
        return PlainTextViewHolder(layoutInflater, parent)
    }

    /**
     * The holder receives the bare string together with the listener.
     */
    override fun onBindViewHolder(holder: PlainTextViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }
}
