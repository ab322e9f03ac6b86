/*
 * Binds a date row in the same item framework: the display string is both the item's data and what
 * the holder shows, along with the info-icon flag and an optional top-margin resource id.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.TransactionDateItemViewHolder

class TransactionDateItem(
    private val displayDate: String,
    val marginTopResId: Int? = null,
    private val showInfoIcon: Boolean
) : BaseItem<String, TransactionDateItemViewHolder>(displayDate) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ) = TransactionDateItemViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: TransactionDateItemViewHolder, itemAdapterListener: ItemAdapterListener
    ) {
        // A null marginTopResId is passed on as null, and the holder decides how to handle it.
        holder.setContent(displayDate, showInfoIcon, marginTopResId, itemAdapterListener)
    }
}
