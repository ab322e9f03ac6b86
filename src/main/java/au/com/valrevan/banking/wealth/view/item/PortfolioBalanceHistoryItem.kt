/*
 * Wraps a balance history graph as one list row together with the previous graph, a wallpaper
 * bitmap and display flags, and binds it by passing itself and the adapter listener to
 * PortfolioBalanceHistoryViewHolder.
 */
package au.com.valrevan.banking.wealth.view.item

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup

import app.balance.graph.BalanceHistoryGraph
import au.com.valrevan.banking.wealth.view.holder.PortfolioBalanceHistoryViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class PortfolioBalanceHistoryItem(
    newGraph: BalanceHistoryGraph,
    val previousGraph: BalanceHistoryGraph?,
    val showGraph: Boolean = true,
    val wallPaperBitmap: Bitmap,
    val showAlertBanner: Boolean = false
) : BaseItem<BalanceHistoryGraph, PortfolioBalanceHistoryViewHolder>(newGraph) {

    /**
     * Mutable flag held on the item; it is not part of equals or hashCode.
     */
    var hasAnimated = false

    /**
     * Beyond the base comparison only showGraph and showAlertBanner are compared, so previousGraph
     * and wallPaperBitmap never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PortfolioBalanceHistoryItem) return false
        if (!super.equals(other)) return false

        if (showGraph != other.showGraph) return false
        if (showAlertBanner != other.showAlertBanner) return false

        return true
    }

    /**
     * Every instance returns the same constant, so the id does not change when the graph or flags
     * do.
     */
    override fun getId(): Long {
        return ID
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + showGraph.hashCode()
        result = 31 * result + showAlertBanner.hashCode()
        return result
    }

    override fun onBindViewHolder(holder: PortfolioBalanceHistoryViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PortfolioBalanceHistoryViewHolder {
        return PortfolioBalanceHistoryViewHolder(layoutInflater, parent)
    }

    companion object{
        const val ID = 8272983902309L
    }
}
