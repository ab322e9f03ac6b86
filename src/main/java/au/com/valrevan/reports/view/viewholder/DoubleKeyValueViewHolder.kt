/*
 * Binds a list row holding two key-value pairs, each with its own tap area. setContent fills both
 * halves from a DoubleKeyValueItem and forwards each tap, through the adapter listener, to an
 * OnDoubleKeyValueItem callback with the row's position.
 */
package au.com.valrevan.reports.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.ImpactRowsBinding
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.reports.view.item.DoubleKeyValueItem

class DoubleKeyValueViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : BaseItemViewHolder<DoubleKeyValueItem>(inflater, LayoutIds.doubleKeyValueItem, parent) {

    private val binding = ImpactRowsBinding.bind(itemView)

    private val rowKeyValueView1: ImpactRowKeyValueView
        get() = binding.rowKeyValue1

    private val rowKeyValueView2: ImpactRowKeyValueView
        get() = binding.rowKeyValue2

    private val view1: View
        get() = binding.view1

    private val view2: View
        get() = binding.view2

    fun setContent(item: DoubleKeyValueItem, itemAdapterListener: ItemAdapterListener) {
        rowKeyValueView1.setContent(item.kv1)
        // The listener is fetched and cast at tap time, as is adapterPosition; if get() returns no
        // OnDoubleKeyValueItem, the tap does nothing.
        view1.setOnClickListener { (itemAdapterListener.get() as? OnDoubleKeyValueItem)?.onClickKeyValue1(adapterPosition) }
        // A disabled view doesn't deliver taps to its click listener, so kv1.isEnabled decides
        // whether onClickKeyValue1 can fire.
        view1.isEnabled = item.kv1.isEnabled

        rowKeyValueView2.setContent(item.kv2)
        view2.setOnClickListener { (itemAdapterListener.get() as? OnDoubleKeyValueItem)?.onClickKeyValue2(adapterPosition) }
        view2.isEnabled = item.kv2.isEnabled
    }

    interface OnDoubleKeyValueItem {

        fun onClickKeyValue1(position: Int)

        fun onClickKeyValue2(position: Int)

    }
}
