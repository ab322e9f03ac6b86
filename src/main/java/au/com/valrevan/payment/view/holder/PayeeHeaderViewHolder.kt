/*
 * Holds only the header TextView of a payee list, reached through TextBinding; there is no
 * setContent, so whoever binds the row sets mTxtHeader's text directly.
 */
package au.com.valrevan.payment.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.payment.view.item.AddressBookPayeeHeaderItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.TextBinding
import resources.LayoutIds

class PayeeHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<AddressBookPayeeHeaderItem>(inflater, LayoutIds.itemPayeeHeader, parent) {
    private val binding: TextBinding = TextBinding.bind(itemView)
    val mTxtHeader: TextView
        get() = binding.text
}
