/*
 * Wraps one choosable text option for a BaseItem list adapter. onCreateViewHolder makes a
 * TextChoiceViewHolder, and onBindViewHolder passes this item and the listener to its setContent.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.TextChoiceViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class TextChoiceItem(content: Content) :
    BaseItem<TextChoiceItem.Content, TextChoiceViewHolder>(content) {

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    /**
     * The id hashes the class name plus Content.id, so id 3 hashes "TextChoiceItem3". text and
     * checked are left out, so changing them keeps the id.
     */
    override fun getId(): Long = (this::class.java.simpleName + item.id).hashCode().toLong()

    override fun onBindViewHolder(
        holder: TextChoiceViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TextChoiceViewHolder {
        return TextChoiceViewHolder(layoutInflater, parent)
    }

    /**
     * description and keyWords default to null, and checked takes part in data-class equality.
     */
    data class Content(
        val id: Int,
        val text: String,
        val checked: Boolean,
        val description: String? = null,
        val keyWords: String? = null
    ) : Serializable
}
