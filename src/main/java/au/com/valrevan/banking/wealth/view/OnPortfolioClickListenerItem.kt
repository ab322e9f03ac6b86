/*
 * Base listener for portfolio lists that combines the dashboard item callbacks with asset-click,
 * graph-toggle and wealth-options callbacks. The generic dashboard events (item and header clicks,
 * swipe dismissals, more-options) are empty, and getRecyclerView returns null. A concrete subclass
 * therefore only has to supply hideGraph, showGraph, onClickAlertCard and onClickAsset.
 */
package au.com.valrevan.banking.wealth.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wealth.view.holder.AssetViewHolder
import au.com.valrevan.banking.wealth.view.holder.PortfolioBalanceHistoryViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class OnPortfolioClickListenerItem : OnItemClickDashboardItem, AssetViewHolder.AssetClickListener,
    PortfolioBalanceHistoryViewHolder.GraphToggleListener, PortfolioBalanceHistoryViewHolder.WealthOptionsListener {

    override fun onClick(view: View?, position: Int) { }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) { }

    override fun getRecyclerView(): RecyclerView? = null

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) { }

    override fun onClick(position: Int) { }

    override fun onShowMoreWealthOptions() { }

    /**
     * Redeclaring these interface methods as abstract makes every concrete subclass handle graph
     * visibility itself.
     */
    abstract override fun hideGraph()

    abstract override fun onClickAlertCard()

    abstract override fun onClickAsset(assetId: Long, position: Int)

    abstract override fun showGraph()
}
