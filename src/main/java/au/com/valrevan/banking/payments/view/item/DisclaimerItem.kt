/*
 * Shows a disclaimer string as a list item; on bind, DisclaimerViewHolder receives this item and
 * the adapter listener.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.DisclaimerViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * The string serves as both the public disclaimer property and the BaseItem content, and getId and
 * getChangePayload keep BaseItem's behaviour.
 */
class DisclaimerItem(val disclaimer: String) : BaseItem<String, DisclaimerViewHolder>(disclaimer) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DisclaimerViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: DisclaimerViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
