/*
 * A list item that wraps a header string and binds it into a header holder.
 */
package au.com.valrevan.telrario.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.holder.HeaderViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener

class HeaderItem(header: String) : BaseItem<String, HeaderViewHolder>(header) {

    /**
     * This gives the same value as the base default, because the base hashCode is the wrapped
     * string's hash.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: HeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        HeaderViewHolder(layoutInflater, parent)

}
