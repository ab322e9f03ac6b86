/*
 * Turns one occupation string into a list row that creates a TextChoiceViewHolder and binds the
 * string and the adapter listener to it.
 */
package au.com.valrevan.occupation.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.occupation.holder.TextChoiceViewHolder

class TextChoiceItem(content: String) : BaseItem<String, TextChoiceViewHolder>(content) {

    /**
     * The id is the hash of "TextChoiceItem" plus the text, so rows with identical text get
     * identical ids.
     */
    override fun getId(): Long
        = "${TextChoiceItem::class.java.simpleName}${item.toString()}".hashCode().toLong()

    override fun onBindViewHolder(
        holder: TextChoiceViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TextChoiceViewHolder = TextChoiceViewHolder(layoutInflater, parent)

    /**
     * Returns a new object each time rather than null.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>) = Any()
}
