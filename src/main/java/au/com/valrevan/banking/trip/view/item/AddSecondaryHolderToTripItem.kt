/*
 * Adapter item for the row that adds a secondary holder to a trip, wrapping whether one is already
 * added and binding its view holder with the item and the adapter listener.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.AddSecondaryHolderToTripViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddSecondaryHolderToTripItem(isAdded: Boolean) :
    BaseItem<Boolean, AddSecondaryHolderToTripViewHolder>(isAdded) {

    /**
     * Fixed value, so every instance of this item reports the same id.
     */
    override fun getId(): Long = 223519570

    override fun onBindViewHolder(holder: AddSecondaryHolderToTripViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AddSecondaryHolderToTripViewHolder {
        return AddSecondaryHolderToTripViewHolder(layoutInflater, parent)
    }
}
