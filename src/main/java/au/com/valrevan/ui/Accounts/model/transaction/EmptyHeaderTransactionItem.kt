package au.com.valrevan.ui.Accounts.model.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import au.com.valrevan.recyclerview.holder.EmptyHeaderViewHolder
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * An empty spacer at the top of a transaction list, as tall as the dimension resource it is given.
 * It is drawn by the empty header's holder, once the resource is read as a pixel height.
 */
class EmptyHeaderTransactionItem(@DimenRes heightRes: Int) : BaseItem<Int, EmptyHeaderViewHolder>(heightRes) {

    override fun getId(): Long = EmptyHeaderTransactionItem::class.java.simpleName.hashCode().toLong()

    override fun onBindViewHolder(holder: EmptyHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(EmptyHeaderItem(holder.itemView.resources.getDimensionPixelSize(item)))
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyHeaderViewHolder {
        return EmptyHeaderViewHolder(layoutInflater, parent)
    }
}
