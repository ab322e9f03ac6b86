/*
 * Holds the OfferTfnItem row and inflates its layout once, at construction.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import au.com.valrevan.banking.offers.view.item.OfferTfnItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferTfnViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferTfnItem>(inflater, Layouts.offerTfn, parent) {

    /**
     * setContent binds nothing, so the row shows the layout as inflated whatever the item or
     * listener.
     */
    internal fun setContent(offerTfnItem: OfferTfnItem, itemAdapterListener: ItemAdapterListener) {
    }
}
