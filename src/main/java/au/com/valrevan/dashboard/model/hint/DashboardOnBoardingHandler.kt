/*
 * Supplies the dashboard's onboarding hints. The list of tips comes from the screen tool tip
 * model. A private helper builds a tooltip anchor for a RecyclerView row, and pops the tooltip
 * only when that anchor is visible. The per-row hook always returns false. Each popup gets a
 * TooltipCallback, which reports show and user-close events back to the same model.
 */
package au.com.valrevan.dashboard.model.hint

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.OnBoardingHandlerImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import app.dashboard.widget.DashboardItemsMapper
import fu.u_2
import popup.InfoPopupHelper
import app.dashboard5.AutoTooltipManager
import io.reactivex.Single

/**
 * The tool tip model is shared, so whatever it records through TooltipCallback decides the next
 * list returned by getHintListToShow.
 */
class DashboardOnBoardingHandler(
    val toolTipModel: ScreenToolTipModel,
    val dashboardItemProvider: DashboardItemsMapper,
    uiScheduler: u_2,
    ioScheduler: u_2
) : OnBoardingHandlerImpl(
    uiScheduler, ioScheduler
) {

    /**
     * The mapper turns the row into the view the popup anchors to, and the popup is placed by
     * gravity.
     */
    private fun showHint(
        item: TooltipItem,
        viewholder: RecyclerView.ViewHolder,
        gravity: InfoPopupHelper.TooltipPosition
    ) {
        val container = dashboardItemProvider.createTooltipView(viewholder, item)
        // A hidden anchor shows no popup, so the item is not marked as shown either.
        if (container.isVisible) {
            AutoTooltipManager.showTooltip(
                AutoTooltipManager.SCOPE_DASHBOARD, item, container, gravity, TooltipCallback(
                    toolTipModel, item
                )
            )
        }
    }

    override fun showHintOnViewHolder(
        item: TooltipItem, viewholder: RecyclerView.ViewHolder, adapterPosition: Int
    ): Boolean {
        // Returns false for every item and row position, without touching the view holder.
        return false
    }

    override fun getHintListToShow(): Single<List<TooltipItem>> {
        return toolTipModel.getTipsToShow()
    }

    companion object {
        const val TAG = "DashboardOnBoarding"
    }
}
