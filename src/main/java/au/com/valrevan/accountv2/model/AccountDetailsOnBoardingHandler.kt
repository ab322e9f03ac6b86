/*
 * Runs onboarding tooltips on the account details screen, building on OnBoardingHandlerImpl with
 * the given UI and IO schedulers. Both the list of tips to show and whether one tip may show come
 * as Single results from accountDetailsScreenToolTipModel. Tips are displayed through
 * AutoTooltipManager in the account details scope, each with a TooltipCallback bound to the same
 * model and item.
 */
package au.com.valrevan.accountv2.model

import accountitems.TransactionListMapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard5.AutoTooltipManager
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel
import au.com.valrevan.dashboard.model.hint.TooltipCallback
import au.com.valrevan.onboarding.model.tooltip.OnBoardingHandlerImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import popup.InfoPopupHelper
import io.reactivex.Single
class AccountDetailsOnBoardingHandler(
    val accountDetailsScreenToolTipModel: AccountDetailsScreenToolTipModel,
    val layoutManager: TransactionListMapper,
    val isMultiSelectEnabled: Boolean,
    uiScheduler: fu.u_2,
    ioScheduler: fu.u_2
) : OnBoardingHandlerImpl(uiScheduler, ioScheduler) {
    /**
     * Asks layoutManager to build an anchor view for the item from the view holder, and shows the
     * tooltip only when that view is non-null and currently VISIBLE.
     */
    private fun showHint(
        item: TooltipItem,
        viewholder: RecyclerView.ViewHolder,
        gravity: InfoPopupHelper.TooltipPosition
    ) {

        val view = layoutManager.createTooltipView(viewholder, item)

        view?.let {
            if (view.visibility == View.VISIBLE) {
                AutoTooltipManager.showTooltip(AutoTooltipManager.SCOPE_ACCOUNT_DETAILS,
                    item,
                    view,
                    gravity,
                    TooltipCallback(accountDetailsScreenToolTipModel, item)
                )
            }
        }
    }

    fun canToolTipShow(item: TooltipItem): Single<Boolean> {
        return accountDetailsScreenToolTipModel.canSeeTip(item)
    }

    override fun getHintListToShow(): Single<List<TooltipItem>> {
        return accountDetailsScreenToolTipModel.getTipsToShow()
    }

    override fun showHintOnViewHolder(
        item: TooltipItem,
        viewholder: RecyclerView.ViewHolder,
        adapterPosition: Int
    ): Boolean {
        // Returns false for every item and position without showing anything.
        return false
    }

    /**
     * Shows the tooltip on the given anchor directly, with no visibility check.
     */
    fun showHint(
        item: TooltipItem,
        anchor: View,
        gravity: InfoPopupHelper.TooltipPosition
    ) {
        AutoTooltipManager.showTooltip(AutoTooltipManager.SCOPE_ACCOUNT_DETAILS,
            item,
            anchor,
            gravity,
            TooltipCallback(accountDetailsScreenToolTipModel, item)
        )
    }
}
