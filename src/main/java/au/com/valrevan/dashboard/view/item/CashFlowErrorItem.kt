/*
 * Error row for the cash flow list that shows only a message. Its id is the message hash, so
 * identical messages yield identical ids.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowErrorViewHolder

class CashFlowErrorItem(
    private val errorMessage: String,
) : BaseItem<String, CashFlowErrorViewHolder>(errorMessage) {

    override fun getId(): Long {
        return errorMessage.hashCode().toLong()
    }

    /**
     * Only the text is bound; the listener is not passed, so this row gives its holder no
     * callback.
     */
    override fun onBindViewHolder(holder: CashFlowErrorViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(errorMessage)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowErrorViewHolder =
        CashFlowErrorViewHolder(layoutInflater, parent)
}
