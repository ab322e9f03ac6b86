/*
 * Wraps a trading summary of total change, percent change and cost price as one list row, bound by
 * passing itself to PortfolioVisionTradingSummaryViewHolder.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.wealth.view.holder.PortfolioVisionTradingSummaryViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable
import java.math.BigDecimal

class PortfolioVisionTradingSummaryItem(
    item: TradingSummaryData
) : BaseItem<PortfolioVisionTradingSummaryItem.TradingSummaryData,
        PortfolioVisionTradingSummaryViewHolder>(item) {

    /**
     * Same constant for every instance, whatever the summary values.
     */
    override fun getId(): Long = ID

    override fun onBindViewHolder(
        holderVisionTrading: PortfolioVisionTradingSummaryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holderVisionTrading.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup)
    : PortfolioVisionTradingSummaryViewHolder {
        return PortfolioVisionTradingSummaryViewHolder(layoutInflater, parent)
    }

    /**
     * Data class equality covers all three fields, and BigDecimal equals is scale-sensitive, so a
     * costPrice of 1.0 and one of 1.00 make two summaries unequal.
     */
    data class TradingSummaryData(
        val totalChangeOverTime: BigDecimal,
        val percentChangeOverTime: Float,
        val costPrice: BigDecimal
    ):Serializable {
        /**
         * Labels the output Data(...) rather than with the class name.
         */
        override fun toString(): String =
            "Data(totalChangeOverTime=$totalChangeOverTime, percentChangeOverTime=$percentChangeOverTime, costPrice=$costPrice)"
    }

    companion object {
        const val ID = 392048029384L
    }
}
