/*
 * Binds a trading summary item to a list row, showing its cost price and a combined total-change
 * line. setContent reads all three figures from the item's wrapped summary. Both text views are
 * looked up lazily, on their first use inside setContent.
 */
package au.com.valrevan.banking.wealth.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.banking.wealth.view.item.PortfolioVisionTradingSummaryItem
import app.core.AmountFormatter
import app.util3.DateUtils
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes

class PortfolioVisionTradingSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<PortfolioVisionTradingSummaryItem>(inflater, Layout2.portfolioVisionTradingSummary, parent) {

    private val txtCostPrice: TextView by lazy { itemView.findViewById<TextView>(Id.txtCostPrice) }

    private val txtTotalChange: TextView by lazy { itemView.findViewById<TextView>(Id.txtTotalChange) }

    internal fun setContent(portfolioVisionTradingSummaryItem: PortfolioVisionTradingSummaryItem) {
        val tradingSummary = portfolioVisionTradingSummaryItem.item
        val totalChangeOverTime = tradingSummary.totalChangeOverTime
        val percentChangeOverTime = tradingSummary.percentChangeOverTime
        val costPrice = tradingSummary.costPrice

        txtCostPrice.text = DateUtils.formatBalance(costPrice)

        // Two decimal places in the default locale, so 5.678 shows as "5.68". Only the first
        // element of the amount formatter's result goes into the string, together with this
        // percentage.
        val percentString = "%.2f".format(percentChangeOverTime)
        val strChange = AmountFormatter.format(totalChangeOverTime).first
        txtTotalChange.text = itemView.resources.getString(StringRes.tradingSummaryTotalChange, strChange, percentString)
    }
}
