/*
 * Wraps a title and a success flag as a serializable list item and hands the whole item to a
 * ValteLorResultHeaderViewHolder to show; it has no sticky header.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.ValteLorResultHeaderViewHolder
import java.io.Serializable

class ValteLorResultHeaderItem(val info: ValteLorResultHeaderData) :
        BaseItem<ValteLorResultHeaderItem.ValteLorResultHeaderData, ValteLorResultHeaderViewHolder>(info) {

    data class ValteLorResultHeaderData(
        val title: String,
        val isSuccessFull: Boolean,
    ) : Serializable {
        /**
         * Keeps the default data-class fields but labels them ItemData.
         */
        override fun toString(): String = "ItemData(title=$title, isSuccessFull=$isSuccessFull)"
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ValteLorResultHeaderViewHolder {
        return ValteLorResultHeaderViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ValteLorResultHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The listener is not forwarded; the holder reads everything it needs from this item.
        holder.setItem(this)
    }
}
