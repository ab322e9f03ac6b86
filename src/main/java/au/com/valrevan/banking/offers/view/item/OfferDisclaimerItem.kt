/*
 * Wraps a plain disclaimer string as a list row and binds it through OfferDisclaimerViewHolder.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferDisclaimerViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class OfferDisclaimerItem(disclaimer: String) : BaseItem<String, OfferDisclaimerViewHolder>(disclaimer) {

    /**
     * The id is the string's hash code, so two identical disclaimers in one list get the same id.
     */
    override fun getId() = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferDisclaimerViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferDisclaimerViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
