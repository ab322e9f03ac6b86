/*
 * Describes a divider row whose tag, start and end margins and layout resource are packed into one
 * serializable ItemData payload, which chooses the layout when the holder is created and is handed
 * to it again on bind.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.DividerViewHolder
import app.res.ids2.StringIds
import java.io.Serializable

class DividerItem : BaseItem<DividerItem.ItemData, DividerViewHolder> {

    constructor(tag: String, marginStart: Int = 0, marginEnd: Int = 0) :
            super(ItemData(tag, marginStart, marginEnd, StringIds.divider))

    constructor(tag: String, marginStart: Int = 0, marginEnd: Int = 0, layoutId: Int = StringIds.divider) :
            super(ItemData(tag, marginStart, marginEnd, layoutId))

    /**
     * The data class toString lists tag, both margins and layoutId, so dividers equal in all four
     * fields share an id.
     */
    override fun getId(): Long
        = (DividerItem::class.java.simpleName + item.toString()).hashCode().toLong()

    override fun onBindViewHolder(holder: DividerViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DividerViewHolder {
        return DividerViewHolder(layoutInflater, item.layoutId, parent)
    }


    /**
     * Serializable as the base item's payload type requires; its generated toString feeds getId.
     */
    data class ItemData(val tag: String, val marginStart: Int, val marginEnd: Int, val layoutId: Int) : Serializable
}
