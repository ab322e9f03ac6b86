/*
 * Shows one Card in an MfaCardValueViewHolder. The card is held as a property, while the base item
 * holds only the fixed string "MfaCardValueItem".
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.MfaCardValueViewHolder
import au.com.valrevan.repository.cards.model.Card

class MfaCardValueItem(val card: Card) : BaseItem<String, MfaCardValueViewHolder>("MfaCardValueItem") {
    /**
     * The id hashes the class's simple name joined to that fixed string, so every instance gets
     * the same id whatever card it holds.
     */
    override fun getId(): Long = (MfaCardValueItem::class.java.simpleName + item.toString()).hashCode().toLong()

    /**
     * Only the item is handed over; the adapter listener is not passed on.
     */
    override fun onBindViewHolder(holder: MfaCardValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaCardValueViewHolder {
        return MfaCardValueViewHolder(layoutInflater, parent)
    }

    /**
     * Two items are equal only when the base item agrees and their cards compare equal; hashCode
     * below mixes the same two parts with a 31 multiplier, keeping it consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaCardValueItem) return false
        if (!super.equals(other)) return false

        if (card != other.card) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + card.hashCode()
        return result
    }
}
