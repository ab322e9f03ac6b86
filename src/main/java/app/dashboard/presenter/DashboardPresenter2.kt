/*
 * Drives a dashboard list: on attach it loads dashboard data from the model, maps each emission to
 * list items and shows them, first as a whole list and later as diffs against the list it keeps.
 * It also starts watching unread chat counts. The `items` list mirrors what the view was given, so
 * every position-based callback checks its index against it before reading. Expanding or
 * collapsing a group stores a flag in the model and reloads without forcing a refresh. Most other
 * callbacks record an analytics event and then open a screen, choosing between the uplifted global
 * search and the older search by `isSearchUpliftEnabled`.
 */
package app.dashboard.presenter

import analytics2.Analytics
import analytics2.trackScreen
import app.aichat.base.UnreadCountWatcher
import app.analytics.events3.CategoryNames
import app.analytics4.ScreenName
import app.dashboard.analytics.DashboardEventFactory
import app.dashboard.ui.CashFlowWidgetTabPosition
import app.data.EncryptedRepository
import app.diff.ItemListDiffer
import app.intents2.IntentNavigator
import app.dashboard.widget.DashboardItemsMapper
import app.dashboard5.GlobalSearchView
import au.com.valrevan.assets.view.activity.ExternalAssetsActivity
import au.com.valrevan.budget.view.item.BudgetSummaryItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.BaseVerticalSwipableGroupItem
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.dashboard.view.activity.EditCashFlowPrefActivity
import au.com.valrevan.dashboard.view.item.CashFlowItem
import au.com.valrevan.dashboard.view.item.TorriMexInsightsWidgetItem
import au.com.valrevan.dashboard.view.item.NetPositionItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.ui.search.view.SearchActivity
import com.valrevan.service.api.cashflow.model.CashFlowErrorsDto
import fu.u_2
import lists.isIndexOutOfBounds
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import android.view.View

class DashboardPresenter2(
    private val dashboardModel: DashboardModel,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val dashboardItemProvider: DashboardItemsMapper,
    private val analytics: Analytics,
    private val appNavigator: IntentNavigator,
    private val encryptedRepository: EncryptedRepository,
    private val isSearchUpliftEnabled: Boolean,
    private val miawRepository: MiawRepository,
) : StatsPresenter() {

    /**
     * Filled only while it is empty, so the first non-empty emission is added whole. Later
     * emissions are handed to the differ together with this list instead of replacing it here.
     * Position callbacks index into it.
     */
    private val items: ArrayList<BaseItem<*, *>> = ArrayList()
    private val itemDiffer = ItemListDiffer()

    /**
     * Shares the presenter's `mCompositeDisposable`, so its subscriptions are disposed along with
     * the presenter's. Counts are dropped while no view is attached, because `view` is then null.
     */
    private val conversationCounter =
        object : UnreadCountWatcher(miawRepository, uiScheduler, ioScheduler, mCompositeDisposable) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                view?.updateUnreadCount(count, conversationId)
            }
        }

    private fun hideLoading() {
        view?.hideLoading()
    }


    /**
     * Receives each mapped emission from `loadDashboard`.
     */
    private fun onItemsLoaded(list: ArrayList<BaseItem<*, *>>) {
        showItems(list)
    }

    /**
     * Example: a first emission of 5 items fills `items` and calls `showItems`. A second emission
     * of 6 items goes through `applyDiff` instead. An empty emission after that is still diffed,
     * and then `showEmptyState` is called rather than `refresh`. If the first emission is empty,
     * `items` stays empty, so the next emission takes the first branch again.
     */
    private fun showItems(newItemList: List<BaseItem<*, *>>) {
        if (!isViewAttached) return
        if (items.isEmpty()) {
            items.addAll(newItemList)
            view?.showItems(items)
        } else {
            view?.let { itemDiffer.applyDiff(items, newItemList, it) }
        }
        if (newItemList.isEmpty()) {
            view?.showEmptyState()
        } else {
            view?.refresh()
        }

        // Only the first cash flow item's tab position is reported. The event fires on every
        // emission that contains one, so it can repeat on reloads.
        val c = newItemList.filterIsInstance<CashFlowItem>()
        if (c.isNotEmpty()) {
            val item = c.first()
            analytics.trackEvent(
                CategoryNames.GenericEventB(
                    CategoryNames.withDateRangeSuffix(
                        "cash flow loaded - date range - ",
                        item.item.tabPosition
                    )
                )
            )
        }
    }

    private fun refreshChat() {
        conversationCounter.watchUnreadCounts()
    }

    /**
     * `forceRefresh` is true from `onAttach` and `onSearchCleared`, and false after a group
     * toggle. `throttleLatest` with emitLast true lets at most one emission through per 100 ms,
     * and the latest one is still delivered when the source ends. Because `observeOn` comes before
     * `map`, the mapping runs on `uiScheduler`. `doFinally` hides the loading state on completion,
     * error or disposal.
     */
    private fun loadDashboard(forceRefresh: Boolean) {

        view?.hideLoading()
        val dashboardItems = dashboardModel
            .getDashboardData(forceRefresh, true)
            .throttleLatest(100, TimeUnit.MILLISECONDS, true)
            .observeOn(uiScheduler)
            .map(dashboardItemProvider.mapToDashboardItemArray(true))
            .doFinally { hideLoading() }
        dashboardItems.subscribe(analytics, leak = false, null, null) {
            onItemsLoaded(it)
        }

    }

    /**
     * `super.onAttach` must run first, because `showItems` returns early while `isViewAttached` is
     * false.
     */
    override fun onAttach(view: GlobalSearchView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.INSIGHTS.label)
        loadDashboard(true)
        refreshChat()
    }

    override fun onAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the add/edit budget screen through the navigator, and only while a view is attached.
     */
    override fun onRefreshRequested() {
        if (isViewAttached) {
            view?.startActivity(appNavigator.openAddEditBudget(null, true))
        }
    }


    /**
     * A null label is passed through unchanged to whichever search is chosen.
     */
    override fun onLabelSelected(label: String?) {

        if (isSearchUpliftEnabled){
            view?.openUpliftedGlobalSearch(label)
        } else {
            view?.showSearchResults(label)
        }
    }

    override fun onNodeSelected(node: Node?, stats: Stats?) {
        // StatsPresenter leaves both nullable; without a node and its stats there is nothing to show.
        if (node == null || stats == null) return

        // The category and sum are recorded before the stats are shown.
        analytics.trackEvent(
            DashboardEventFactory.SpendTrendsCategoryDetails(
                node.category,
                node.sum
            )

        )
        view?.showStats(node, stats)


    }

    /**
     * Out-of-range positions and item types other than these two are ignored. The flag is keyed by
     * the item class's simple name. The reload then passes forceRefresh as false.
     */
    override fun onGroupExpandChanged(position: Int, expand: Boolean) {
        if (!isViewAttached || items.isIndexOutOfBounds(position)) return
        val item = items[position]
        if (item is NetPositionItem) {
            analytics.trackEvent(
                if (expand)
                    DashboardEventFactory.NetPositionExpand()
                else
                    DashboardEventFactory.NetPositionCollapse()
            )
            dashboardModel.addFlag(NetPositionItem::class.java.simpleName, expand)
            loadDashboard(false)
        } else if (item is BaseVerticalSwipableGroupItem &&
            item.itemTag.equals("budget_summary_group")
        ) {
            analytics.trackEvent(
                if (expand)
                    DashboardEventFactory.BudgetSummaryExpand()
                else
                    DashboardEventFactory.BudgetSummaryCollapse()
            )
            dashboardModel.addFlag(BudgetSummaryItem::class.java.simpleName, expand)
            loadDashboard(false)
        }

    }

    /**
     * Records a "view all transactions" event and opens search on the fixed query "spend last 30
     * days". A context is required even on the uplifted path, which itself does not use it.
     */
    override fun onRetryRequested() {
        if (!isViewAttached) return
        analytics.trackEvent(
            DashboardEventFactory.SpendTrendsViewAllTransactions()

        )
        view?.getContext()?.let {
            if (isSearchUpliftEnabled) {
                view?.openUpliftedGlobalSearch("spend last 30 days", true)
            } else {
                val launchIntent = SearchActivity.IntentBuilder.createIntent(
                    it,
                    "spend last 30 days",
                    null,
                    false,
                    false,
                    true,
                    false
                )
             view?.startActivity(launchIntent)
            }
        }

    }

    override fun onItemMenuClicked(view: View?, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Does nothing when the position is out of range or no context is available. Only these three
     * item types trigger an action.
     */
    override fun onItemSelected(position: Int) {
        if (!isViewAttached || items.isIndexOutOfBounds(position)) return
        val item = items[position]
        val context = view?.getContext() ?: return
        if (item is NetPositionItem) {
            analytics.trackEvent(DashboardEventFactory.NetPositionExternalNetWealth())
            view?.launchIntent(ExternalAssetsActivity.newIntent(context))
        } else if (item is BudgetSummaryItem) {
            val budgetSummaryItem = item.item
            analytics.trackEvent(
                DashboardEventFactory.BudgetSummaryDetails(
                    budgetSummaryItem.label,
                    budgetSummaryItem.sum, java.math.BigDecimal(budgetSummaryItem.budgetAmount)
                )
            )
            if (isSearchUpliftEnabled) {
                view?.openUpliftedGlobalSearch(budgetSummaryItem.label)
            } else {
                view?.showSearchResults(budgetSummaryItem.label)
            }
        } else if (item is TorriMexInsightsWidgetItem) {
            analytics.trackEvent(
                DashboardEventFactory.TorrimexWidget()
            )
            view?.startActivity(appNavigator.openTorriMex())
        }
    }

    /**
     * Records the cash prediction disclaimer as a screen view and then dismisses the menu.
     */
    override fun onFilterCleared() {
        analytics.trackScreen(ScreenName.INSIGHT_CASH_PRED_DISCLAIMER.label)
        view?.onMenuDismissed()
    }

    override fun onGroupSwiped(groupTag: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Opens the modify-budget screen once the event is recorded.
     */
    override fun onExportRequested() {
        if (!isViewAttached) return
        analytics.trackEvent(
            DashboardEventFactory.BudgetSummaryModifyBudget(

            )
        )
        view?.startActivity(appNavigator.openModifyBudget())
    }

    /**
     * Clearing the search reloads with forceRefresh true.
     */
    override fun onSearchCleared() {
        loadDashboard(true)
    }

    override fun onSearchSubmitted(
        searchText: String?,
        accountIds: java.util.ArrayList<String>?,
        isCr: Boolean,
    ) {
        // When there is no context, neither the search nor the analytics event happens. `isCr`
        // chooses "income" or "spend" in the event text.
        view?.getContext()?.let {
            if (isSearchUpliftEnabled) {
                view?.openUpliftedGlobalSearch(searchText)
            } else {
                val launchIntent =
                    SearchActivity.IntentBuilder.createIntent(
                        it,
                        searchText,
                        accountIds,
                        false,
                        false,
                        true,
                        false
                    )
                view?.startActivity(
                    launchIntent
                )
            }

            analytics.trackEvent(
                CategoryNames.GenericEventC(
                    "cash flow transaction search ${
                        if (isCr) "income" else "spend"
                    }"
                )
            )
        }
    }

    /**
     * Opens the cash flow preferences screen with no errors. `showCashFlowErrors` opens the same
     * screen with the errors it is given.
     */
    override fun onForecastToggled(showForeCastFeatureFlag: Boolean) {
        view?.getContext()?.let {
            val launchIntent =
                EditCashFlowPrefActivity.createIntent(it, null, showForeCastFeatureFlag)
            view?.startActivity(
                launchIntent
            )
        }
    }

    override fun showCashFlowErrors(
        cashFlowErrors: List<CashFlowErrorsDto>?,
        showForeCastFeatureFlag: Boolean,
    ) {
        view?.getContext()?.let {
            val launchIntent = EditCashFlowPrefActivity.createIntent(
                it,
                cashFlowErrors,
                showForeCastFeatureFlag
            )
            view?.startActivity(launchIntent)
        }
    }

    override fun onPositionChanged(position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Stores the tab position in `encryptedRepository` under a fixed key, so that later reads of
     * that key see this position. It then records the click with a date-range suffix built from
     * the position.
     */
    override fun onPositionDismissed(position: Int) {
        encryptedRepository.putValue("CashFLowWidgetTabPosition", CashFlowWidgetTabPosition(position))


        analytics.trackEvent(
            CategoryNames.GenericEventA(
                CategoryNames.withDateRangeSuffix(
                    "cash flow - date range - clicked - ",
                    position
                )
            )
        )

    }
}
