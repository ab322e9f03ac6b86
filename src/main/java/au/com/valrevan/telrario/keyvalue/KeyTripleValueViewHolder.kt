/*
 * Holds the views of a three-value key-value row, found lazily in item_key_triple_value_view.
 * Binding routes a tap on the root to the adapter listener.
 */
package au.com.valrevan.telrario.keyvalue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import res.R
import au.com.valrevan.telrario.listener.ItemAdapterListener

class KeyTripleValueViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<KeyTripleValueItem>(inflater, R.layout.item_key_triple_value_view, parent) {

    private val rowKeyValueView by lazy { itemView.findViewById<ImpactRowKeyValueView>(R.id.rkvv) }
    private val txtValue2 by lazy { itemView.findViewById<TextView>(R.id.txtValue2) }
    private val txtValue3 by lazy { itemView.findViewById<TextView>(R.id.txtValue3) }
    private val root by lazy { itemView.findViewById<View>(R.id.root) }

    fun setContent(item: KeyTripleValueItem, itemAdapterListener: ItemAdapterListener) {
        item.data!!.run {
            rowKeyValueView
        }
        // Each bind replaces the previous listener on root. The position is read only when the tap
        // happens, so it follows the row if it has moved since binding.
        root.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
