/*
 * Binds a HeaderValueTransactionItem onto a RowKeyValueView. It resolves the header resource, sets
 * the texts, and chooses which icon views show. It also wires a row click to the adapter listener.
 * setContent runs on every bind, so each call resets the icon visibility and the click listener
 * for the item now shown.
 */
package au.com.valrevan.widget.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.KeyValueRowBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.widget.RowKeyValueView
import au.com.valrevan.widget.item.HeaderValueTransactionItem

class HeaderValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HeaderValueTransactionItem>(inflater, LayoutIds.item_header_value, parent) {


    private val binding: KeyValueRowBinding = KeyValueRowBinding.bind(itemView)
    val mRowKeyValueView: RowKeyValueView get() = binding.row

    fun setContent(item: HeaderValueTransactionItem, itemAdapterListener: ItemAdapterListener) {
        // getString throws Resources.NotFoundException if the header is not a valid string id.
        val header = itemView.resources.getString(item.header)
        mRowKeyValueView.bind(header, item.value, item.subValue, item.description)
        if (item.leftIcon != null) {
            mRowKeyValueView.setLeftIcon(item.leftIcon as Int)
        } else {
            mRowKeyValueView.hideLeftIcon()
        }
        // The same drawable goes into both the filtered and the non-filtered icon view, and
        // iconFiltered then decides which one is visible; without a right icon, both are hidden.
        if (item.rightIcon != null) {
            mRowKeyValueView.setIcon(item.rightIcon as Int)
            mRowKeyValueView.setNonFilteredIcon(item.rightIcon as Int)
            if (item.iconFiltered) {
                mRowKeyValueView.setVisibilityIcon(View.VISIBLE)
                mRowKeyValueView.setVisibilityNonFilteredIcon(View.GONE)
            } else {
                mRowKeyValueView.setVisibilityIcon(View.GONE)
                mRowKeyValueView.setVisibilityNonFilteredIcon(View.VISIBLE)
            }
        } else {
            mRowKeyValueView.setVisibilityIcon(View.GONE)
            mRowKeyValueView.setVisibilityNonFilteredIcon(View.GONE)
        }
        // Passed through even when null, so the row receives the current item's tooltip state on
        // every bind.
        mRowKeyValueView.setTooltipIcon(item.tooltipIcon)

        // Replaces any earlier listener; adapterPosition is read at click time, and if get()
        // yields null the click is ignored.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(itemView, adapterPosition)
        }
    }

}
