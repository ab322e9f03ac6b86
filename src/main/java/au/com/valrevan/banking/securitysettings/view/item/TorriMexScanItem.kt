/*
 * Shows one scan result row. Its fields are date, an optional icon resource and an optional
 * description.
 */
package au.com.valrevan.banking.securitysettings.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.holder.TorriMexScanItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

data class TorriMexScanItem(
    val date: String,
    val iconResId: Int?,
    val description: String? = null
) : BaseItem<Int, TorriMexScanItemViewHolder>(0) {
    override fun onBindViewHolder(
        holder: TorriMexScanItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The holder gets the whole item and reads date, iconResId and description itself. Either
        // of the last two may be null.
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TorriMexScanItemViewHolder {
        return TorriMexScanItemViewHolder(layoutInflater, parent)
    }
}
