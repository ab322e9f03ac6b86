/*
 * Binds a KeyValueItem's row data into an ImpactRowKeyValueView and reports taps on the root view
 * to the adapter listener, passing the holder's position. Both views are looked up once, lazily,
 * on first bind.
 */
package au.com.valrevan.telrario.keyvalue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tracing.ClickTracer

import app.cashback.view.BaseItemViewHolder

import app.res.ids2.StringIds
import app.res.ids2.ViewIds

import au.com.valrevan.telrario.listener.ItemAdapterListener

class KeyValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<KeyValueItem>(inflater, StringIds.itemKeyValue, parent) {

    private val rowKeyValueView: ImpactRowKeyValueView by lazy {
        itemView.findViewById<ImpactRowKeyValueView>(ViewIds.rowKeyValueView)
    }
    private val root: View by lazy {
        itemView.findViewById<View>(ViewIds.root)
    }

    fun setContent(item: KeyValueItem, itemAdapterListener: ItemAdapterListener) {
        rowKeyValueView.setContent(item.kv1)
        // Each bind replaces the listener, so a recycled holder reports clicks only to the most
        // recent listener.
        root.setOnClickListener { view ->
            traceSetContentClick(itemAdapterListener, this, view)
        }
        // Only the row view gets the enabled state; the root keeps its click listener either way.
        rowKeyValueView.isEnabled = item.kv1.isEnabled
    }

    // Wraps the click handling in enter/exit tracing calls.
    private fun traceSetContentClick(
        itemAdapterListener: ItemAdapterListener,
        keyValueViewHolder: KeyValueViewHolder,
        view: View
    ) {
        ClickTracer.onClickEnter(view)
        // The finally block makes the exit trace run even when the click handler throws.
        try {
            notifyClick(itemAdapterListener, keyValueViewHolder, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun notifyClick(
        itemAdapterListener: ItemAdapterListener,
        keyValueViewHolder: KeyValueViewHolder,
        view: View
    ) {
        // A null from get() drops the click. The position is read at click time, so it follows
        // moves since binding and can be RecyclerView.NO_POSITION for a removed row.
        itemAdapterListener.get()?.onClick(
            keyValueViewHolder.adapterPosition
        )

    }
}
