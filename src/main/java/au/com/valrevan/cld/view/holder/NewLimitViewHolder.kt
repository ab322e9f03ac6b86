/*
 * Turns an amount field into live input for whatever the adapter listener's get() returns. Each
 * text change has its currency formatting removed, is parsed to a Long and is sent through
 * onAmountEntered. The keyboard's Done action sends onConfirm. setContent runs on every bind and
 * replaces the previous watcher, so a recycled holder reports only to its current listener. If
 * get() is not an AmountCallback, both callbacks are skipped without error.
 */
package au.com.valrevan.cld.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.amount.AmountCallback
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.item.NewLimitItem
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.SimpleTextWatcher
import app.util3.CurrencyFormatter
import logging.Logger

class NewLimitViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<NewLimitItem>(inflater, LayoutIds.newLimitItem, parent) {

    private val txtAmount : AmountEditText = itemView.findViewById(ViewIds.txtAmount)

    /**
     * Kept so the next bind can detach it; null before the first bind.
     */
    private var amountTextWatcher : AmountTextWatcher? = null

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        txtAmount.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // Passes the MAX_NUMBER_ALLOWED limit (12) to the field's length filter.
        txtAmount.setLengthFilter(MAX_NUMBER_ALLOWED)
        // Without this removal, rebinds would stack watchers, and each keystroke would be reported
        // once per bind.
        amountTextWatcher?.let { txtAmount.removeTextChangedListener(it) }
        amountTextWatcher = AmountTextWatcher(itemAdapterListener)
        txtAmount.addTextChangedListener(amountTextWatcher)
        // Returning true marks Done as handled; any other action returns false so the default
        // handling still runs.
        txtAmount.setOnEditorActionListener { view, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                (itemAdapterListener.get() as? AmountCallback)?.onConfirm()
                return@setOnEditorActionListener true
            }
            else{
                return@setOnEditorActionListener false
            }
        }
        // Requests focus on every bind.
        txtAmount.requestFocus()
    }

    class AmountTextWatcher(private val listener: ItemAdapterListener) : SimpleTextWatcher() {

        override fun onTextChanged(amount: CharSequence?, start: Int, before: Int, count: Int) {
            amount?.let {
                // toLongOrNull below gives null for empty or non-numeric text, so the callback
                // receives null instead of an exception being thrown.
                val amountString = CurrencyFormatter.removeFormatting(amount.toString())
                Logger.instance.tag("NewCreditLimit").log("amount changed to $amount")
                (listener.get() as? AmountCallback)?.onAmountEntered(amountString.toLongOrNull())
            }
        }
    }

    companion object {
        const val TAG = "NewLimitHolder"
        const val MAX_NUMBER_ALLOWED = 12
    }


}
