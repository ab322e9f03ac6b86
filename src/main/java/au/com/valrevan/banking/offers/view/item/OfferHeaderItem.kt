/*
 * Wraps a ProductOffer as the header row of an offer and binds it through OfferHeaderViewHolder.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferHeaderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.offers.model.ProductOffer

class OfferHeaderItem(productOffer: ProductOffer) : BaseItem<ProductOffer, OfferHeaderViewHolder>(productOffer) {

    /**
     * Only productId feeds the id, so the header keeps its id when other fields of the offer
     * change.
     */
    override fun getId(): Long = item.productId.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferHeaderViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
