/*
 * Builds and maintains the menu screen state: the visible menu rows, the profile header,
 * setup-step progress and the help-and-support sheet. Calling reload cancels the previous refresh
 * job, then launches checks that each show or hide one row from feature flags, session validity
 * and repository results. Every row change goes through updateMenuItems, which re-sorts rows by
 * sortKey and recomputes dividers. A single unread-count watcher, started once per instance,
 * writes a badge onto whichever help row the Q_CHAT flag selects.
 */
package home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import app.analytics4.ScreenName

import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName

import app.auth.OnboardingStepSource
import app.auth.UserService2

import app.aichat.base.UnreadCountWatcher

import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isQuabeZaEnabled

import app.livechat.helpoptions.DorveNoHelpChecker

import app.menu2.AppSetupUiState
import app.menu2.ColorRes
import app.menu2.HeaderStyle
import app.menu2.IconRes
import app.menu2.MenuRowItemUiState
import app.menu2.MenuType
import app.menu2.ProfileHeaderUiState

import app.offers.OfferRepository

import app.scheduler.SchedulerProvider

import app.session.SessionManager

import app.util3.ImmutableList
import app.util3.RxViewModel
import app.util3.StringProvider

import accounts2.AccountApi

import au.com.valrevan.calterex.ui.screen.MenuUiState
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.offers.model.hasEligibleOffers
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId

import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.account.model.AccountStatus
import com.valrevan.service.api.exception.MacServiceThrowable

import arrow.core.Either
import w3.error
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.collect

import logging.Logger2

import app.core.FeatureFlags

import session.logout.LogoutReasons

import trip.geofence.TripRepository

import whatsnew2.WhatsNewRepository

import npp.NppService2

import javax.inject.Inject

/**
 * Exposes state through getState for the UI; callers drive it with onStart or reload,
 * onHelpClicked, resetState and logout3.
 */
class MenuViewModel @Inject constructor(
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val sessionManager: SessionManager,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val featureFlagManager: FeatureFlags,
    private val nppRepository: NppService2,
    private val appVersion: String,
    private val appSetUpRepository: OnboardingStepSource,
    private val tripRepository: TripRepository,
    private val offersRepository: OfferRepository,
    private val accountsRepository: AccountApi,
    @Suppress("unused") private val feedbackRepository: FeedbackRepository,
    private val whatsNewRepository: WhatsNewRepository,
    private val stringProvider: StringProvider,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
    private val miawRepository: MiawRepository,
    private val schedulers: SchedulerProvider,
) : RxViewModel() {

    /**
     * allMenuTypesInOrder lists every MenuType sorted by sortKey, while the visible rows live
     * separately in menuItems and are added and removed at runtime.
     */
    private val state = mutableStateOf(
        MenuUiState(
            allMenuTypesInOrder = ImmutableList(MenuType.values().sortedBy { menuType -> menuType.sortKey }),
            appVersion = appVersion,
        ),
    )

    /**
     * Returns the current snapshot held in Compose state, so a composable that reads it recomposes
     * after each updateState; every change replaces the whole MenuUiState with a copy.
     */
    fun getState() = state.value

    /**
     * Parent for the long-running collectors; as a child of viewModelScope's Job it is cancelled
     * with the ViewModel, and as a SupervisorJob one failing child does not cancel its siblings.
     * checkTravelTrips, checkNpp and checkWhatsNewItem launch outside it, so restartRefreshJob
     * does not cancel them.
     */
    private var refreshJob = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * Set once and never cleared, so the unread watcher is started at most once per ViewModel even
     * though refreshMenu runs on every reload.
     */
    private var isWatchingChatUnread = false

    /**
     * Cancelling first stops the user, setup-step and account-list collectors from the previous
     * reload; without it each onStart would add another set of collectors writing to the same
     * state.
     */
    private fun restartRefreshJob() {
        refreshJob.cancel()
        refreshJob = SupervisorJob(viewModelScope.coroutineContext[Job])
    }

    /**
     * Receives the ViewModel's disposables and its main and io schedulers, so its subscriptions
     * share the ViewModel's Rx bookkeeping.
     */
    private val chatUnreadListener =
        object : UnreadCountWatcher(miawRepository, schedulers.mainThread(), schedulers.io(), disposables) {
            // Each count is checked against the session at arrival time, so counts that arrive
            // after the session is no longer valid clear the badge and chat id instead of showing
            // them.
            override fun onUnreadCounts(count: Int, conversationId: String) {
                if (sessionManager.isSessionValid()) {
                    updateChatBadge(conversationId, count)
                } else {
                    updateChatBadge(null, 0)
                }
            }
        }

    private fun updateState(newState: MenuUiState) {
        state.value = newState
    }

    /**
     * Shows WHATS_NEW only when the flag is on and the fetched id list is non-empty; a disabled
     * flag, an empty list or a failed fetch all hide it.
     */
    private fun checkWhatsNewItem() {
        viewModelScope.launch {
            if (!featureFlagManager.isFeatureEnabled(FeatureFlag.WHATS_NEW.flagName)) {
                hideMenuItem(MenuType.WHATS_NEW)
            } else {
                fetchWhatsNewIds().onSuccess {
                    if (it.isNotEmpty()) {
                        showMenuItem(MenuType.WHATS_NEW)
                    } else {
                        hideMenuItem(MenuType.WHATS_NEW)
                    }
                }.onFailure {
                    Logger2.e(it)
                    hideMenuItem(MenuType.WHATS_NEW)
                }
            }
        }
    }

    private fun watchChatUnread() {
        if (isWatchingChatUnread) return
        isWatchingChatUnread = true
        chatUnreadListener.watchUnreadCounts()
    }

    /**
     * Without a valid session the current user is read once; with one, the current user is emitted
     * first and then followed by updates from getUser, with consecutive equal users skipped and
     * nulls ignored. Cancellation is rethrown so restartRefreshJob can stop the collector, while
     * other errors are only logged and the header keeps its last value.
     */
    private fun loadUserDetails() {
        viewModelScope.launch(refreshJob) {
            try {
                if (!sessionManager.isSessionValid()) {
                    val user = userRepository.getCurrentUser().await()
                    updateHeader(user)
                } else {
                    val user = userRepository.getCurrentUser().await()
                    val userUpdates = userRepository.getUser().asFlow()
                    merge(flowOf(user), userUpdates).distinctUntilChanged().collect {
                        if (it != null) {
                            updateHeader(it)
                        }
                    }
                }
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Logger2.e(t)
            }
        }
    }

    /**
     * Wraps the single fetch in a Result so checkWhatsNewItem can branch with onSuccess and
     * onFailure instead of try and catch.
     */
    private suspend fun fetchWhatsNewIds(): Result<List<IWhatsNewItemId>> {
        return runCatching {
            whatsNewRepository.getWhatsNewIdList(false).await()
        }
    }

    /**
     * lastItemIndex comes from the unsorted input, but sorting keeps the size, so every item
     * except the last gets a divider. With three rows lastIndex is 2, so indices 0 and 1 show
     * dividers and index 2 does not; an empty list gives -1 and produces no rows. The cast throws
     * if a row's type is not a MenuType.
     */
    private fun updateMenuItems(menuItems: List<MenuRowItemUiState>) {
        val lastItemIndex = menuItems.lastIndex
        val sortedItems = menuItems.sortedBy { (it.type as MenuType).sortKey }
        // Every item except the last one gets a divider
        val sortedItemsWithChangedDivider = sortedItems.mapIndexed { index, item ->
            item.copy(showDivider = index < lastItemIndex)
        }
        updateState(getState().copy(menuItems = ImmutableList(sortedItemsWithChangedDivider)))
    }

    /**
     * Picks the same help row that refreshMenu shows, and returns early when that row is not
     * visible yet, so such a count is dropped. A count of 0 or less clears the badge, 1 to 99
     * shows the number, and 100 or more shows "99+"; the chat id is kept only while the count is
     * positive.
     */
    private fun updateChatBadge(chatId: String?, messageCount: Int) {
        val type = if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            MenuType.HELP_Q
        } else {
            MenuType.HELP_MIAW
        }
        val item = getState().menuItems.firstOrNull { it.type == type } ?: return
        val badge = if (messageCount > 0) {
            if (messageCount > 99) "99+" else messageCount.toString()
        } else {
            null
        }
        val updatedItem = item.copy(badge = badge, chatId = if (messageCount > 0) chatId else null)
        updateMenuItems(getState().menuItems.withoutItem(item).withItem(updatedItem))
    }

    /**
     * The two header variants differ only in profileIcon and businessChannelTextId, chosen by
     * whether the business channel is BB; the remaining fields are identical.
     */
    private fun updateHeader(user: User) {
        val name = UserHelper.getShortDisplayName(user)
        val profileImage = user.getProfileImage()
        val profileHeaderUiState =
            if (mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.BB) {
                ProfileHeaderUiState(
                    profileName = name,
                    profileImage = profileImage,
                    profileIcon = ColorRes.bbProfileIcon,
                    businessChannelTextId = IconRes.bbChannelText,
                    showEditButton = false,
                    profileTextButtonTitle = IconRes.profileEditText,
                    showDivider = true,
                    titleSize = HeaderStyle.HEADING_L,
                )
            } else {
                ProfileHeaderUiState(
                    profileName = name,
                    profileImage = profileImage,
                    profileIcon = ColorRes.profileIcon,
                    businessChannelTextId = IconRes.channelText,
                    showEditButton = false,
                    profileTextButtonTitle = IconRes.profileEditText,
                    showDivider = true,
                    titleSize = HeaderStyle.HEADING_L,
                )
            }
        updateState(getState().copy(profileHeaderUiState = profileHeaderUiState))
    }

    /**
     * Steps count as done when finished or skipped; with 5 steps, 3 done and 1 skipped the result
     * is 4 of 5 and the progress shows. It is cleared when every step is counted, when the step
     * list is empty (0 equals 0), when the session is not valid, or when the stream fails.
     */
    private fun watchAccountSetUpStatus() {
        viewModelScope.launch(refreshJob) {
            try {
                appSetUpRepository.getSteps().collect {
                    val doneSteps = it.count { step -> step.isDone || step.isSkipped }
                    val totalSteps = it.size
                    val appSetUpUiState = if (doneSteps != totalSteps && sessionManager.isSessionValid()) {
                        AppSetupUiState(
                            doneSteps = doneSteps,
                            totalSteps = totalSteps,
                        )
                    } else {
                        null
                    }
                    updateState(getState().copy(appSetupUIState = appSetUpUiState))
                }
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Logger2.e(t)
                updateState(getState().copy(appSetupUIState = null))
            }
        }
    }

    /**
     * Async checks are launched first; the help row, the logout row and the help-sheet flags are
     * then set directly, and the unread watcher is started last so that updateChatBadge finds the
     * help row already added.
     */
    private fun refreshMenu() {
        loadUserDetails()
        checkProductOffers()
        checkTravelTrips()
        checkNpp()
        checkClosedAccounts()
        checkLiveChatEligibility()
        checkWhatsNewItem()
        showFeedbackItem()
        // The Q_CHAT flag decides which help row is shown here; the other help row is never hidden
        // by this code.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            showMenuItem(MenuType.HELP_Q)
        } else {
            showMenuItem(MenuType.HELP_MIAW)
        }

        if (sessionManager.isSessionValid()) {
            showMenuItem(MenuType.LOG_OUT)
        } else {
            hideMenuItem(MenuType.LOG_OUT)
        }

        // canShowHelpCentre is always set to true and canShowContactUs follows its flag; the live
        // chat flags in the same sheet state are left for checkLiveChatEligibility to set.
        val helpAndSupport = getState().helpAndSupportBottomSheetUiState
        updateState(
            getState().copy(
                helpAndSupportBottomSheetUiState =
                helpAndSupport.copy(
                    canShowHelpCentre = true,
                    canShowContactUs = featureFlagManager.isFeatureEnabled(
                        FeatureFlag.CONTACT_US.flagName,
                    ),
                ),
            ),
        )

        watchChatUnread()
    }

    /**
     * Closed accounts are fetched once, while the account list is a stream, so each new account
     * list re-runs the comparison against that fixed closed set.
     */
    private fun checkClosedAccounts() {
        viewModelScope.launch(refreshJob) {
            if (!featureFlagManager.isFeatureEnabled(FeatureFlag.CDR_CLOSED_ACCOUNT.flagName) ||
                !sessionManager.isSessionValid()
            ) {
                hideMenuItem(MenuType.CLOSED_ACCOUNTS)
            } else {
                try {
                    val accountListFlow = accountsRepository.getAccountListResult().asFlow()
                    val closedAccountList = accountsRepository.getAccountsByStatus(
                        status = AccountStatus.CLOSED.value,
                        forceRefresh = false,
                    ).await()
                    accountListFlow.combine(
                        flowOf(closedAccountList),
                    ) { accountList, closedAccounts ->
                        accountList to closedAccounts
                    }.collect { (accountList, closedAccounts) ->
                        val accounts = accountList.data?.accountList.orEmpty()
                        // Keeps closed accounts whose resourceId matches no current account:
                        // closed A and B against current A and C leaves B, so the row shows; if
                        // both closed accounts are still listed, the row hides.
                        val diffList = closedAccounts.accounts.orEmpty().filter { closedAccount ->
                            accounts.none { it.resourceId == closedAccount.accountIdentifiers?.resourceId }
                        }
                        if (diffList.isNotEmpty()) {
                            showMenuItem(MenuType.CLOSED_ACCOUNTS)
                        } else {
                            hideMenuItem(MenuType.CLOSED_ACCOUNTS)
                        }
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    Logger2.e(e)
                    hideMenuItem(MenuType.CLOSED_ACCOUNTS)
                }
            }
        }
    }

    /**
     * Returns before launching when the session is not valid, so the live chat flags keep whatever
     * values they already had.
     */
    private fun checkLiveChatEligibility() {
        if (!sessionManager.isSessionValid()) return
        viewModelScope.launch(refreshJob) {
            // Computed once before collecting, so the same value is written on every emission and
            // on failure; only canShowLivechat depends on the account list.
            val canShowQuabeZa =
                mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.PB &&
                    featureFlagManager.isQuabeZaEnabled()
            try {
                accountsRepository.getAccountListResult().collect { accountList ->
                    val canShowLivechat = liveChatEligibilityHelper.hasAccounts(accountList.data?.accountList)
                    val helpAndSupport = getState().helpAndSupportBottomSheetUiState.copy(
                        canShowLivechat = canShowLivechat,
                        canShowQuabeZa = canShowQuabeZa,
                    )
                    updateState(getState().copy(helpAndSupportBottomSheetUiState = helpAndSupport))
                }
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Logger2.e(t)
                val helpAndSupport = getState().helpAndSupportBottomSheetUiState.copy(
                    canShowLivechat = false,
                    canShowQuabeZa = canShowQuabeZa,
                )
                updateState(getState().copy(helpAndSupportBottomSheetUiState = helpAndSupport))
            }
        }
    }

    /**
     * Accounts are read once and paired with each eligibility emission; if flags are off or the
     * session is not valid, the row is hidden without any fetch.
     */
    private fun checkProductOffers() {
        viewModelScope.launch(refreshJob) {
            if (!featureFlagManager.isFeatureEnabled(FeatureFlag.PRODUCT_OFFERS.flagName) ||
                !sessionManager.isSessionValid()
            ) {
                hideMenuItem(MenuType.OPEN_ACCOUNT)
            } else {
                try {
                    val accounts = accountsRepository.listAccounts(forceRefresh = false).awaitFirst()
                    flowOf(accounts)
                        .combine(offersRepository.fetchEligibilityList().asFlow()) { accountList, offerEligibility ->
                            accountList to offerEligibility
                        }
                        .collect { (accountList, offerEligibility) ->
                            if (accountList.accountList.isNotEmpty()) {
                                // A null eligibility payload counts as not eligible.
                                if (offerEligibility.data?.let { it.hasEligibleOffers() } ?: false) {
                                    showMenuItem(MenuType.OPEN_ACCOUNT)
                                } else {
                                    hideMenuItem(MenuType.OPEN_ACCOUNT)
                                }
                            }
                        }
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    Logger2.e(t)
                    hideMenuItem(MenuType.OPEN_ACCOUNT)
                }
            }
        }
    }

    /**
     * Shows TRAVEL only when the session is valid and hasLinkedCards resolves to true; a false
     * result or any error hides it.
     */
    private fun checkTravelTrips() {
        viewModelScope.launch {
            if (!sessionManager.isSessionValid()) {
                hideMenuItem(MenuType.TRAVEL)
            } else {
                try {
                    if (tripRepository.hasLinkedCards().await()) {
                        showMenuItem(MenuType.TRAVEL)
                    } else {
                        hideMenuItem(MenuType.TRAVEL)
                    }
                } catch (t: Throwable) {
                    Logger2.e(t)
                    hideMenuItem(MenuType.TRAVEL)
                }
            }
        }
    }

    /**
     * Hides the FEEDBACK row on every call.
     */
    private fun showFeedbackItem() {
        hideMenuItem(MenuType.FEEDBACK)
    }

    /**
     * Shows NPP only when the session is valid and watchSeen resolves to true; a false result or
     * any error hides it.
     */
    private fun checkNpp() {
        viewModelScope.launch {
            if (!sessionManager.isSessionValid()) {
                hideMenuItem(MenuType.NPP)
            } else {
                try {
                    if (nppRepository.watchSeen().await()) {
                        showMenuItem(MenuType.NPP)
                    } else {
                        hideMenuItem(MenuType.NPP)
                    }
                } catch (t: Throwable) {
                    Logger2.e(t)
                    hideMenuItem(MenuType.NPP)
                }
            }
        }
    }

    /**
     * Only dismisses the help-and-support sheet; the sheet's content flags stay as they are for
     * the next open.
     */
    fun resetState() {
        updateState(getState().copy(showHelpAndSupportBottomSheet = false))
    }

    /**
     * The logout event is tracked before either request starts. The OAuth path is taken when
     * isOAuthV3Enabled is set, and a Left result is logged through its cause; errors from either
     * path are logged only and do not change the menu state.
     */
    fun logout3() {
        analytics.trackEvent(LogoutReasons.ManualLogoutRequest())
        viewModelScope.launch {
            try {
                if (!mBankingMacUserAccountEnvironment.isOAuthV3Enabled) {
                    userRepository.logout().await()
                } else {
                    val result = userRepository.logoutOAuth().await()
                    if (result.isLeft()) {
                        val error = (result as Either.Left).error as OAuthAPI.Companion.OAuthServiceError
                        Logger2.e(MacServiceThrowable("logout with error", error.cause))
                    }
                }
            } catch (t: Exception) {
                Logger2.e(t)
            }
        }
    }

    /**
     * Records the screen view, then rebuilds the menu through reload on every start.
     */
    fun onStart() {
        analytics.trackScreenWithSubName(ScreenName.APP_MENU.label)
        reload()
    }

    /**
     * The live chat screen event is sent only when live chat is currently eligible; the sheet is
     * shown either way.
     */
    fun onHelpClicked() {
        analytics.trackScreenClick("Help & support", "Menu")
        if (getState().helpAndSupportBottomSheetUiState.canShowLivechat) {
            analytics.trackScreenWithSubName(ScreenName.LIVE_CHAT_MENU_HELP.label)
        }
        updateState(
            getState().copy(
                showHelpAndSupportBottomSheet = true,
            ),
        )
    }

    /**
     * No-op when the row is not visible; otherwise the row is dropped and the rest are re-sorted
     * with new dividers.
     */
    fun hideMenuItem(type: MenuType) {
        val item = getState().menuItems.firstOrNull { it.type == type } ?: return
        updateMenuItems(getState().menuItems.withoutItem(item))
    }

    /**
     * The job must be replaced before any launch so the new collectors attach to the fresh job and
     * not to the one just cancelled.
     */
    fun reload() {
        restartRefreshJob()
        refreshMenu()
        watchAccountSetUpStatus()
    }

    /**
     * Returns early when a row of this type is already visible, which keeps repeated reloads from
     * adding duplicates; the subtitle is null when the type has no subtitle resource.
     */
    fun showMenuItem(type: MenuType) {
        if (getState().menuItems.any { it.type == type }) {
            return
        }
        val title = stringProvider.getResourceString(type.titleResId)
        val message = type.subtitleResId?.let {
            stringProvider.getResourceString(it)
        }
        val newItem = MenuRowItemUiState(
            type = type,
            title = title,
            message = message,
            iconId = type.iconId,
        )
        updateMenuItems(getState().menuItems.withItem(newItem))
    }

    companion object
}
