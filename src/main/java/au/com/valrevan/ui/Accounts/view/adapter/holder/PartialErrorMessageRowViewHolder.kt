package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.ui.Accounts.model.transaction.PartialErrorMessageTransactionItem
import app.cashback.view.BaseItemViewHolder

/**
 * The row a transaction list shows when only part of it could be loaded: the message of the
 * item's string resource.
 */
class PartialErrorMessageRowViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PartialErrorMessageTransactionItem>(inflater, R.layout.item_partial_error_message, parent) {

    private val txtMessage: TextView = itemView.findViewById(R.id.txtPartialErrorMessage)

    fun setContent(item: PartialErrorMessageTransactionItem) {
        txtMessage.setText(item.partialErrorMessageId)
    }
}
