/*
 * Shows a single disclaimer text row. The view is looked up lazily, and setContent only copies the
 * item's value into it.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import app.codes4.ViewIds
import au.com.valrevan.banking.offers.view.item.OfferDisclaimerItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferDisclaimerViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferDisclaimerItem>(inflater, Layouts.offerDisclaimer, parent) {

    private val txtDisclaimer: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtDisclaimer)}

    /**
     * The adapter listener is not read here, so this row sets no click handling.
     */
    internal fun setContent(offerDisclaimerItem: OfferDisclaimerItem, itemAdapterListener: ItemAdapterListener) {
        txtDisclaimer.setText(offerDisclaimerItem.item)
    }
}
