/*
 * Turns Spinner selections into option text for a DropDownImpactViewHolder row and forwards it,
 * with the row's current adapter position, to the ItemAdapterListener target when that target
 * implements ValueSelectedListener.
 */
package au.com.valrevan.payment.view.holder

import android.view.View
import android.widget.AdapterView
import ap.a_2
import au.com.valrevan.account.view.item.DropDownImpactItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class DropDownSelectionListener(private val item: DropDownImpactItem,
                                private val listener: ItemAdapterListener,
                                private val holder: DropDownImpactViewHolder) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, adapterPos: Int, id: Long) {
        a_2.s(view, adapterPos)
        // The finally block runs the closing call even when the lookup or callback throws;
        // adapterPos 3 reads options[2].
        try {
            // Position 0 is the hint, so it maps to no option
            (adapterPos - 1).takeIf { it >= 0 }?.let { index ->
                val selection = item.options[index]
                (listener.get() as? DropDownImpactViewHolder.ValueSelectedListener)?.onValueSelected(holder.adapterPosition, selection)
            }
        } finally {
            a_2.t()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
