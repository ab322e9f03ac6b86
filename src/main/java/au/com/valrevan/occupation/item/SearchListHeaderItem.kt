/*
 * Wraps a header text in a list item that creates and binds a SearchListHeaderViewHolder, so
 * headers can sit in the same adapter as other BaseItem rows.
 */
package au.com.valrevan.occupation.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.occupation.holder.SearchListHeaderViewHolder
import java.io.Serializable

class SearchListHeaderItem(
    content: Content
) : BaseItem<SearchListHeaderItem.Content, SearchListHeaderViewHolder>(content) {

    /**
     * The class-name prefix keeps a header "A", hashed from "SearchListHeaderItemA", apart from a
     * TextChoiceItem whose text is "A".
     */
    override fun getId(): Long
        = "${SearchListHeaderItem::class.java.simpleName}${item.text}".hashCode().toLong()

    override fun onBindViewHolder(
        holder: SearchListHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchListHeaderViewHolder = SearchListHeaderViewHolder(
        layoutInflater, parent
    )

    /**
     * Returns a fresh non-null payload on every call.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>) = Any()

    data class Content(
        val text: String
    ) : Serializable
}
