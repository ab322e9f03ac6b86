/*
 * Binds a selectable card row showing the card image, truncated account name, account description,
 * formatted balance and a selection marker. Tapping toggles the selection locally: it replaces the
 * item's cardSelectable with a copy, updates the marker at once, and then tells a
 * CardSelectionListener. When the adapter's listener does not implement that interface, a tap does
 * nothing at all.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.util3.formatBigDecimal
import accountutil.balance
import accounts2.getAccountDescription
import accounts2.getTruncatedName
import app.cashback.view.BaseItemViewHolder
import trip.R
import app.trip.cards.CardSelectable
import au.com.valrevan.banking.trip.view.item.SelectCardForTripItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.MacCardView
import au.com.valrevan.widget.SelectFabView

class SelectCardForTripViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SelectCardForTripItem>(inflater, R.layout.item_select_card_for_trip, parent) {

    val cardview: MacCardView by lazy {
        itemView.findViewById<MacCardView>(R.id.cardview)
    }
    val txtCardName: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_card_name)
    }
    val txtCardNumber: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_card_number)
    }
    val txtAmount: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_amount)
    }
    val viewSelect: SelectFabView by lazy {
        itemView.findViewById<SelectFabView>(R.id.view_select)
    }

    fun setContent(item: SelectCardForTripItem, itemAdapterListener: ItemAdapterListener) {
        val account = item.cardSelectable.account

        // Needs the account to have a card and item.cardMapper to return non-null for it; either
        // null throws.
        account.card!!.also {
            cardview.bindCard(it) { card -> item.cardMapper(card)!! }
        }

        txtCardName.text = account.getTruncatedName()

        txtCardNumber.text = account.getAccountDescription()

        txtAmount.text = account.balance.formatBigDecimal()

        viewSelect.setStateSelected(item.cardSelectable.isSelected)

        itemView.setOnClickListener {
            (itemAdapterListener.get() as? CardSelectionListener)?.let {
                // The listener receives the selection as it was before this toggle
                val cardSelectable = item.cardSelectable
                // The copy leaves the earlier object untouched, so the value captured above still
                // carries the old flag, e.g. true when a selected card is being deselected.
                item.cardSelectable = item.cardSelectable.copy(isSelected = !cardSelectable.isSelected)
                viewSelect.setStateSelected(item.cardSelectable.isSelected)
                it.onCardSelectionChanged(cardSelectable)
            }
        }
    }

    interface CardSelectionListener {
        fun onCardSelectionChanged(cardSelectable: CardSelectable)
    }
}
