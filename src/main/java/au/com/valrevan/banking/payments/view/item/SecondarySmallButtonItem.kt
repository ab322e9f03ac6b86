/*
 * Shows a single string as a small secondary button row. Each row gets its own
 * SecondarySmallButtonViewHolder, which is bound to the content and the adapter listener.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.SecondarySmallButtonViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class SecondarySmallButtonItem(val text: String) : BaseItem<String, SecondarySmallButtonViewHolder>(text) {
    override fun onBindViewHolder(holder: SecondarySmallButtonViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Passes the base class's item rather than the text property, together with the listener.
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
            SecondarySmallButtonViewHolder(layoutInflater, parent)
}
