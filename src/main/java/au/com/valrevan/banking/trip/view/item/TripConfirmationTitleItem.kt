/*
 * Carries the trip confirmation title string and creates TripConfirmationTitleViewHolder for it.
 * Binding passes only the item, and the adapter listener received here is not used. Id and
 * equality are inherited from BaseItem.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.TripConfirmationTitleViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Acts as a container item for the TripConfirmationTitleViewHolder
 */
class TripConfirmationTitleItem(titleText: String) : BaseItem<String, TripConfirmationTitleViewHolder>(titleText) {

    override fun onBindViewHolder(holder: TripConfirmationTitleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TripConfirmationTitleViewHolder {
        return TripConfirmationTitleViewHolder(layoutInflater, parent)
    }

}
