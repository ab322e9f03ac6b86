/*
 * Abstract listener base for the insights screen that implements budget, category, cash-flow and
 * generic item callbacks. It forwards each one, arguments unchanged, to the StatsPresenter passed
 * in. It holds no state other than that presenter, so behaviour depends entirely on which
 * presenter method each callback is wired to.
 */
package au.com.valrevan.dashboard.view

import android.view.View
import au.com.valrevan.budget.view.holder.BudgetEmptyStateViewHolder
import au.com.valrevan.budget.view.holder.BudgetSummaryViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.dashboard.view.holder.CashFlowEmptyStateViewHolder
import au.com.valrevan.dashboard.view.holder.CashFlowViewHolder
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.transaction.view.holder.CategoriesSummaryViewHolder
import com.valrevan.service.api.cashflow.model.CashFlowErrorsDto
import app.dashboard.presenter.StatsPresenter

abstract class OnInsightsClickListenerItem(val presenter: StatsPresenter)
    : OnItemClickDashboardItem,
        BudgetSummaryViewHolder.NavigationListener,
        CategoriesSummaryViewHolder.CategoryNodeListener,
        BudgetEmptyStateViewHolder.AddBudgetListener,
        OnItemClickDashboardItem.ItemActionListener,
        CashFlowViewHolder.OnTabSelectedListener,
        CashFlowViewHolder.OnSettingsClickListener,
        CashFlowEmptyStateViewHolder.SelectAccountListener,
        CashFlowViewHolder.OnSearchTransactionListener,
        CashFlowViewHolder.OnDisclaimerClickListener {

    /**
     * The plain position click goes to onItemSelected; the overload taking a view goes to
     * onItemMenuClicked.
     */
    override fun onClick(position: Int) {
        presenter.onItemSelected(position)
    }

    override fun onSwipedToDismiss(position: Int) {
        presenter.onPositionChanged(position)
    }

    /**
     * Both arguments may be null and are passed on without checks.
     */
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {
        presenter.onAccountGroupHeaderOptions(cardTitle, viewAnchor)
    }

    override fun onGroupSwipedToDismiss(groupTag: String?) {
        presenter.onGroupSwiped(groupTag)
    }

    override fun onClickExpand(position: Int, expand: Boolean) {
        presenter.onGroupExpandChanged(position, expand)
    }

    override fun onClickCategoryNode(node: Node, stats: Stats) {
        presenter.onNodeSelected(node, stats)
    }

    /**
     * The no-argument add-budget click and onNavigateToAddBudget both end in onRefreshRequested,
     * so the two entry points behave the same.
     */
    override fun onClickAddBudget() {
        presenter.onRefreshRequested()
    }

    /**
     * It lacks override, so no implemented interface declares it; callers need this type to reach
     * it.
     */
    fun onClickBudgetSummary(label: String) {
        presenter.onLabelSelected(label)
    }

    override fun onNavigateToAddBudget() {
        presenter.onRefreshRequested()
    }

    override fun onClick(view: View?, position: Int) {
        presenter.onItemMenuClicked(view, position)
    }

    override fun onNavigateManageBudgets() {
        presenter.onExportRequested()
    }

    override fun onClickSearchAllTransactions() {
        presenter.onRetryRequested()
    }

    override fun onTabSelected(position: Int) {
        presenter.onPositionDismissed(position)
    }

    /**
     * The nullable error list and the feature flag go to the presenter as received, with no
     * filtering here.
     */
    override fun onSettingsClicked(cashFlowErrors: List<CashFlowErrorsDto>?, showForecastFeatureFlag: Boolean) {
        presenter.showCashFlowErrors(cashFlowErrors, showForecastFeatureFlag)
    }

    override fun onSelectAccountClicked(showForecastFeatureFlag: Boolean) {
        presenter.onForecastToggled(showForecastFeatureFlag)
    }

    /**
     * searchText and accountIds may be null; the ArrayList is passed on, not copied, together with
     * the isCr flag.
     */
    override fun onSearchTransactionClicked(searchText: String?, accountIds: ArrayList<String>?, isCr: Boolean) {
        presenter.onSearchSubmitted(searchText, accountIds, isCr)
    }

    override fun onDisclaimerClicked() {
        presenter.onFilterCleared()
    }

}
