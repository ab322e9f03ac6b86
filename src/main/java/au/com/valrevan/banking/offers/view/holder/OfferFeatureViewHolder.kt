/*
 * Binds a feature row with two texts: the feature's title goes into the value view and its
 * description goes into the description view.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import app.codes4.ViewIds
import au.com.valrevan.banking.offers.view.item.OfferFeatureItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferFeatureViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferFeatureItem>(inflater, Layouts.offerFeature, parent) {

    private val txtFeatureValue: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtFeatureValue)}
    private val txtFeatureDescription: TextView by lazy{ itemView.findViewById<TextView>(ViewIds.txtFeatureDescription)}

    /**
     * Only text is set and the listener is unused; the lazy lookups run on the first call, not at
     * construction.
     */
    internal fun setContent(offerFeatureItem: OfferFeatureItem, itemAdapterListener: ItemAdapterListener) {
        txtFeatureValue.setText(offerFeatureItem.item.title)
        txtFeatureDescription.setText(offerFeatureItem.item.description)
    }
}
