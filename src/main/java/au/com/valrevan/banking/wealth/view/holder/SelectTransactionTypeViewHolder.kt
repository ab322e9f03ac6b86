/*
 * Shows a two-option radio row choosing between cash and investment transactions, and forwards
 * taps to whatever object the adapter listener supplies. setContent first sets the checked button
 * from the item's flag, then attaches the click handlers. The nested interface is the contract
 * that object must implement for taps to reach it.
 */
package au.com.valrevan.banking.wealth.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import au.com.valrevan.banking.wealth.view.item.SelectTransactionTypeItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.codes.Id
import app.codes.Layout2

class SelectTransactionTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SelectTransactionTypeItem>(inflater, Layout2.selectTransactionType, parent) {
    private val btnCash: RadioButton by lazy { itemView.findViewById<RadioButton>(Id.btnCash) }
    private val btnInvestment: RadioButton by lazy { itemView.findViewById<RadioButton>(Id.btnInvestment) }

    internal fun setContent(selectTransactionTypeItem: SelectTransactionTypeItem, itemAdapterListener: ItemAdapterListener) {
        btnCash.setOnClickListener(null)
        btnInvestment.setOnClickListener(null)

        // A true flag checks cash and a false flag checks investment.
        if (selectTransactionTypeItem.item) {
            btnCash.isChecked = true
        } else {
            btnInvestment.isChecked = true
        }

        // If the object from the listener does not implement TransactionTypeClickListener, the as?
        // cast yields null and the tap is ignored.
        btnCash.setOnClickListener {
            (itemAdapterListener.get() as? TransactionTypeClickListener)?.onClickCash()
        }

        btnInvestment.setOnClickListener {
            (itemAdapterListener.get() as? TransactionTypeClickListener)?.onClickInvestment()
        }
    }

    interface TransactionTypeClickListener {
        fun onClickCash()
        fun onClickInvestment()
    }
}
