/*
 * Wraps an OfferDisclaimer whose text and links OfferTncViewHolder turns into clickable spans.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferTncViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.disclaimer.model.OfferDisclaimer

class OfferTncItem(offerDisclaimer : OfferDisclaimer) : BaseItem<OfferDisclaimer, OfferTncViewHolder>(offerDisclaimer) {

    /**
     * The id is the disclaimer's hashCode, so equal disclaimers in one list share an id.
     */
    override fun getId() = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferTncViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferTncViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
