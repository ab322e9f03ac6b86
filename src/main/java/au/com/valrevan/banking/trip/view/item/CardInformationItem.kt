/*
 * Wraps a card information string as a list item and creates CardInfoViewHolder for it. Binding
 * passes only the item, so the holder gets no adapter listener from this call. Id and equality
 * come from BaseItem.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.CardInfoViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Just a container item to house the CardInfoViewHolder
 */
class CardInformationItem(cardInfoText: String): BaseItem<String, CardInfoViewHolder>(cardInfoText) {

    override fun onBindViewHolder(holder: CardInfoViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CardInfoViewHolder {
        return CardInfoViewHolder(layoutInflater, parent)
    }

}
