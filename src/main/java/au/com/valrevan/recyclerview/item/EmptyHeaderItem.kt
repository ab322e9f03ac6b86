/*
 * A blank header row whose payload is an Int height; the holder receives the whole item on bind.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.EmptyHeaderViewHolder

class EmptyHeaderItem(height: Int) : BaseItem<Int, EmptyHeaderViewHolder>(height) {

    /**
     * Fixed per class, so two empty headers of different heights still share one id.
     */
    override fun getId(): Long
        = EmptyHeaderItem::class.java.simpleName.hashCode().toLong()

    override fun onBindViewHolder(holder: EmptyHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyHeaderViewHolder {
        return EmptyHeaderViewHolder(layoutInflater, parent)
    }

}
