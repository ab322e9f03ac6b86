/*
 * Models an empty-state row that carries a title string. It creates an EmptyViewHolder with the
 * default layout and binds by handing itself over, so the holder shows the title. The class is
 * open so subclasses can change the layout.
 */
package au.com.valrevan.picker.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.picker.view.holder.EmptyViewHolder

open class EmptyItem(title: String) : BaseItem<String, EmptyViewHolder>(title) {
    /**
     * The id is a fixed constant, so every EmptyItem and every subclass of it shares one id.
     */
    override fun getId(): Long {
        return 583673312
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: EmptyViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }
}
