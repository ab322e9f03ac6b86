/*
 * Dashboard widget row for the cash flow summary. The widget data supplies both the item and the
 * WidgetDto that is handed to WidgetItem.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dashboard.ui.CashFlowWidgetData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowViewHolder

class CashFlowItem(cashFlowWidgetData: CashFlowWidgetData) :
    WidgetItem<CashFlowWidgetData, CashFlowViewHolder>(cashFlowWidgetData, cashFlowWidgetData.widget) {

    override fun onBindViewHolder(holder: CashFlowViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Passes the whole data object and also several of its fields separately: tab position,
        // summary config, forecast flag and kronosNow. All are read from the same item at bind
        // time.
        holder.setContent(
            item,
            itemAdapterListener,
            item.tabPosition,
            item.cashFlowSummaryConfig,
            item.showForecastFeatureFlag,
            item.kronosNow
        )
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowViewHolder =
        CashFlowViewHolder(layoutInflater, parent)
}
