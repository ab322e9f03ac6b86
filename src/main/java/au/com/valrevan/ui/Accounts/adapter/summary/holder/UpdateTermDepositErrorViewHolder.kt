/*
 * Shows a term deposit update error as the text of the layout's txtError view, and the inflater
 * and parent may be null and are passed straight to BaseItemViewHolder.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.ui.Accounts.adapter.summary.UpdateTermDepositErrorItem
import databinding.SearchFilterValues
import app.resources5.LayoutIds
import app.cashback.view.BaseItemViewHolder

/**
 * View holder for the term deposit update error item
 */
class UpdateTermDepositErrorViewHolder(
    inflater: LayoutInflater?,
    parent: ViewGroup?
) : BaseItemViewHolder<UpdateTermDepositErrorItem>(inflater, LayoutIds.item_update_term_deposit_error, parent) {

    private val binding: SearchFilterValues = SearchFilterValues
        .bind(itemView)

    private fun getTxtBody(): TextView {
        return binding.txtError
    }

    /**
     * The error text is overwritten on every bind, so recycled rows show the current message.
     */
    fun setContent(error: String) {
        getTxtBody().text = error
    }
}
