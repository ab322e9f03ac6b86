/*
 * Binds a two-column row. Each column's header and value come from a DoubleColumnTransactionItem,
 * and each column's visibility is set on every bind, so a recycled row never keeps the previous
 * item's state.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.DoubleColumnTransactionItem

/**
 * Two header and value pairs side by side. A column with neither header nor value is hidden.
 */
class DoubleColumnViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<DoubleColumnTransactionItem>(inflater, R.layout.item_double_column, parent) {

    /**
     * Views are looked up on first bind and then cached for the holder's lifetime.
     */
    private val column1: View by lazy { itemView.findViewById(R.id.column1) }
    private val txtHeader1: TextView by lazy { itemView.findViewById(R.id.txtHeader1) }
    private val txtValue1: TextView by lazy { itemView.findViewById(R.id.txtValue1) }
    private val column2: View by lazy { itemView.findViewById(R.id.column2) }
    private val txtHeader2: TextView by lazy { itemView.findViewById(R.id.txtHeader2) }
    private val txtValue2: TextView by lazy { itemView.findViewById(R.id.txtValue2) }

    fun setContent(item: DoubleColumnTransactionItem, itemAdapterListener: ItemAdapterListener) {
        txtHeader1.text = item.header1
        txtValue1.text = item.value1
        // INVISIBLE keeps the column's space, so column 2 stays in place when column 1 is empty.
        // Only null counts as empty: a header of "" still shows the column.
        column1.visibility = if (item.header1 == null && item.value1 == null) View.INVISIBLE else View.VISIBLE
        txtHeader2.text = item.header2
        txtValue2.text = item.value2
        column2.visibility = if (item.header2 == null && item.value2 == null) View.INVISIBLE else View.VISIBLE
    }
}
