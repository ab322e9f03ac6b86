/*
 * Displays a cash-flow error message as plain text on a pill card row; the holder sets no click
 * handling.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import databinding.RowPillCard2Binding
import au.com.valrevan.dashboard.view.item.CashFlowErrorItem

class CashFlowErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CashFlowErrorItem>(inflater, LayoutIds.row_pill_card_2, parent) {

    private val binding: RowPillCard2Binding = RowPillCard2Binding.bind(itemView)

    /**
     * Each call overwrites the text, so a recycled holder shows only the latest message.
     */
    fun setContent(errorMessage: String) {
        binding.textView1.text = errorMessage
    }
}
