/*
 * Empty-state row for the shared-data list. Its data is the fixed value 0, so every instance
 * carries the same data, and binding does nothing because the layout needs no values.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import android.view.LayoutInflater
import android.view.ViewGroup

class CdrSharedInfoNothingToSeeItem : BaseItem<Int, CdrSharedInfoNothingToSeeViewHolder>(0) {

    override fun onBindViewHolder(
        holder: CdrSharedInfoNothingToSeeViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CdrSharedInfoNothingToSeeViewHolder = CdrSharedInfoNothingToSeeViewHolder(layoutInflater, parent)
}
