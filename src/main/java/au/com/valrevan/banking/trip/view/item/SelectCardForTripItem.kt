/*
 * Adapter item for choosing a card for a trip. It passes the card account's resource id to
 * BaseItem as its content and keeps the whole selectable card plus a function from Card to an
 * optional Int. Equality and hash combine the base content with the selectable card.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.SelectCardForTripViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.cards.model.Card
import app.trip.cards.CardSelectable

/**
 * cardSelectable is a var, but the base content is read from its account resource id only at
 * construction; reassigning it changes equals and hashCode, not the base content.
 */
class SelectCardForTripItem(var cardSelectable: CardSelectable, val cardMapper: (Card) -> Int?)  :
    BaseItem<String, SelectCardForTripViewHolder>(cardSelectable.account.resourceId) {

    override fun onBindViewHolder(
        holder: SelectCardForTripViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectCardForTripViewHolder {
        return SelectCardForTripViewHolder(layoutInflater, parent)
    }

    /**
     * cardMapper is left out, so items holding the same card but different mappers compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectCardForTripItem) return false
        if (!super.equals(other)) return false

        if (cardSelectable != other.cardSelectable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + cardSelectable.hashCode()
        return result
    }
}
