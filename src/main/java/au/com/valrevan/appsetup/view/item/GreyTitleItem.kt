/*
 * Wraps an Int title as an adapter row drawn by GreyTitleViewHolder; binding hands the holder only
 * the item, not the adapter listener.
 */
package au.com.valrevan.appsetup.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.appsetup.view.holder.GreyTitleViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class GreyTitleItem(val title: Int) : BaseItem<Int, GreyTitleViewHolder>(title) {

    /**
     * An Int hashes to its own value, so the id is the title itself; for example, 42 gives 42L.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): GreyTitleViewHolder {
        return GreyTitleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: GreyTitleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }
}
