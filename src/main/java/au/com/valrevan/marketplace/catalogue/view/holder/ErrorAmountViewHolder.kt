/*
 * Shows an error row that copies the message from the ErrorAmountEnteredItem on each bind; the
 * TextView is looked up lazily, once, on first use.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import app.cashback.view.BaseItemViewHolder

import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.ErrorAmountEnteredItem

class ErrorAmountViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
) : BaseItemViewHolder<ErrorAmountEnteredItem>(inflater, R.layout.item_error_amount, parent) {
    private val mTxt by lazy { itemView.findViewById<TextView>(R.id.txt_error_message) }

    fun setContent(item: ErrorAmountEnteredItem) {
        mTxt.text = item.message
    }
}
