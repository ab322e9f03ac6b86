/*
 * Wraps a search-field Content for a BaseItem list adapter. onCreateViewHolder builds the
 * NtbV2SearchViewHolder, and onBindViewHolder passes this item and the adapter listener to the
 * holder's setContent.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.NtbV2SearchViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class NtbV2SearchItem(content: Content) :
    BaseItem<NtbV2SearchItem.Content, NtbV2SearchViewHolder>(content) {

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    /**
     * The id comes from the class name alone, so every instance of this item has the same id and
     * two of them in one list could not be told apart by id.
     */
    override fun getId(): Long = this::class.java.simpleName.hashCode().toLong()

    override fun onBindViewHolder(
        holder: NtbV2SearchViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NtbV2SearchViewHolder {
        return NtbV2SearchViewHolder(layoutInflater, parent)
    }

    /**
     * Only search is required. Being a data class, Content compares equal only when all five
     * fields match.
     */
    data class Content(
        val search: String,
        val errorMessage: String? = null,
        val isNoSearchResult: Boolean = false,
        val enableAutoFocus: Boolean = true,
        val hint: String = "Search"
    ) : Serializable
}
