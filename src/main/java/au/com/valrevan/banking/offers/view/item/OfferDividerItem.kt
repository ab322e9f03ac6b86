/*
 * A divider row whose tag string exists only to give it an id; binding does nothing because the
 * row shows no data.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferDividerViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferDividerItem(tag: String) : BaseItem<String, OfferDividerViewHolder>(tag) {

    /**
     * Each divider in one list needs a different tag, since equal tags give equal ids.
     */
    override fun getId() = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferDividerViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferDividerViewHolder, itemAdapterListener: ItemAdapterListener) {
        // nothing to see here
    }
}
