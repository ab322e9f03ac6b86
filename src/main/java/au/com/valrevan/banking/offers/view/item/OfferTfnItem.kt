/*
 * A single fixed row with no model of its own, bound through OfferTfnViewHolder; its data is the
 * TAG string.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferTfnViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferTfnItem : BaseItem<String, OfferTfnViewHolder>(TAG) {

    companion object {
        /**
         * The id is fixed rather than derived from content, so two of these rows in one list would
         * share it.
         */
        const val ID = 7593847598347L
        const val TAG = "OfferTfnItem"
    }

    override fun getId(): Long = ID

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferTfnViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferTfnViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
