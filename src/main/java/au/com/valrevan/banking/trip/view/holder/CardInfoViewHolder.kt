/*
 * Shows a card-information item's text in a single row that has no click handling.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.CardInformationItem

class CardInfoViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CardInformationItem>(inflater, R.layout.item_card_info, parent) {
    /**
     * Looked up on first use and then kept for the life of this holder.
     */
    val mTxtView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_content)
    }

    fun setContent(textItem: CardInformationItem) {
        mTxtView.text = textItem.item
    }
}
