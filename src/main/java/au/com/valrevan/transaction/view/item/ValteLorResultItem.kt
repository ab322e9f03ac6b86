/*
 * Wraps a title and a success flag as a serializable item and binds it by passing the whole item
 * to a ValteLorResultViewHolder, with no sticky header.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.ValteLorResultViewHolder
import java.io.Serializable

class ValteLorResultItem(val info: ValteLorResultData) :
        BaseItem<ValteLorResultItem.ValteLorResultData, ValteLorResultViewHolder>(info) {

    data class ValteLorResultData(
        val title: String,
        val isSuccessFull: Boolean
    ) : Serializable {
        /**
         * Prints the two fields under the label ItemData.
         */
        override fun toString(): String = "ItemData(title=$title, isSuccessFull=$isSuccessFull)"
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ValteLorResultViewHolder {
        return ValteLorResultViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: ValteLorResultViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Only this item reaches the holder; the listener is ignored.
        holder.setItem(this)
    }
}
