/*
 * Carries the contact-us text for the trip confirmation list and hands view creation and binding
 * to TripConfirmationContactUsViewHolder. Unlike the confirmation title item, binding passes the
 * adapter listener along with the item. Id and equality come from BaseItem.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.TripConfirmationContactUsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Item to act as a container for the TripConfirmationContactUsViewHolder
 */
class TripConfirmationContactUsItem(contactUsText: String) :
    BaseItem<String, TripConfirmationContactUsViewHolder>(contactUsText) {

    /**
     * The holder receives this item and can read the contact-us text from it.
     */
    override fun onBindViewHolder(
        holder: TripConfirmationContactUsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TripConfirmationContactUsViewHolder {
        return TripConfirmationContactUsViewHolder(layoutInflater, parent)
    }

}
