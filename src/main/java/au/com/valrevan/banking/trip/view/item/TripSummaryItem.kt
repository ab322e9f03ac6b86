/*
 * Wraps a Trip as a list item that creates a TripSummaryViewHolder and passes itself and the
 * adapter listener to it on bind, with expanded counted in equality.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.TripSummaryViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.trip.model.Trip

class TripSummaryItem(
    trip: Trip,
    var expanded: Boolean
) : BaseItem<Trip, TripSummaryViewHolder>(trip) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = TripSummaryViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: TripSummaryViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Every instance returns this same constant, so ids do not tell one trip item from another.
     */
    override fun getId(): Long = 1585686100L

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TripSummaryItem -> false
            // Base equality must hold first; after that, two items differ only by expanded, which
            // matches hashCode below.
            super.equals(other) -> expanded == other.expanded
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + expanded.hashCode()
        return result
    }

}
