/*
 * Represents one selectable country in a list, holding its id, name, flag emoji and checked state,
 * and binds it to CountryChoiceViewHolder together with the adapter listener.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.CountryChoiceViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class CountryChoiceItem(
    content: Content,
) : BaseItem<CountryChoiceItem.Content, CountryChoiceViewHolder>(content) {
    /**
     * The numeric id is appended to the class name before hashing, e.g. id 13 hashes
     * "CountryChoiceItem13", so rows are told apart by country id and not by text or checked
     * state.
     */
    override fun getId(): Long = (CountryChoiceItem::class.java.simpleName + item.id).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CountryChoiceViewHolder = CountryChoiceViewHolder(layoutInflater, parent)

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onBindViewHolder(
        holder: CountryChoiceViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    data class Content(
        val id: Int,
        val text: String,
        val flagEmoji: String, // Emoji for country flag
        val checked: Boolean,
    ) : Serializable
}
