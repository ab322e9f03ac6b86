/*
 * Header/value row for additional details, shown with the row's icon hidden.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.KeyValueRowBinding
import au.com.valrevan.account.view.item.AdditionalDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.RowKeyValueView
import au.com.valrevan.widget.item.HeaderValueTransactionItem

class AdditionalDetailsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HeaderValueTransactionItem>(inflater, LayoutIds.key_value_row, parent) {

    /**
     * View binding over the key_value_row layout; mRowKeyValueView reads its row field on every
     * access.
     */
    private val binding = KeyValueRowBinding.bind(itemView)
    val mRowKeyValueView: RowKeyValueView
        get() = binding.row

    /**
     * Hides the icon on every bind, so a recycled row never shows one.
     */
    fun setContent(item: AdditionalDetailsItem, itemAdapterListener: ItemAdapterListener) {
        mRowKeyValueView.bind(item.header, item.value)
        mRowKeyValueView.setVisibilityIcon(View.GONE)
        // Passes the whole row view along with the position; the listener is looked up at click
        // time and nothing happens if get() returns null.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(itemView, adapterPosition)
        }
    }
}
