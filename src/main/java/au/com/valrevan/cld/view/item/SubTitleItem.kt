/*
 * List entry for a subtitle string. It creates a SubTitleViewHolder and binds the string to it.
 */
package au.com.valrevan.cld.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.holder.SubTitleViewHolder

class SubTitleItem(subTitle: String) : BaseItem<String, SubTitleViewHolder>(subTitle) {

    /**
     * Equal subtitle texts give equal ids, because String.hashCode depends only on content.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SubTitleViewHolder {
        return SubTitleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SubTitleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
