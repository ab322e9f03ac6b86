/*
 * Binds a dropdown row: a label plus a Spinner whose options sit behind a hint entry from
 * HintSpinnerAdapter. Each bind builds a fresh adapter, restores the item's saved value, then
 * attaches a DropDownSelectionListener that reports later picks through ValueSelectedListener.
 */
package au.com.valrevan.payment.view.holder

import adapters.HintSpinnerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import au.com.valrevan.account.view.item.DropDownImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import resources.LayoutIds
import resources.ViewIds

class DropDownImpactViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<DropDownImpactItem>(inflater, LayoutIds.itemDropDownImpact, parent) {

    val txtLabel: TextView = itemView.findViewById(ViewIds.txtLabel)
    val spinner: Spinner = itemView.findViewById(ViewIds.spinner)

    fun setContent(item: DropDownImpactItem, itemAdapterListener: ItemAdapterListener) {
        txtLabel.text = item.title

        val adapter = ArrayAdapter<String>(itemView.context, LayoutIds.itemSpinner, item.options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val hintAdapter = HintSpinnerAdapter(adapter, LayoutIds.itemSpinnerHint, item.hint, context = itemView.context)
        // The previous listener still holds the item from an earlier bind, so it is detached
        // before the adapter and selection change.
        spinner.setOnItemSelectedListener(null)
        spinner.adapter = hintAdapter

        // The hint takes position 0, so option positions are shifted by one
        item.value?.let {
            // For options ["A","B"] and value "B" this selects position 2; a value missing from
            // options gives -1 + 1 = 0, which shows the hint.
            spinner.setSelection(item.options.indexOfFirst { value -> value == it } + 1)
        }

        spinner.setOnItemSelectedListener(DropDownSelectionListener(item, itemAdapterListener, this))
    }

    interface ValueSelectedListener {
        fun onValueSelected(position: Int, value: String)
    }
}
