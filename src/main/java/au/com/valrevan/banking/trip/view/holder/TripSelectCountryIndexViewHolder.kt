/*
 * Shows one character as an index header in the country-selection list, writing the bound item's
 * character into the text view of the inflated index layout.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.trip.view.item.TripSelectCountryIndexItem
import resources.LayoutIds
import resources.ViewIds
import app.cashback.view.BaseItemViewHolder

class TripSelectCountryIndexViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TripSelectCountryIndexItem>(inflater, LayoutIds.tripSelectCountryIndex, parent) {

    /**
     * Resolved from itemView on first access and cached for later binds of this holder.
     */
    val mTxtView: TextView by lazy { itemView.findViewById<TextView>(ViewIds.countryIndexText) }
    fun setContent(textItem: TripSelectCountryIndexItem) {
        mTxtView.text = textItem.item.toString()
    }
}
