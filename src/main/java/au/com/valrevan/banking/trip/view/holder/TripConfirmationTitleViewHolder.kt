/*
 * Shows a trip confirmation title item as plain text in a row with no click handling.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.TripConfirmationTitleItem

class TripConfirmationTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TripConfirmationTitleItem>(inflater, R.layout.item_trip_confirmation_title, parent) {
    /**
     * Found by id on first access and cached for this holder's lifetime.
     */
    val mTxtView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_content)
    }

    fun setContent(textItem: TripConfirmationTitleItem) {
        mTxtView.text = textItem.item
    }
}
