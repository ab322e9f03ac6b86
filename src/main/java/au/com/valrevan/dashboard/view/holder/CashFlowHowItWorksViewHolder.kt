/*
 * Shows the how-it-works text on a single-text row and makes the whole row clickable. The tap goes
 * through CashFlowAccountsViewHolder.AccountItemListener, so the listener that handles account
 * taps also handles this row.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import databinding.RowSingleText2Binding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CashFlowHowItWorksItem

class CashFlowHowItWorksViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CashFlowHowItWorksItem>(inflater, LayoutIds.row_single_text_2, parent) {

    private val binding: RowSingleText2Binding = RowSingleText2Binding.bind(itemView)

    fun setContent(casFlowHowItWorks: CashFlowHowItWorksItem.CashFlowHowItWorks, itemAdapterListener: ItemAdapterListener) {
        binding.messageText.text = casFlowHowItWorks.text
        // If get() yields null, or the listener is not an AccountItemListener, the tap has no
        // effect.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? CashFlowAccountsViewHolder.AccountItemListener)?.onHowItWorksClicked()
        }
    }
}
