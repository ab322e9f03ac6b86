/*
 * Declares the full contract between the main dashboard view and its presenter, with no
 * implementation of its own. Most members are callbacks the view invokes on user actions, such as
 * taps, FAB actions, login dialogs and account applications. A few are queries the view reads
 * back: conversation header state, unread chat count, logged-in and chat-enabled flags, and a
 * feature-flag state flow. Subclasses decide what each one does. Because every member is abstract,
 * any concrete presenter must supply all of them.
 */
package app.dashboard.presenter

import android.view.View
import app.brand.DashboardHeaderUiState
import app.dashboard5.MainView
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.statement.model.StatementPaymentDetails
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import app.sheet.ListConfig
import repayment.dashboard.RepaymentTileDismissInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Bound to `MainView` through `Presenter`, so implementations reach the view through the base
 * class.
 */
abstract class HomePresenter : Presenter<MainView>() {



    /**
     * Takes a nullable node, unlike `onNodeSelected`, which requires both node and stats to be
     * non-null.
     */
    abstract fun onNodeDetailsRequested(node: Node?)

    abstract fun onLabelSelected(label: String)
    abstract fun onSheetAction(sheetModel: ListConfig)
    abstract fun onNodeSelected(node: Node, stats: Stats)

    abstract fun onGroupExpandToggled(position: Int, expand: Boolean)

    abstract fun onDisclaimerClicked()
    abstract fun onLoadAccounts()

    abstract fun onStatementPaymentClicked(paymentDetails: StatementPaymentDetails)

    abstract fun onFabClicked(viewFab: View)
    abstract fun onFabMenuShown(viewFab: View)
    abstract fun onFabItemClicked(viewFab: View)
    /**
     * The conversation id may be null. `qEnabled` is passed through for the implementation to
     * interpret.
     */
    abstract fun onChatStarted(dashboardConversationId: String?, qEnabled: Boolean)
    abstract fun onChatClosed()
    abstract fun onPayeeSelected(payee: Payable)
    abstract fun onAddPayeeClicked(viewFab: View)
    abstract fun onSecondaryFabClicked(viewFab: View)
    abstract fun onCardClicked(viewClicked: View)

    abstract fun onAddAccountClicked()
    abstract fun onTertiaryFabClicked(viewFab: View)
    abstract fun onSetupStarted()
    abstract fun onMoreOptionsClicked()
    abstract fun onContactUsClicked()

    abstract fun onCardItemClicked(viewClicked: View, adapterPosition: Int)
    abstract fun onItemDismissed(position: Int)
    abstract fun onGroupCollapsed(groupTag: String)
    abstract fun onSignInClicked()
    abstract fun onSignOutClicked()
    abstract fun onWelcomeShown()
    abstract fun onPromoDismissed(position: Int)
    abstract fun onTourStarted()
    abstract fun onOptionSelected(positionItem: Int, positionOption: Int)
    abstract fun onRetry()
    abstract fun onPasswordChangeStarted()

    abstract fun onRefreshCards()
    abstract fun onPasswordChanged(newPassword: String)

    abstract fun onBalanceToggled()

    /**
     * `offBoardRequired` travels with the possibly null application, so implementations must
     * handle a missing application.
     */
    abstract fun onAccountApplicationSubmitted(
        accountApplication: AccountApplication?,
        offBoardRequired: Boolean,
    )

    /**
     * Queried by the view rather than pushed to it, so the value reflects the presenter's state at
     * the moment of the call.
     */
    abstract fun getConversationState(): DashboardHeaderUiState
    abstract fun onLogoutConfirmed()
    /**
     * Nullable, so callers must handle the case where no count is available.
     */
    abstract fun getAichatStatus(): MiawRepository.UnreadMessageCount?
    abstract fun onMenuItemClicked(id: Int, view: View)
    abstract fun isChatEnabled(): Boolean
    abstract fun onInfoDismissed(dismissInfo: RepaymentTileDismissInfo)
    abstract fun isAccountsLoaded(): Boolean
    abstract fun onSwipeRefresh()
    /**
     * Returns a `MutableStateFlow`, so holders can both collect the flag and assign a new value to
     * it.
     */
    abstract fun getFeatureFlagState(): MutableStateFlow<Boolean>
    abstract fun onCardSettingsOpened()
    abstract fun onDisclaimerShown()
    abstract fun onStepCompleted(position: Int)
    abstract fun onBackPressed()
    abstract fun onHelpRequested()
    abstract fun onAuthenticatorLoginChanged(isAuthenticatorLoginFlow: Boolean)
    abstract fun onNotificationsOpened()
    abstract fun onCloseRequested()
    abstract fun onProfileOpened()
    abstract fun onRewardsOpened()
    abstract fun onCardIdSelected(id: String)
    /**
     * Registers one callback that receives a position and an id. The interface holds no listener
     * itself; storing it and choosing when to call it is left to implementations.
     */
    abstract fun setUpdateListener(onUpdate: ((position: Int, id: String) -> Unit))
    abstract fun onApplicationEdit(accountApplication: AccountApplication?)
    /**
     * Pairs with `isLoggedIn`, which reports what was last set here.
     */
    abstract fun setLoggedIn(isLoggedIn: Boolean)

    /** Whether the dashboard shows the logged-in state, as last set through setLoggedIn. */
    abstract fun isLoggedIn(): Boolean

    /** Reports the view's state: false when it shows its empty view, true when it finishes with a result. */
    abstract fun updateViewState(isFinished: Boolean)
    abstract fun onApplicationCancel(accountApplication: AccountApplication?)
    abstract fun setRefreshing(isRefreshing: Boolean)
    abstract fun onApplicationReview(accountApplication: AccountApplication?)
    abstract fun onAccountCardClicked(accountWithCard: Account)
    abstract fun onAccountTransitionStarted(account: Account, container: View, title: View)
    abstract fun onCardTitleClicked(cardTitle: String, viewAnchor: View)

    // The dashboard fragment's own calls.
    abstract fun refreshContent()
    /**
     * One of several refresh entry points (`refreshContent`, `refreshAccounts`, `reloadContent`,
     * `onRefreshRequested`, `onSwipeRefresh`, `onRefreshCards`). Each is separate, so a caller
     * must pick the one that fits its trigger.
     */
    abstract fun refreshAccounts()
    abstract fun reloadContent()
    abstract fun onRefreshRequested()
    abstract fun onViewPaused()
    abstract fun onSnackBarActionClicked()
    abstract fun onUpdateConfirmed()
    /**
     * The FAB callbacks in this group take nullable views, while `onFabClicked` and its siblings
     * above require a non-null one.
     */
    abstract fun onFabPrimary(viewFab: View?)
    abstract fun onFabDismiss()
    abstract fun onFabEdit(viewFab: View?)
    abstract fun onFabDelete(viewFab: View?)
    abstract fun onFabShare(viewFab: View?)
    abstract fun onFabAdd(viewFab: View?)
    abstract fun onFabRefresh(viewFab: View?)
    /**
     * The details are null when the quick action's result carried none.
     */
    abstract fun onPayStatement(paymentDetails: StatementPaymentDetails?)
    abstract fun onAuthenticationSucceeded()
    /**
     * A query the view reads, as opposed to `onAuthenticationSucceeded`, which reports an event.
     */
    abstract fun isBiometricLoginEnabled(): Boolean
    abstract fun onAcknowledged()
    abstract fun onAcknowledgementCancelled()
    abstract fun onLoginDialogConfirmed()
    abstract fun onLoginDialogCancelled()
    abstract fun onLoginSlideStarted()
    abstract fun onLoginSlideReleased()
    abstract fun onPaymentAgreementsTapped()
    abstract fun onProfileClicked(view: View)
    abstract fun onSearchClicked()

}
