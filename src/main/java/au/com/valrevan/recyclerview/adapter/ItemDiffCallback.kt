/*
 * Tells DiffUtil how to compare items: two items are the same when their ids match, their contents
 * match when they are equal, and the change payload is whatever the old item reports against the
 * new one.
 */
package au.com.valrevan.recyclerview.adapter

import androidx.recyclerview.widget.DiffUtil
import au.com.valrevan.telrario.item.BaseItem

class ItemDiffCallback : DiffUtil.ItemCallback<BaseItem<*,*>>() {
    override fun areItemsTheSame(oldItem: BaseItem<*,*>, newItem: BaseItem<*,*>) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BaseItem<*,*>, newItem: BaseItem<*,*>) =
        oldItem == newItem

    override fun getChangePayload(oldItem: BaseItem<*,*>, newItem: BaseItem<*,*>): Any? {
        return oldItem.getChangePayload(newItem)
    }

}
