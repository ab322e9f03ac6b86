/*
 * Binds an amount entry row. The field is filled from the item's BigDecimal as formatted currency,
 * and each edit is parsed back into item.text and passed to a SearchAmountListener. setContent
 * detaches the old watcher, writes the value, and then attaches a new watcher. This order keeps a
 * recycled holder from writing into the item it showed before. The clear button sets the value to
 * null and also tells the listener that the search was cleared.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import app.cashback.view.BaseItemViewHolder
import app.util3.CurrencyFormatter
import app.util3.setVisibleOrInvisible

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.EnterAmountPurchaseItem
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.SimpleTextWatcher
import marketplace.listeners.SearchAmountListener

import java.math.BigDecimal

class EnterAmountPurchaseViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup) :
    BaseItemViewHolder<EnterAmountPurchaseItem>(inflater, R.layout.item_enter_amount_purchase, parent) {

    val txtSearch by lazy { itemView.findViewById<AmountEditText>(R.id.txt_search) }
    val imgcClearText by lazy { itemView.findViewById<ImageView>(R.id.img_clear_text) }
    private var textWatcher: EnterAmountPurchaseTextWatcher? = null

    /**
     * null becomes an empty field; any other value goes through CurrencyFormatter.formatAmount
     * before it is shown.
     */
    private fun updateValue(value: BigDecimal?) {
        val displayString = when(value) {
            null -> {
                ""
            }
            else -> {
                CurrencyFormatter.formatAmount(value)
            }
        }
        txtSearch.setText(displayString)
    }

    internal fun setContent(item: EnterAmountPurchaseItem, listener: ItemAdapterListener) {
        txtSearch.setHint(item.hint)
        txtSearch.setLengthFilter(12)
        textWatcher?.let { txtSearch.removeTextChangedListener(it) }
        updateValue(item.text)
        txtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // The watcher captures this bind's item and listener, so it must be created again on every
        // bind rather than reused.
        textWatcher = EnterAmountPurchaseTextWatcher(item, this, listener)
        txtSearch.addTextChangedListener(textWatcher)
        imgcClearText.setOnClickListener{

            // updateValue then calls setText while the watcher is attached, so onAmountEntered
            // fires before onClickClearSearch.
            item.text = null
            updateValue(item.text)
            (listener.get() as? SearchAmountListener)?.onClickClearSearch()
        }
    }

    class EnterAmountPurchaseTextWatcher(
        private val item: EnterAmountPurchaseItem,
        private val holder: EnterAmountPurchaseViewHolder,
        private val listener: ItemAdapterListener) : SimpleTextWatcher() {

        /**
         * Runs on every edit, including when the clear button's setText rewrites the field; the
         * text set while the row is bound is not reported.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // Text that does not parse after cleaning gives null rather than throwing, so
            // item.text can be null while the field shows text.
            item.text = CurrencyFormatter.cleanAmount(text).toBigDecimalOrNull()
            // The clear button is visible only while the field has any text.
            holder.imgcClearText.setVisibleOrInvisible(s.isNotEmpty())
            (listener.get() as? SearchAmountListener)?.onAmountEntered(item.text)
        }
    }
}
