/*
 * Provides a blank header row whose view comes entirely from EmptyHeaderViewHolder. Binding sets
 * nothing, and the id is the constant ID.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.EmptyHeaderViewHolder

/*
 * This custom item is used to create scroll header
 * at the top
 */
class EmptyHeaderItem : BaseItem<String, EmptyHeaderViewHolder>(TAG) {

    companion object {
        const val TAG = "EmptyHeaderItem"
        const val ID = 49823749827L
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyHeaderViewHolder = EmptyHeaderViewHolder(layoutInflater, parent)

    /**
     * There is nothing to bind, since the item holds only its constant tag.
     */
    override fun onBindViewHolder(
        holder: EmptyHeaderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
    }

    /**
     * Every instance returns the same constant id.
     */
    override fun getId() = ID
}
