/*
 * Pairs an icon value with a text as a list row rendered by IconTextViewHolder, which receives the
 * item on bind but no adapter listener.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.IconTextViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class NtbIconTextItem(
    content: Content,
) : BaseItem<NtbIconTextItem.Content, IconTextViewHolder>(content) {
    /**
     * The id is the hash of the class name plus the text, so two items with equal text but
     * different icons share an id.
     */
    override fun getId(): Long = (NtbIconTextItem::class.java.simpleName + item.text).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): IconTextViewHolder = IconTextViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: IconTextViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    data class Content(
        val icon: Int,
        val text: String,
    ) : Serializable
}
