/*
 * Abstract listener that lets one object answer callbacks from many home-dashboard view holders,
 * such as account rows, pending applications, budgets, categories, quick actions and repayment
 * tiles. Each callback does no work itself and forwards its arguments unchanged to the
 * HomePresenter given at construction, the only state the class holds. Interface members not
 * overridden here are left to a subclass.
 */
package au.com.valrevan.dashboard.view

import android.view.View
import android.widget.TextView
import au.com.valrevan.budget.view.holder.BudgetSummaryViewHolder
import au.com.valrevan.budget.view.holder.SuggestedBudgetsViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.transaction.view.holder.CategoriesSummaryViewHolder
import au.com.valrevan.travelmode.view.holder.QuickActionsViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AccountViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.holder.LoyaltyTierSummaryViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.holder.OpenAccountViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.holder.PendingAccountActionListener
import app.dashboard.presenter.HomePresenter
import app.dashboard5.MenuClickListener
import repayment.dashboard.RepaymentTileDismissInfo
import repayment.dashboard.RepaymentTileDismissListener

abstract class OnDashboardClickListenerItem(val mPresenter: HomePresenter) :
        OnItemClickDashboardItem, OnItemClickDashboardItem.ItemActionListener, OpenAccountViewHolder.OnOpenNewAccountListener, MenuClickListener, LoyaltyTierSummaryViewHolder.OnSeeMoreAboutLoyaltyTierListener, CategoriesSummaryViewHolder.CategoryNodeListener, QuickActionsViewHolder.OnQuickActionClickListener, BudgetSummaryViewHolder.NavigationListener, SuggestedBudgetsViewHolder.OnAddBudgetListener, AccountViewHolder.AccountClickListener, PendingAccountActionListener, RepaymentTileDismissListener {

    /**
     * The position-only click goes to onItemDismissed; the overload that also takes a view goes to
     * onCardItemClicked instead.
     */
    override fun onClick(position: Int) {
        mPresenter.onItemDismissed(position)
    }

    override fun onSwipedToDismiss(position: Int) {
        mPresenter.onStepCompleted(position)
    }

    /**
     * Parameters are non-null here, unlike the nullable forms in the other listener bases, so a
     * Java caller passing null fails before the presenter is reached.
     */
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
        mPresenter.onCardTitleClicked(cardTitle, viewAnchor)
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
        mPresenter.onGroupCollapsed(groupTag)
    }

    override fun onClickExpand(position: Int, expand: Boolean) {
        mPresenter.onGroupExpandToggled(position, expand)
    }

    override fun openNewAccount() {
        mPresenter.onHelpRequested()
    }

    override fun onClickMenu(itemPosition: Int) {
        mPresenter.onPromoDismissed(itemPosition)
    }

    override fun onClickAccount(account: Account, container: View, title: TextView) {
        mPresenter.onAccountTransitionStarted(account, container, title)
    }

    /**
     * The tapped position is dropped, because the presenter call takes no arguments.
     */
    override fun onClickSeeMoreAboutLoyaltyTier(position: Int) {
        mPresenter.onMoreOptionsClicked()
    }

    override fun onClickCategoryNode(node: Node, stats: Stats) {
        mPresenter.onNodeSelected(node, stats)
    }

    /**
     * A null node is passed through as is; onNavigateToAddBudget below reaches the same presenter
     * method with null.
     */
    override fun onClickAddBudget(node: Node?) {
        mPresenter.onNodeDetailsRequested(node)
    }

    /**
     * This is not an interface override, so it is reachable only through this type or a subclass,
     * not through a listener interface reference.
     */
    fun onClickBudgetSummary(label: String) {
        mPresenter.onLabelSelected(label)
    }

    override fun onNavigateToAddBudget() {
        mPresenter.onNodeDetailsRequested(null)
    }

    override fun onQuickActionClicked(id: Int, view: View) {
        mPresenter.onMenuItemClicked(id, view)
    }

    override fun onNavigateManageBudgets() {
        mPresenter.onPasswordChangeStarted()
    }

    override fun onClickSearchAllTransactions() {
        mPresenter.onSetupStarted()
    }

    override fun onClickTransferTo(account: Account) {
        mPresenter.onPayeeSelected(account)
    }

    /**
     * The application may be null and is forwarded untouched along with the off-boarding flag.
     */
    override fun onPendingAccountClicked(accountApplication: AccountApplication?, offBoardRequired: Boolean) {
        mPresenter.onAccountApplicationSubmitted(accountApplication, offBoardRequired)
    }

    /**
     * onCancelClose, onCancelClicked and onCancelOpen each pass the same nullable application to a
     * different presenter method: cancel, edit and review respectively.
     */
    override fun onCancelClose(accountApplication: AccountApplication?) {
        mPresenter.onApplicationCancel(accountApplication)
    }

    override fun onCancelClicked(accountApplication: AccountApplication?) {
        mPresenter.onApplicationEdit(accountApplication)
    }

    override fun onCancelOpen(accountApplication: AccountApplication?) {
        mPresenter.onApplicationReview(accountApplication)
    }

    override fun onDismissRepaymentTile(dismissInfo: RepaymentTileDismissInfo) {
        mPresenter.onInfoDismissed(dismissInfo)
    }

    /**
     * This is the adapter-position click from a card; unlike onClick(position) above, it also
     * hands over the tapped view.
     */
    override fun onClick(view: View, adapterPosition: Int) {
        mPresenter.onCardItemClicked(view, adapterPosition)
    }

}
