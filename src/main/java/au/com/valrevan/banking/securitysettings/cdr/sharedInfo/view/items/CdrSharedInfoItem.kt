/*
 * List row for one consent scope: the scope object is the item's data and is handed straight to
 * the holder on each bind. onBindViewHolder ignores the adapter listener.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentScopeUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import android.view.LayoutInflater
import android.view.ViewGroup

class CdrSharedInfoItem(scope: ConsentScopeUiItem) : BaseItem<ConsentScopeUiItem, CdrSharedInfoViewHolder>(scope) {

    override fun onBindViewHolder(
        holder: CdrSharedInfoViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CdrSharedInfoViewHolder = CdrSharedInfoViewHolder(layoutInflater, parent)
}
