/*
 * Represents one associated card in a recycler list by wrapping its ItemData. The view holder is
 * built from an inflated AssociatedCardBinding, and binding hands the whole item and the listener
 * to the holder.
 */
package au.com.valrevan.accountv2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.accountv2.view.viewholder.AssociatedCardViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.CardStatus
import cardbinding.AssociatedCardBinding
import card.status.CardDisplayStatus
import java.io.Serializable

class AssociatedCardItem(itemData: ItemData) : BaseItem<AssociatedCardItem.ItemData, AssociatedCardViewHolder>(itemData) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AssociatedCardViewHolder {
        val binding = AssociatedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AssociatedCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AssociatedCardViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id depends only on the card number, so status changes keep the same id.
     */
    override fun getId(): Long {
        return item.cardNumber.hashCode().toLong()
    }

    /**
     * Returns true when the new item has the same card number and resource id, and null for
     * anything else, including items of another type. Changes to status or expiry alone still
     * yield true.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any? {
        if (newItem is AssociatedCardItem && item.cardNumber == newItem.item.cardNumber && item.cardResourceId == newItem.item.cardResourceId) {
            return true
        }
        return null
    }

    data class ItemData(
        val cardNumber: String,
        val cardResourceId: Int,
        val cardStatus: CardStatus?,
        val cardActivationOrLockStatus: CardDisplayStatus,
        val isUnlockingCard: Boolean,
        val isExpired: Boolean
    ) : Serializable
}
