/*
 * List row for one how-it-works text entry in cash flow. It wraps a Serializable record with a
 * single text field, which the holder renders with the listener.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowHowItWorksViewHolder
import java.io.Serializable

class CashFlowHowItWorksItem(item: CashFlowHowItWorksItem.CashFlowHowItWorks) :
    BaseItem<CashFlowHowItWorksItem.CashFlowHowItWorks, CashFlowHowItWorksViewHolder>(item) {

    override fun onBindViewHolder(holder: CashFlowHowItWorksViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowHowItWorksViewHolder =
            CashFlowHowItWorksViewHolder(layoutInflater, parent)

    /**
     * As a data class, two entries with equal text compare equal. Serializable lets the record be
     * stored wherever java.io.Serializable is required.
     */
    data class CashFlowHowItWorks(
        val text: String
    ) : Serializable
}
