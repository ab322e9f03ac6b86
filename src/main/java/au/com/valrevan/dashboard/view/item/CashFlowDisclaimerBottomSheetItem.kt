/*
 * Shows cash flow disclaimer content inside a bottom-sheet list. The item keeps the disclaimer
 * data and, on bind, passes it with the adapter listener to a holder it inflates itself.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.ui.CashFlowDisclaimerItemData
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowDisclaimerBottomSheetViewHolder

class CashFlowDisclaimerBottomSheetItem(private val cashFlowDisclaimerBottomItemData: CashFlowDisclaimerItemData) :
    BaseItem<CashFlowDisclaimerItemData, CashFlowDisclaimerBottomSheetViewHolder>(cashFlowDisclaimerBottomItemData) {

    /**
     * There is no getId override, so the id is whatever BaseItem provides rather than one derived
     * from the disclaimer data.
     */
    override fun onBindViewHolder(
        holder: CashFlowDisclaimerBottomSheetViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(cashFlowDisclaimerBottomItemData, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowDisclaimerBottomSheetViewHolder =
        CashFlowDisclaimerBottomSheetViewHolder(layoutInflater, parent)
}
