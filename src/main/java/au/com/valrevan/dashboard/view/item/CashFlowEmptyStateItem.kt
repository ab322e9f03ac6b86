/*
 * Empty-state row for the cash flow list. It carries the message text and a forecast flag, which
 * the holder receives together with the listener.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowEmptyStateViewHolder

class CashFlowEmptyStateItem(
    private val emptyStateMessage: String,
    private val showForecastFeatureFlag: Boolean
) : BaseItem<String, CashFlowEmptyStateViewHolder>(emptyStateMessage) {

    /**
     * The id is the message's hash, so two empty-state rows with the same text share an id. The
     * forecast flag plays no part in it.
     */
    override fun getId(): Long {
        return emptyStateMessage.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: CashFlowEmptyStateViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(emptyStateMessage, showForecastFeatureFlag, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowEmptyStateViewHolder =
        CashFlowEmptyStateViewHolder(layoutInflater, parent)
}
