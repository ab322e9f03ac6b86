/*
 * Inflates the shared-data history row layout and binds its views. setContent wires the "view
 * history" control so that each tap looks up the adapter's listener and forwards the tap as
 * onViewHistoryClicked.
 */
package au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.items

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import binding.CdrSharedDataHistoryBinding
import dashboard.DashboardItemClickAdapter
import res.LayoutIds
import app.cashback.view.BaseItemViewHolder

class CdrSharedDataHistoryViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CdrSharedDataHistoryItem>(
    inflater,
    LayoutIds.itemCdrSharedDataHistory,
    parent
) {
    private val binding: CdrSharedDataHistoryBinding = CdrSharedDataHistoryBinding.bind(itemView)

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        // The listener is looked up at tap time; if it is not a DashboardItemClickAdapter, the tap
        // does nothing. Binding again replaces the previous click listener.
        binding.viewHistory.setOnClickListener {
            (itemAdapterListener.get() as? DashboardItemClickAdapter)?.onViewHistoryClicked()
        }
    }
}
