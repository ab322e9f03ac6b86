/*
 * Shows an empty-state message on a pill card and makes its value text start account selection. A
 * tap passes the flag given at bind time to the listener if that listener implements
 * SelectAccountListener; otherwise the tap does nothing.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import databinding.RowPillCardBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CashFlowErrorItem

class CashFlowEmptyStateViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CashFlowErrorItem>(inflater, LayoutIds.row_pill_card, parent) {

    private val binding: RowPillCardBinding = RowPillCardBinding.bind(itemView)

    fun setContent(
        emptyStateMessage: String,
        showForecastFeatureFlag: Boolean,
        itemAdapterListener: ItemAdapterListener
    ) {
        binding.titleText.text = emptyStateMessage
        // The lambda captures this bind's flag, so the listener receives the value from the latest
        // setContent call.
        binding.valueText.setOnClickListener {
            (itemAdapterListener.get() as? SelectAccountListener)
                ?.onSelectAccountClicked(showForecastFeatureFlag)
        }
    }

    interface SelectAccountListener {

        fun onSelectAccountClicked(showForecastFeatureFlag: Boolean)
    }
}
