/*
 * Wraps an error message as a list row; binding hands the holder both this item and the adapter
 * listener.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.FooterErrorViewHolder

/**
 * Transaction list Error footer item.
 */
class FooterErrorItem(message: String) :
    BaseItem<String, FooterErrorViewHolder>(message) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): FooterErrorViewHolder = FooterErrorViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: FooterErrorViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Returns the same string that the constructor passed up to the base item as its held value.
     */
    fun getMessage(): String = item
}
