/*
 * Shows a message string in a list row: the string is the base item's payload, and the whole item
 * plus the adapter listener go to a CentredMessageViewHolder on bind.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.CentredMessageViewHolder

@Keep
open class CentredMessageItem(val message: String) : BaseItem<String, CentredMessageViewHolder>(message) {

    /**
     * Uses the runtime class name, so all instances of one class share an id whatever their
     * message, while a subclass gets its own.
     */
    override fun getId(): Long
        = javaClass.simpleName.hashCode().toLong()

    override fun onBindViewHolder(holder: CentredMessageViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CentredMessageViewHolder {
        return CentredMessageViewHolder(layoutInflater, parent)
    }
}
