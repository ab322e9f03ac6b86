/*
 * Binds an asset allocation item to a pie chart group view, converting each data entry into
 * ChartData in the same order and passing the item's animate flag. The flag is then cleared so
 * only the item's first bind animates. The disclaimer is shown or hidden from the item.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.codes.Id
import app.codes.Layout2
import au.com.valrevan.banking.wealth.view.item.AssetAllocationItem
import au.com.valrevan.widget.PieChartGroupView

class AssetAllocationViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<AssetAllocationItem>(inflater, Layout2.item_asset_allocation, parent) {

    private val pieChartGroupView: PieChartGroupView by lazy { itemView.findViewById<PieChartGroupView>(Id.pie_chart_group_view) }

    internal fun setContent(assetAllocationItem: AssetAllocationItem) {
        pieChartGroupView.setData(
                assetAllocationItem.data.map {
                    PieChartGroupView.ChartData(it.title, it.startingAngle, it.percentage, it.txtUnselected, it.txtSelected, it.isSelected)
                },
                assetAllocationItem.animate
        )

        // Only animate the chart on the first bind
        if (assetAllocationItem.animate) assetAllocationItem.animate = false

        // Looked up on every bind rather than kept, with visibility set both ways so a reused row
        // drops the previous item's state.
        itemView.findViewById<View>(Id.disclaimer).apply {
            visibility = if (assetAllocationItem.showDisclaimer) View.VISIBLE else View.GONE
        }
    }
}
