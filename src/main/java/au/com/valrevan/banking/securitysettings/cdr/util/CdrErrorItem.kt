/*
 * Wraps an error message string as a list item shown by a CdrErrorViewHolder; binding passes the
 * wrapped message to setContent and does not use the adapter listener.
 */
package au.com.valrevan.banking.securitysettings.cdr.util

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CdrErrorItem(error: String) : BaseItem<String, CdrErrorViewHolder>(error) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CdrErrorViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: CdrErrorViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

}
