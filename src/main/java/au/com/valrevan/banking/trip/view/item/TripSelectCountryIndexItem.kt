/*
 * Wraps one Char as an index header in the country list, creating TripSelectCountryIndexViewHolder
 * and binding it with the item only. The holder shows the character through toString, so 'A'
 * appears as "A".
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.TripSelectCountryIndexViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class TripSelectCountryIndexItem(item: Char) : BaseItem<Char, TripSelectCountryIndexViewHolder>(item) {
    override fun onBindViewHolder(holder: TripSelectCountryIndexViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TripSelectCountryIndexViewHolder {
        return  TripSelectCountryIndexViewHolder(layoutInflater, parent)
    }
}
