/*
 * Builds the dashboard item list for the logged-out state, appending items in a fixed order: top
 * padding, login error, quick actions, travel footer, travel tile, account items, then onboarding
 * items. Sections whose data is null are skipped, and the error, quick actions and footer sections
 * also skip empty data. The insights flag and hidden-id sets are accepted but not used.
 */
package app.dashboard.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.accounts.summary.AccountItemsBuilder
import app.util3.shouldNeverHappen
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.Dashboard
import au.com.valrevan.dashboard.view.item.DashboardErrorItem
import au.com.valrevan.dashboard.view.item.TravelModeFooterItem
import au.com.valrevan.dashboard.view.item.TravelTileItem
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.travelmode.view.item.QuickActionsItem

class LoggedOutDashboardItems(private val mAccountToItemTransformer: AccountItemsBuilder<Account>) : DashboardItemsMapper {

    /**
     * Ignores all three arguments and returns createItems, which builds the list with the
     * interface defaults.
     */
    override fun mapToDashboardItemArray(
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ): (payload: Dashboard) -> ArrayList<BaseItem<*, *>> = ::createItems

    /**
     * The call does not return normally, because tooltips exist only in the logged-in state.
     */
    override fun createTooltipView(viewholder: RecyclerView.ViewHolder, item: TooltipItem): View {
        shouldNeverHappen("Only logged in state")
    }

    private fun createItems(dashboard: Dashboard) = createListItems(dashboard)
    override fun createListItems(
        dashboard: Dashboard,
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ) = arrayListOf<BaseItem<*, *>>().apply {

        // Adds top padding
        add(EmptyHeaderItem(dashboard.paddingTop))

        // Add error item
        dashboard.loginError?.let {
            if (it.isNotEmpty()) {
                add(DashboardErrorItem(it))
            }
        }

        // Add quick actions item
        dashboard.quickActions?.let {
            if (it.isNotEmpty()) {
                add(QuickActionsItem(it))
            }
        }

        // Add travel mode footer item
        dashboard.travelModeFooter?.let {
            if (it.isNotEmpty()) {
                add(TravelModeFooterItem(it))
            }
        }

        // Unlike the sections above, the travel tile is added whenever it is present, with no
        // emptiness check.
        dashboard.travelTileUiData?.let {
            add(TravelTileItem(it))
        }
        // Add account items
        dashboard.accountList?.let { accountList ->
            mAccountToItemTransformer.buildItems(accountList).let { items ->
                addAll(items)
            }
        }

        // Onboarding items are appended as they are after the accounts, so they end up last in the
        // list.
        dashboard.onBoardingItems?.let {
            addAll(it)
        }
    }
}
