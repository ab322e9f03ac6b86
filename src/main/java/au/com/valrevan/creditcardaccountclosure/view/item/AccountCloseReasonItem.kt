/*
 * Describes one selectable close reason as a key and label pair plus a selected flag, creating and
 * binding an AccountCloseReasonViewHolder for it.
 */
package au.com.valrevan.creditcardaccountclosure.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.holder.AccountCloseReasonViewHolder

class AccountCloseReasonItem(
    item: Pair<String, String>,
    val selected: Boolean
) : BaseItem<Pair<String, String>, AccountCloseReasonViewHolder>(item) {

    /**
     * The id comes only from the key, so the same reason keeps its id whether or not it is
     * selected; distinct keys may still share a 32-bit hash.
     */
    override fun getId(): Long
        = item.first.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountCloseReasonItem) return false
        if (!super.equals(other)) return false

        // Two items with the same reason but different selection are unequal, so toggling
        // selection counts as a change to the row's content.
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixes in the flag the same way equals does; with super hash 10 and selected true this
        // gives 31 * 10 + 1231 = 1541.
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun onBindViewHolder(
        holder: AccountCloseReasonViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AccountCloseReasonViewHolder =
        AccountCloseReasonViewHolder(
            layoutInflater,
            parent
        )
}
