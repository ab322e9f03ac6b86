package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.model.transaction.ToggleTransactionItem

/**
 * A row with a header and a switch. Flipping the switch asks the adapter's listener, when it is a
 * [ToggleChangeListener], whether the new state stands; when it does the item keeps the new state,
 * otherwise the switch is put back.
 */
class ToggleRowViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ToggleTransactionItem>(inflater, R.layout.item_toggle_row, parent) {

    private val txtHeader: TextView by lazy { itemView.findViewById(R.id.txtToggleHeader) }
    private val switchToggle: CompoundButton by lazy { itemView.findViewById(R.id.switchToggle) }

    fun setContent(item: ToggleTransactionItem, itemAdapterListener: ItemAdapterListener) {
        txtHeader.text = item.header
        // The old listener is cleared first, so setting the bound state does not report a flip.
        switchToggle.setOnCheckedChangeListener(null)
        switchToggle.isChecked = item.isToggleOn
        switchToggle.isEnabled = item.isEnabled
        switchToggle.setOnCheckedChangeListener { button, isChecked ->
            val listener = itemAdapterListener.get() as? ToggleChangeListener
            if (listener != null && listener.onToggle(isChecked, adapterPosition)) {
                item.setToggleOn(isChecked)
            } else {
                button.setOnCheckedChangeListener(null)
                button.isChecked = item.isToggleOn
                setContent(item, itemAdapterListener)
            }
        }
    }

    /**
     * Told when a row's switch is flipped; the answer says whether the new state stands.
     */
    interface ToggleChangeListener {
        fun onToggle(toggleOn: Boolean, position: Int): Boolean
    }
}
