/*
 * Section header row for the shared-data list, built from a title string. Binding does nothing, so
 * the row shows its layout as inflated; the title is kept as the item's data.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import android.view.LayoutInflater
import android.view.ViewGroup

class CdrSharedInfoHeaderItem(title: String) : BaseItem<String, CdrSharedInfoHeaderViewHolder>(title) {

    override fun onBindViewHolder(
        holder: CdrSharedInfoHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CdrSharedInfoHeaderViewHolder = CdrSharedInfoHeaderViewHolder(layoutInflater, parent)
}
