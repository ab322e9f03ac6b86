/*
 * Displays a warning string as a list row, creating a WarningViewHolder for each row.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.WarningViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class WarningItem(warning: String) : BaseItem<String, WarningViewHolder>(warning) {

    override fun onBindViewHolder(holder: WarningViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Hands the holder the whole item, not just the string, together with the adapter
        // listener.
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        WarningViewHolder(layoutInflater, parent)
}
