/*
 * Drives the accounts dashboard view: it loads the dashboard data, keeps the resulting tiles in
 * items, and answers the view's callbacks with screen intents, analytics events and view calls.
 * Each Rx chain subscribes on schedulerIo and observes on scheduler, so results reach the view on
 * the scheduler thread, and most failures go to showError, which stops the refresh spinner and
 * shows a snackbar. items is the shared state: positions sent by the view index into it,
 * dismissItem removes from it, and each load replaces it. isLoggedIn starts from the session and
 * changes only through setLoggedIn, which also tells the view.
 */
package app.dashboard.presenter

import analytics2.Analytics
import analytics2.trackScreen
import android.view.View
import app.account.MacUserAccountRepository
import app.analytics4.ScreenName
import app.auth.UserService2
import app.brand.DashboardHeaderUiState
import app.clock.TimeProvider
import app.dashboard.analytics.DashboardEventFactory
import app.dashboard.widget.DashboardItemsMapper
import app.dashboard5.MainView
import app.errors2.DefaultErrorHandler
import app.errors5.ErrorMessageMapper
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import app.location.LocationConsentStore
import app.payee3.PaymentManager
import app.session.SessionManager
import app.sheet.ListConfig
import app.timezone.CountryLookup
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import app.util3.ResourceProvider
import accounts2.AccountApi
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.dashboard.model.sheet.EditAccountGroupNamesSheetModel
import au.com.valrevan.dashboard.model.sheet.EditAccountNamesSheetModel
import au.com.valrevan.dashboard.model.sheet.ManageAccountCardDisplaysSheetModel
import au.com.valrevan.dashboard.model.sheet.SelectQuickAccountsSheetModel
import au.com.valrevan.ui.Accounts.view.activity.EditAccountNamesActivity
import au.com.valrevan.ui.Accounts.view.activity.SelectQuickBalanceActivity
import au.com.valrevan.dashboard.model.repayment.DismissedRepaymentTileData
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.statement.model.StatementPaymentDetails
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.telrario.item.BaseItem
import com.valrevan.service.api.announcement.model.AnnouncementDto
import dashboard4.DefaultHiddenItemStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.notification.service.NotificationService2
import rallaro.CardService
import repayment.dashboard.RepaymentTileDismissInfo
import scheduling.Scheduler
/**
 * The accounts dashboard. Attaching a view loads the dashboard (through [dashboardModel]): its
 * accounts and other tiles are mapped by [dashboardItemProvider], the tiles hidden in this session
 * are left out, and the rest go to the view; a pending terms announcement is shown too. Clicks go
 * to [appNavigator] intents or back to the view. The feature flags are read once by
 * DashboardModule and arrive here as plain booleans.
 */
class DashboardPresenter(
    private val dashboardModel: DashboardModel,
    private val androidPayRepository: InAppCardService,
    private val cardsRepository: CardService,
    private val userRepository: UserService2,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val userAccountRepository: UserAccountManager,
    private val accountsRepository: AccountApi,
    private val scheduler: Scheduler,
    private val schedulerIo: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val tamErrorHandler: ErrorMessageMapper,
    private val dashboardItemProvider: DashboardItemsMapper,
    private val dismissedDashboardItemsInSession: DefaultHiddenItemStore,
    private val sessionManager: SessionManager,
    private val paymentModel: PaymentManager,
    private val isEmptyStateCardsEnabled: Boolean,
    private val isBdayAnniversaryEnabled: Boolean,
    private val isNtbDebitCardPollingEnabled: Boolean,
    private val rsaRepository: TokenProvider,
    private val appNavigator: IntentNavigator,
    private val stringProvider: ResourceProvider,
    private val isNtbEnabled: Boolean,
    private val isPayMenuV2Enabled: Boolean,
    private val isMenuV2Enabled: Boolean,
    private val isOAuthV3Enabled: Boolean,
    private val locationPermissionRepository: LocationConsentStore,
    private val isSearchUpliftEnabled: Boolean,
    private val accessTokenToSessionExchange: AuthorisationRepository,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val kronosRepository: TimeProvider,
    private val locationProvider: CountryLookup,
    private val miawRepository: MiawRepository,
    private val qChatFeature: Boolean,
) : HomePresenter() {

    /** The tiles the view shows; adapter positions index into it. */
    private val items = ArrayList<BaseItem<*, *>>()

    // Set to true after the first successful load and never reset; isAccountsLoaded returns it.
    private var accountsLoaded = false
    // Read once from the session when the presenter is built, then kept up to date by setLoggedIn.
    private var isLoggedIn = sessionManager.isLoggedIn()
    // Mirrors the last setRefreshing call and is reported through getConversationState.
    private var isRefreshing = false
    // Set by the view. It makes sign-in start biometric authentication ahead of the other login
    // paths.
    private var isAuthenticatorLoginFlow = false
    // The announcement from the latest load, or null when it had none. onDisclaimerClicked shows
    // it again and onAcknowledged marks it read.
    private var announcement: AnnouncementDto? = null
    // Called with each non-null unread-chat update collected in setUpdateListener.
    private var updateListener: ((position: Int, id: String) -> Unit)? = null

    /** Read by the fragment's accounts-landing tracking; follows the menu V2 flag. */
    private val featureFlagState: MutableStateFlow<Boolean> = MutableStateFlow(isMenuV2Enabled)

    override fun onAttach(view: MainView) {
        super.onAttach(view)
        // The screen is tracked on every attach. The view gets the login state before the load
        // starts, so the header does not wait for data.
        analytics.trackScreenView(DashboardEventFactory.DashboardScreen())
        view.setLoggedIn(isLoggedIn)
        loadDashboard(false)
    }

    // The mapping function is fetched once, before the request. The mapping and the removal of
    // session-hidden tiles run inside map, so they happen on the io scheduler. forceRefresh is
    // passed straight to the model: true for reloads, false for plain refreshes.
    private fun loadDashboard(forceRefresh: Boolean) {
        view?.onContentLoading()
        val toItems = dashboardItemProvider.mapToDashboardItemArray(false)
        dashboardModel.getDashboardData(forceRefresh, false)
            .subscribeOn(schedulerIo)
            .map { dashboard -> dashboard to dismissedDashboardItemsInSession.removeHidden(toItems(dashboard)) }
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { (dashboard, newItems) ->
                accountsLoaded = true
                // The list is cleared and refilled rather than replaced, so items stays the same
                // list instance.
                items.clear()
                items.addAll(newItems)
                setRefreshing(false)
                // With no tiles, the empty view appears only when empty-state cards are enabled.
                // Otherwise updateContent gets the empty list.
                if (items.isEmpty() && isEmptyStateCardsEnabled) view?.showEmptyDashboard() else view?.updateContent(items)
                announcement = dashboard.announcement
                // An announcement is shown again on every load that returns one, not only on the
                // first load.
                announcement?.let { view?.showAnnouncement(it) }
            }
    }

    private fun showError(throwable: Throwable) {
        setRefreshing(false)
        // The error handler is given the throwable with null as its second argument.
        view?.showErrorSnackBar(errorHandler.getErrorMessage(throwable, null))
    }

    // Returns null when the position is out of range or the tile there does not hold an Account.
    private fun accountAt(position: Int): Account? = items.getOrNull(position)?.item as? Account

    /** Hides the tile at [position] for the rest of the session. */
    private fun dismissItem(position: Int) {
        // A position out of range is ignored.
        val item = items.getOrNull(position) ?: return
        // The tile is recorded in the session store first, so later loads drop it through
        // removeHidden. It is then removed here and the whole list is pushed to the view.
        dismissedDashboardItemsInSession.addItem(item)
        items.removeAt(position)
        view?.updateContent(items)
    }

    private fun open(intent: android.content.Intent) {
        view?.startActivityIntent(intent)
    }

    override fun onNodeDetailsRequested(node: Node?) {
        // The node is not used; the add/edit budget screen is opened with null and true.
        open(appNavigator.openAddEditBudget(null, true))
    }

    override fun onLabelSelected(label: String) {
        // With the search uplift on, the view updates its search with the label; otherwise it runs
        // a search for it.
        if (isSearchUpliftEnabled) view?.updateSearch(label) else view?.performSearch(label)
    }

    /** A chosen row of the account group header's sheet (see [onCardTitleClicked]) opens its screen; another is pointed out by scrollToItem. */
    override fun onSheetAction(sheetModel: ListConfig) {
        // The account group header's sheet: its rows open the names and quick balance screens.
        val context = view?.getContext()
        // Without a context, these two sheet rows fall through to the position lookup below.
        if (sheetModel is EditAccountNamesSheetModel && context != null) return open(EditAccountNamesActivity.createIntent(context))
        if (sheetModel is SelectQuickAccountsSheetModel && context != null) return open(SelectQuickBalanceActivity.createIntent(context))
        // Finds the first tile whose item type matches the sheet's viewTypeId; when none matches
        // (-1), nothing scrolls.
        val position = items.indexOfFirst { it.getItemType() == sheetModel.viewTypeId }
        if (position >= 0) view?.scrollToItem(position)
    }

    override fun onNodeSelected(node: Node, stats: Stats) {
        analytics.trackEvent(DashboardEventFactory.SpendTrendsCategoryDetails(node.category, node.sum))
        view?.showStats(node, stats)
    }

    override fun onGroupExpandToggled(position: Int, expand: Boolean) {
        val item = items.getOrNull(position) ?: return
        // The flag is keyed by the tile's simple class name, the same key onGroupCollapsed matches
        // on. A non-forced reload follows.
        dashboardModel.addFlag(item.javaClass.simpleName, expand)
        loadDashboard(false)
    }

    override fun onDisclaimerClicked() {
        announcement?.let { view?.showAnnouncement(it) }
    }

    override fun onLoadAccounts() = loadDashboard(false)

    override fun onStatementPaymentClicked(paymentDetails: StatementPaymentDetails) {
        analytics.trackEvent(DashboardEventFactory.CcrPaymentOptions())
        open(appNavigator.openPayments())
    }

    override fun onFabClicked(viewFab: View) {
        // The pay menu V2 flag chooses between the payments screen and the payees screen.
        open(if (isPayMenuV2Enabled) appNavigator.openPayments() else appNavigator.openPayees())
    }

    override fun onFabMenuShown(viewFab: View) {
        analytics.trackEvent(DashboardEventFactory.PaymentsFabOpen())
    }

    override fun onFabItemClicked(viewFab: View) {
        view?.onFabActionTriggered()
    }

    override fun onChatStarted(dashboardConversationId: String?, qEnabled: Boolean) {
        // When qEnabled is true, the chat screen opens as a new intent; otherwise the view opens
        // the conversation itself.
        if (qEnabled) {
            open(appNavigator.openMiawChat(dashboardConversationId = dashboardConversationId))
        } else {
            view?.openConversation(dashboardConversationId)
        }
    }

    override fun onChatClosed() {
        miawRepository.endConversation()
    }

    override fun onPayeeSelected(payee: Payable) {
        analytics.trackEvent(DashboardEventFactory.PayeesAndBillers())
        open(appNavigator.openPayments())
    }

    override fun onAddPayeeClicked(viewFab: View) {
        open(appNavigator.openPayees())
    }

    override fun onSecondaryFabClicked(viewFab: View) {
        // The menu V2 flag only chooses which event is tracked; the payments screen opens in both
        // cases.
        analytics.trackEvent(
            if (isMenuV2Enabled) DashboardEventFactory.MenuExternalTransferOpen()
            else DashboardEventFactory.PaymentsFabExternal()
        )
        open(appNavigator.openPayments())
    }

    /** Lists the accounts that carry a card; the one chosen comes back as [onAccountCardClicked]. */
    override fun onCardClicked(viewClicked: View) {
        // Only accounts with a non-null card are passed to the view. An empty result is still
        // passed on.
        cardsRepository.getAccountsList()
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { cardAccounts ->
                view?.showAccountsWithCard(cardAccounts.filter { it.card != null })
            }
    }

    override fun onAddAccountClicked() {
        analytics.trackEvent(DashboardEventFactory.OpenAccountButtonClick())
        open(appNavigator.openOffers(isNTB = isNtbEnabled))
    }

    override fun onTertiaryFabClicked(viewFab: View) {
        analytics.trackEvent(
            if (isMenuV2Enabled) DashboardEventFactory.MenuInternalTransferOpen()
            else DashboardEventFactory.PaymentsFabInternal()
        )
        open(appNavigator.openAccountsQuickView())
    }

    override fun onSetupStarted() {
        view?.showTransactionHistory()
    }

    override fun onMoreOptionsClicked() {
        open(appNavigator.openCatalogue())
    }

    override fun onContactUsClicked() {
        view?.dialPhone(dashboardModel.getInternationalPhoneNumber())
    }

    override fun onCardItemClicked(viewClicked: View, adapterPosition: Int) {
        // Only tiles that hold an Account react. The clicked view is passed as both the container
        // and the title.
        accountAt(adapterPosition)?.let { onAccountTransitionStarted(it, viewClicked, viewClicked) }
    }

    override fun onItemDismissed(position: Int) = dismissItem(position)

    override fun onGroupCollapsed(groupTag: String) {
        // The tag is compared with each tile's simple class name, and only the first match is
        // dismissed.
        val position = items.indexOfFirst { it.javaClass.simpleName == groupTag }
        if (position >= 0) dismissItem(position)
    }

    override fun onSignInClicked() {
        analytics.trackEvent(DashboardEventFactory.HeaderLoginButton())
        // The checks run in order: the authenticator flow first, then OAuth V3, then the plain
        // login screen. For example, with both the authenticator flow and OAuth V3 on, the
        // biometric prompt starts.
        when {
            isAuthenticatorLoginFlow -> view?.startBiometric()
            isOAuthV3Enabled -> open(appNavigator.openAppLoginAndPin())
            else -> view?.showLoginScreen()
        }
    }

    override fun onSignOutClicked() {
        analytics.trackEvent(DashboardEventFactory.HeaderLogoutButton())
        view?.showLogout()
    }

    override fun onWelcomeShown() {
        dashboardModel.setWelcomeMessageShowingFlag(false)
    }

    override fun onPromoDismissed(position: Int) {
        // The tile is read before dismissItem runs, because dismissItem removes it and the same
        // position would then point at the next tile.
        items.getOrNull(position)?.let { dashboardModel.markOnBoardingAsRead(it) }
        dismissItem(position)
    }

    override fun onTourStarted() {
        view?.showTutorial()
    }

    override fun onOptionSelected(positionItem: Int, positionOption: Int) {
        val account = accountAt(positionItem) ?: return
        // Option 0 shows account details, option 1 opens the statement, and any other value opens
        // account info. Tiles that are not accounts are ignored.
        when (positionOption) {
            0 -> view?.showAccountDetails(account)
            1 -> open(appNavigator.openAccountStatement(account))
            else -> open(appNavigator.openAccountInfo(account))
        }
    }

    override fun onRetry() = reloadContent()

    /** The view's changed-password dialog; its new password comes back as [onPasswordChanged]. */
    override fun onPasswordChangeStarted() {
        view?.showFabMenu()
    }

    // The card repositories always refresh. A forced dashboard reload follows only when debit-card
    // polling is enabled.
    override fun onRefreshCards() {
        cardsRepository.refreshCards()
        androidPayRepository.refresh()
        if (isNtbDebitCardPollingEnabled) loadDashboard(true)
    }

    override fun onPasswordChanged(newPassword: String) {
        // A false result shows the error snackbar with no message. A failure shows the handler's
        // message through showErrorMessage instead of going through showError.
        dashboardModel.loginWithPinAndUpdatePassword(newPassword)
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = { view?.showErrorMessage(errorHandler.getErrorMessage(it, null)) }) { changed ->
                if (changed) {
                    // The login state is updated before the forced reload.
                    setLoggedIn(true)
                    view?.onPasswordChanged()
                    reloadContent()
                } else {
                    view?.showErrorSnackBar()
                }
            }
    }

    override fun onBalanceToggled() {
        view?.updateBalance()
    }

    override fun onAccountApplicationSubmitted(
        accountApplication: AccountApplication?,
        offBoardRequired: Boolean,
    ) {
        // A null application returns before the view is called.
        view?.showPendingAccountApplication(accountApplication ?: return, offBoardRequired)
    }

    // Only the login and refresh flags are filled in; the other three header values are null.
    override fun getConversationState(): DashboardHeaderUiState =
        DashboardHeaderUiState(null, null, null, isLoggedIn, isRefreshing)

    // On success the user is marked logged out and the login screen opens. On failure, showError
    // runs and the login state stays as it is.
    override fun onLogoutConfirmed() {
        dashboardModel.logout()
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) {
                setLoggedIn(false)
                view?.showLoginScreen()
            }
    }

    override fun getAichatStatus(): MiawRepository.UnreadMessageCount? =
        miawRepository.unreadMessageCount.value

    override fun onMenuItemClicked(id: Int, view: View) {
        // The parameter named view shadows the presenter's view, so the presenter's view is
        // reached through this.view. The menu id is not used.
        dashboardModel.getTravelCurrencyDetails()
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { detail ->
                this.view?.showTravelCurrency(detail, view)
            }
    }

    override fun isChatEnabled(): Boolean = qChatFeature

    override fun onInfoDismissed(dismissInfo: RepaymentTileDismissInfo) {
        // The dismissed tiles are saved before the non-forced reload, so the reload reads the
        // updated list.
        dashboardModel.updateDismissedRepaymentTiles(DismissedRepaymentTileData(dismissInfo.dismissedTiles))
        loadDashboard(false)
    }

    override fun isAccountsLoaded(): Boolean = accountsLoaded

    override fun onSwipeRefresh() {
        // The spinner starts first; the load's success or failure stops it.
        setRefreshing(true)
        reloadContent()
    }

    // The same flow instance is returned each time. It starts with the menu V2 flag's value.
    override fun getFeatureFlagState(): MutableStateFlow<Boolean> = featureFlagState

    override fun onCardSettingsOpened() {
        analytics.trackEvent(DashboardEventFactory.AndroidPaySetupClicked())
        view?.showAddToAndroidPay()
    }

    override fun onDisclaimerShown() {
        analytics.trackScreen(ScreenName.INSIGHT_CASH_PRED_DISCLAIMER.label)
    }

    override fun onStepCompleted(position: Int) {
        // As in onPromoDismissed, onboarding is marked read before the tile is removed.
        items.getOrNull(position)?.let { dashboardModel.markOnBoardingAsRead(it) }
        dismissItem(position)
    }

    override fun onBackPressed() {
        // The activity finishes only when the view reports that it did not consume back. With no
        // view attached, the comparison is false and nothing happens.
        if (view?.onBackPressed() == false) view?.finishActivity()
    }

    override fun onHelpRequested() {
        analytics.trackEvent(DashboardEventFactory.OpenAccountButtonClick())
        view?.openNewAccount()
    }

    override fun onAuthenticatorLoginChanged(isAuthenticatorLoginFlow: Boolean) {
        this.isAuthenticatorLoginFlow = isAuthenticatorLoginFlow
    }

    override fun onNotificationsOpened() {
        view?.showNotifications()
    }

    override fun onCloseRequested() {
        view?.finishActivity()
    }

    override fun onProfileOpened() {
        open(appNavigator.openMacProfile())
    }

    override fun onRewardsOpened() {
        open(appNavigator.openCatalogue())
    }

    /** The account the view's "open this account?" sheet confirmed. */
    override fun onCardIdSelected(id: String) {
        dashboardModel.getAccount(id)
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { view?.showAccountDetails(it) }
    }

    // The listener is replaced, but each call launches another collector in presenterScope. Null
    // updates are skipped; every other update passes its count and conversation id.
    override fun setUpdateListener(onUpdate: (position: Int, id: String) -> Unit) {
        updateListener = onUpdate
        presenterScope.launch {
            miawRepository.unreadMessageCount.collect { unread ->
                unread?.let { updateListener?.invoke(it.count, it.conversationId) }
            }
        }
    }

    override fun onApplicationEdit(accountApplication: AccountApplication?) {
        open(appNavigator.openResumeApplication())
    }

    override fun setLoggedIn(isLoggedIn: Boolean) {
        this.isLoggedIn = isLoggedIn
        // The stored flag and the view are updated together.
        view?.setLoggedIn(isLoggedIn)
    }

    override fun onApplicationCancel(accountApplication: AccountApplication?) {
        // An application without an id is ignored. After cancelling, the dashboard reloads with
        // force.
        val id = accountApplication?.id ?: return
        dashboardModel.cancelPendingApplication(id)
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { loadDashboard(true) }
    }

    override fun isLoggedIn(): Boolean = isLoggedIn

    /** The view finished with a result (true): the dashboard reloads; it shows its empty view (false): the spinner stops. */
    override fun updateViewState(isFinished: Boolean) {
        if (isFinished) reloadContent() else setRefreshing(false)
    }

    // Both the stored flag, read by getConversationState, and the view's spinner follow this call.
    override fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing = isRefreshing
        if (isRefreshing) view?.showRefreshing() else view?.hideRefreshing()
    }

    override fun onApplicationReview(accountApplication: AccountApplication?) {
        // A null application returns before any intent is built.
        open(appNavigator.openPendingAccountDetails(accountApplication ?: return, false))
    }

    override fun onAccountCardClicked(accountWithCard: Account) {
        open(appNavigator.openManageCard(accountWithCard))
    }

    override fun onAccountTransitionStarted(account: Account, container: View, title: View) {
        view?.showAccountDetails(account)
    }

    override fun onCardTitleClicked(cardTitle: String, viewAnchor: View) {
        analytics.trackEvent(DashboardEventFactory.AccountGroupHeaderOptions())
        // The sheet lists four models in this order. cardTitle and viewAnchor are not used.
        view?.showSheetModels(listOf(SelectQuickAccountsSheetModel(), EditAccountNamesSheetModel(), EditAccountGroupNamesSheetModel(), ManageAccountCardDisplaysSheetModel()))
    }

    // Loads without forcing a refresh. reloadContent below does the same with forceRefresh set to
    // true.
    override fun refreshContent() = loadDashboard(false)

    override fun refreshAccounts() {
        // The account list is fetched with force first, and only then is the dashboard loaded
        // without force.
        accountsRepository.listAccounts(true)
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { refreshContent() }
    }

    override fun reloadContent() = loadDashboard(true)

    override fun onRefreshRequested() = reloadContent()

    override fun onViewPaused() {
        view?.hideProgressDialog()
    }

    override fun onSnackBarActionClicked() = reloadContent()

    override fun onUpdateConfirmed() {
        val context = view?.getContext() ?: return
        view?.openUrl("market://details?id=${context.packageName}")
    }

    override fun onFabPrimary(viewFab: View?) {
        // A null view is ignored.
        viewFab?.let { onFabClicked(it) }
    }

    override fun onFabDismiss() {
        view?.showFabs()
    }

    override fun onFabEdit(viewFab: View?) {
        open(appNavigator.openPayments())
    }

    override fun onFabDelete(viewFab: View?) {
        view?.hideFab()
    }

    override fun onFabShare(viewFab: View?) {
        open(appNavigator.openManagePayId())
    }

    override fun onFabAdd(viewFab: View?) {
        open(appNavigator.openPayees())
    }

    override fun onFabRefresh(viewFab: View?) = reloadContent()

    override fun onPayStatement(paymentDetails: StatementPaymentDetails?) {
        // A null payment detail is ignored.
        paymentDetails?.let { onStatementPaymentClicked(it) }
    }

    override fun onAuthenticationSucceeded() {
        // The result is stored as the login state either way, and only a successful login triggers
        // the forced reload.
        dashboardModel.loginWithBiometric()
            .subscribeOn(schedulerIo)
            .observeOn(scheduler)
            .subscribe(analytics, onError = ::showError) { loggedIn ->
                setLoggedIn(loggedIn)
                if (loggedIn) reloadContent()
            }
    }

    override fun isBiometricLoginEnabled(): Boolean = dashboardModel.canLoginWithBiometric()

    override fun onAcknowledged() {
        // With no announcement held, nothing happens. Otherwise it is marked read and the
        // dashboard reloads with force.
        announcement?.let {
            dashboardModel.markAnnouncementAsRead(it)
                .subscribeOn(schedulerIo)
                .observeOn(scheduler)
                .subscribe(analytics, onError = ::showError) { reloadContent() }
        }
    }

    // Declining the announcement takes the same path as a confirmed logout.
    override fun onAcknowledgementCancelled() = onLogoutConfirmed()

    override fun onLoginDialogConfirmed() {
        view?.showLoginScreen()
    }

    override fun onLoginDialogCancelled() {
        // Sends the stored login state back to the view unchanged.
        view?.setLoggedIn(isLoggedIn)
    }

    override fun onLoginSlideStarted() {
        view?.hideSnackBar()
    }

    override fun onLoginSlideReleased() {
        view?.setLoggedIn(isLoggedIn)
    }

    override fun onPaymentAgreementsTapped() {
        analytics.trackEvent(DashboardEventFactory.PaytoButton())
        open(appNavigator.openPayToHome())
    }

    // The parameter shadows the presenter's view, so this.view addresses the presenter's view.
    override fun onProfileClicked(view: View) {
        analytics.trackEvent(DashboardEventFactory.UpdateAvatar(isLoggedIn))
        this.view?.attachFab(view)
    }

    override fun onSearchClicked() {
        analytics.trackEvent(DashboardEventFactory.MenuSearch())
        // With the search uplift on, the view's search is reset to empty. Otherwise an empty
        // search runs and the view is told it was executed.
        if (isSearchUpliftEnabled) {
            view?.updateSearch("")
        } else {
            view?.performSearch("")
            view?.searchExecuted()
        }
    }
}
