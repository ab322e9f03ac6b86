package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.CdrDisclosureOptionItem

/**
 * The account's CDR disclosure row: shows whether the account's data may be disclosed, and in edit
 * mode offers a change that is reported to a [CdrDisclosureClickListener].
 */
class CdrDisclosureOptionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CdrDisclosureOptionItem>(inflater, R.layout.item_cdr_disclosure_option, parent) {

    private val txtDisclosureOption: TextView by lazy { itemView.findViewById(R.id.txtCdrDisclosureOption) }
    private val btnChangeDisclosure: TextView by lazy { itemView.findViewById(R.id.btnCdrDisclosureChange) }

    fun setContent(isNonDisclosure: Boolean, showEditMode: Boolean, itemAdapterListener: ItemAdapterListener) {
        txtDisclosureOption.setText(
            if (isNonDisclosure) R.string.cdr_disclosure_option_non_disclosure else R.string.cdr_disclosure_option_disclosure
        )
        btnChangeDisclosure.visibility = if (showEditMode) View.VISIBLE else View.GONE
        // The listener is read at tap time; a tap is dropped when it does not handle disclosure.
        btnChangeDisclosure.setOnClickListener {
            (itemAdapterListener.get() as? CdrDisclosureClickListener)?.onCdrDisclosureOptionSelected()
        }
    }

    /**
     * Told when the user asks to change the account's disclosure option.
     */
    interface CdrDisclosureClickListener {
        fun onCdrDisclosureOptionSelected()
    }
}
