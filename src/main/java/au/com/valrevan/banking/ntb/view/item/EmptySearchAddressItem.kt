/*
 * Provides a list row backed by EmptySearchAddressViewHolder whose content is the fixed string
 * "javaClass".
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.EmptySearchAddressViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class EmptySearchAddressItem : BaseItem<String, EmptySearchAddressViewHolder>("javaClass") {
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): EmptySearchAddressViewHolder =
        EmptySearchAddressViewHolder(layoutInflater, parent)

    /**
     * The body is empty, so the holder never receives this item or the listener, and rebinding
     * changes nothing.
     */
    override fun onBindViewHolder(
        holder: EmptySearchAddressViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
    }
}
