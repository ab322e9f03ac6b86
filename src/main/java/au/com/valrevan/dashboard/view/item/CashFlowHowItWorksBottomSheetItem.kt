/*
 * Row for the cash flow how-it-works bottom sheet. It keeps the how-it-works data and creates its
 * own holder. On bind it passes that data and the adapter listener to the holder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.ui.CashFlowHowItWorksItemData
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowHowItWorksBottomSheetViewHolder

class CashFlowHowItWorksBottomSheetItem(private val cashFlowHowItWorksBottomItemData: CashFlowHowItWorksItemData) :
    BaseItem<CashFlowHowItWorksItemData, CashFlowHowItWorksBottomSheetViewHolder>(cashFlowHowItWorksBottomItemData) {

    /**
     * getId is not overridden, so the id comes from BaseItem's default rather than from the data.
     */
    override fun onBindViewHolder(
        holder: CashFlowHowItWorksBottomSheetViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(cashFlowHowItWorksBottomItemData, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowHowItWorksBottomSheetViewHolder =
        CashFlowHowItWorksBottomSheetViewHolder(layoutInflater, parent)
}
