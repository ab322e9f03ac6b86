/*
 * Carries the current search text and hint for a search row, and binds them to NtbSearchViewHolder
 * together with the adapter listener.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.NtbSearchViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class NtbSearchItem(
    content: Content,
) : BaseItem<NtbSearchItem.Content, NtbSearchViewHolder>(content) {
    /**
     * All search items share this one id, hashed from the class name alone.
     */
    override fun getId(): Long = NtbSearchItem::class.java.simpleName.hashCode().toLong()

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NtbSearchViewHolder =
        NtbSearchViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: NtbSearchViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * search may be null, and hint falls back to "Search" when the caller gives none.
     */
    data class Content(
        val search: String?,
        val hint: String = "Search",
    ) : Serializable
}
