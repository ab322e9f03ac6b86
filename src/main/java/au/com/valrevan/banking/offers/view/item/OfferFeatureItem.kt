/*
 * Wraps a Feature model as a list row and binds it through OfferFeatureViewHolder.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferFeatureViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.offers.model.Feature

class OfferFeatureItem(feature: Feature) : BaseItem<Feature, OfferFeatureViewHolder>(feature) {

    /**
     * The id follows the Feature's own hashCode, so features that hash alike get the same id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferFeatureViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferFeatureViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
