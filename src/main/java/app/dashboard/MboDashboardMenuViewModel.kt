/*
 * Builds the state for a drawer menu and profile header and holds it in a single Compose state
 * object. refreshMenu runs at construction: buildMenu adds or removes rows based on session
 * validity, feature flags and feedback availability, then updateAccountSetUpStatus tracks
 * onboarding progress. Coroutines for user details, what's new and setup steps update the state
 * later, as their data arrives. Every change replaces the whole MenuUiState through setUiState.
 * addMenuItem and removeMenuItem rebuild the list through setMenuItems, so row order and dividers
 * stay consistent. The user and setup collectors are kept as jobs and cancelled on each refresh.
 */
package app.dashboard

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.OnboardingStepSource
import app.auth.UserService2
import app.core.FeatureFlags
import app.dashboard.bottomnav.DrawerMenuItem
import app.dashboard.feature.FeatureFlag
import app.logging.Logger
import app.menu2.AppSetupUiState
import app.menu2.ColorRes
import app.menu2.HeaderStyle
import app.menu2.IconRes
import app.menu2.MenuRowItemUiState
import app.menu2.ProfileHeaderUiState
import arrow.core.Either
import w3.isFailure
import w3.isSuccess
import app.session.SessionManager
import app.util3.ImmutableList
import app.util3.RxViewModel
import app.util3.ResourceProvider
import au.com.valrevan.calterex.ui.screen.MenuUiState
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import whatsnew2.WhatsNewRepository
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.collect

class MboDashboardMenuViewModel @Inject constructor(
    private val userRepository: UserService2,
    private val sessionManager: SessionManager,
    private val featureFlagManager: FeatureFlags,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val appVersion: String,
    private val appSetUpRepository: OnboardingStepSource,
    private val feedbackRepository: FeedbackRepository,
    private val whatsNewRepository: WhatsNewRepository,
    private val stringProvider: ResourceProvider
): RxViewModel() {
    /**
     * Starts with every DrawerMenuItem sorted by its index as the full ordering, and with the
     * injected app version. Visible rows are added later by addMenuItem.
     */
    private val uiState = mutableStateOf(
        MenuUiState(
            allMenuTypesInOrder = ImmutableList(
                DrawerMenuItem.values()
                    .sortedBy { it.index }
            ),
            appVersion = appVersion,
        )
    )

    // Each refresh cancels the streams the previous one started, so collectors do not pile up.
    private var userDetailsJob: Job? = null
    private var setUpStatusJob: Job? = null

    init {
        refreshMenu()
    }

    /**
     * getUserDetails and checkWhatsNewItem launch coroutines, so their updates can land after the
     * synchronous row changes below. Help and support is always added, and log out appears only
     * while the session is valid.
     */
    private fun buildMenu() {
        getUserDetails()
        checkWhatsNewItem()
        addFeedbackMenuItem()
        addMenuItem(DrawerMenuItem.HELP_AND_SUPPORT)

        if (sessionManager.isSessionValid()) {
            addMenuItem(DrawerMenuItem.LOG_OUT)
        } else {
            removeMenuItem(DrawerMenuItem.LOG_OUT)
        }

        /*--Help and support bottom sheet -- */
        val bottomSheetForContactUs = getUiState().helpAndSupportBottomSheetUiState
        // The copy keeps the sheet's other fields. Help centre is always shown, while contact us
        // follows the CONTACT_US flag.
        val helpAndSupportUiState = bottomSheetForContactUs.copy(
            canShowHelpCentre = true,
            canShowContactUs = featureFlagManager.isFeatureEnabled(
                FeatureFlag.CONTACT_US.flagName
            ),
        )
        setUiState(getUiState().copy(helpAndSupportBottomSheetUiState = helpAndSupportUiState))
    }

    /**
     * Every row type must be a DrawerMenuItem or the cast throws. Rows are sorted by index, and
     * every row but the last gets a divider. For example, with three rows, positions 0 and 1 show
     * a divider and position 2 does not.
     */
    private fun setMenuItems(menuItems: List<MenuRowItemUiState>) {
        val sortedItems = menuItems
            .sortedBy { (it.type as DrawerMenuItem).index }
            .mapIndexed { index, item ->
                val showDivider = index < menuItems.lastIndex
                item.copy(showDivider = showDivider)
            }
        setUiState(getUiState().copy(menuItems = ImmutableList(sortedItems)))
    }

    /**
     * Both branches build the same header except for the icon: the BB business channel gets
     * bbProfileIcon and every other channel gets defaultProfileIcon.
     */
    private fun updateUserHeader(user: User) {
        val shortName = UserHelper.getShortDisplayName(user)
        val profileHeaderUiState: ProfileHeaderUiState =
            if (mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.BB) {
                ProfileHeaderUiState(
                    profileName = shortName,
                    profileImage = user.getProfileImage(),
                    profileIcon = ColorRes.bbProfileIcon,
                    showProfileSwitch = false,
                    showDivider = false,
                    businessChannelTextId = IconRes.businessChannelText,
                    showEditButton = true,
                    titleSize = HeaderStyle.HEADING_L,
                )
            } else {
                ProfileHeaderUiState(
                    profileName = shortName,
                    profileImage = user.getProfileImage(),
                    profileIcon = ColorRes.defaultProfileIcon,
                    showProfileSwitch = false,
                    showDivider = false,
                    businessChannelTextId = IconRes.businessChannelText,
                    showEditButton = true,
                    titleSize = HeaderStyle.HEADING_L,
                )
            }

        setUiState(getUiState().copy(profileHeaderUiState = profileHeaderUiState))
    }

    private fun addFeedbackMenuItem() {
        // An invalid session removes the feedback row without asking the repository.
        if (sessionManager.isSessionValid().not()) {
            removeMenuItem(DrawerMenuItem.FEEDBACK)
            return
        }

        if (feedbackRepository.canShowZalbetiaFeedback()) {
            addMenuItem(DrawerMenuItem.FEEDBACK)
        } else {
            removeMenuItem(DrawerMenuItem.FEEDBACK)
        }
    }

    private fun checkWhatsNewItem() {
        // A disabled flag removes the row at once. A successful non-empty id list adds it, and a
        // failure is logged and removes it. A successful null or empty list leaves the rows
        // unchanged.
        viewModelScope.launch {
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.WHATS_NEW.flagName).not()) {
                removeMenuItem(DrawerMenuItem.WHATS_NEW)
                return@launch
            }

            val result = getWhatsNewIdList()
            if(result.isSuccess) {
                val response = result.getOrNull()
                if(response.isNullOrEmpty().not()) {
                    addMenuItem(DrawerMenuItem.WHATS_NEW)
                }
            } else if (result.isFailure) {
                Logger.e(result.exceptionOrNull())
                removeMenuItem(DrawerMenuItem.WHATS_NEW)
            }
        }
    }

    private fun getUserDetails() {
        // Cancelling the previous job first keeps a single coroutine writing the header across
        // refreshes.
        userDetailsJob?.cancel()
        userDetailsJob = viewModelScope.launch {
            // Without a valid session the user is fetched once. Otherwise the header follows the
            // user stream until it ends, the next refresh starts or the scope is cancelled.
            if (sessionManager.isSessionValid().not()) {
                runCatching {
                    val result = userRepository.getCurrentUser().await()
                    updateUserHeader(result)
                }
                    .onFailure {
                        // Rethrowing cancellation lets the coroutine end normally when a refresh
                        // or the scope cancels it, instead of logging it as an error.
                        if (it is CancellationException) throw it
                        Logger.e(it)
                    }
                return@launch
            }

            runCatching {
                // distinctUntilChanged drops consecutive equal wrappers, and wrappers with a null
                // mUser are skipped, so the header keeps its last value.
                userRepository.getUserWrapper()
                    .distinctUntilChanged()
                    .collect { userWrapper ->
                        userWrapper.mUser?.let {
                            updateUserHeader(it)
                        }
                    }
            }
                .onFailure {
                    if (it is CancellationException) throw it
                    Logger.e(it)
                }
        }
    }

    /**
     * Any exception from the repository call or await becomes a failed Result, which
     * checkWhatsNewItem inspects instead of catching.
     */
    private suspend fun getWhatsNewIdList(): Result<List<IWhatsNewItemId>> {
        return runCatching { whatsNewRepository.getWhatsNewIdList(false).await() }
    }

    private fun setUiState(value: MenuUiState) {
        uiState.value = value
    }

    private fun updateAccountSetUpStatus() {
        // Like the user job, the previous steps collector is cancelled so only one updates the
        // setup card.
        setUpStatusJob?.cancel()
        setUpStatusJob = viewModelScope.launch {
            runCatching {
                appSetUpRepository.getSteps()
                    .collect {
                        // Skipped steps count as completed. With 5 steps, 3 done and 1 skipped,
                        // the card shows 4 of 5. With all 5 done or skipped, or with no steps at
                        // all (0 equals 0), the card is cleared. The session is checked again on
                        // each emission.
                        val completedCount = it.count { step ->
                            step.isDone || step.isSkipped
                        }
                        val totalCount = it.size
                        if (completedCount == totalCount || sessionManager.isSessionValid().not()) {
                            setUiState(getUiState().copy(appSetupUIState = null))
                        } else {
                            setUiState(
                                getUiState().copy(
                                    appSetupUIState = AppSetupUiState(
                                        doneSteps = completedCount,
                                        totalSteps = totalCount
                                    )
                                )
                            )
                        }
                    }
            }
                .onFailure {
                    if (it is CancellationException) throw it
                    Logger.e(it)
                    // On an error the setup card is cleared rather than left showing stale
                    // progress.
                    setUiState(getUiState().copy(appSetupUIState = null))
                }
        }
    }

    /**
     * Sets the help and support bottom sheet flag to false; showLoader sets the same flag to true.
     */
    fun hideLoader() {
        setUiState(getUiState().copy(showHelpAndSupportBottomSheet = false))
    }

    fun getUiState(): MenuUiState {
        return uiState.value
    }

    /**
     * Safe to call repeatedly in the sense that both tracked collectors are restarted rather than
     * duplicated.
     */
    fun refreshMenu() {
        buildMenu()
        updateAccountSetUpStatus()
    }

    fun logout() {
        viewModelScope.launch {
            // A Left value is cast to OAuthServiceError and only its cause is logged. The menu
            // state is not changed here.
            val result = userRepository.logoutOAuth()
                .await()
            if (result.isLeft()) {
                val error =
                    (result as Either.Left<*>).value as OAuthAPI.Companion.OAuthServiceError<*>
                Logger.e(MacServiceThrowable("logout with error", error.cause))
            }
        }
    }

    fun showLoader() {
        setUiState(getUiState().copy(showHelpAndSupportBottomSheet = true))
    }

    fun removeMenuItem(type: DrawerMenuItem) {
        // Does nothing when the type is absent. Otherwise the first matching row is removed and
        // the rest are re-sorted with dividers recomputed.
        val item = getUiState().menuItems.firstOrNull { it.type == type }
        item?.let {
            setMenuItems(getUiState().menuItems - it)
        }
    }

    fun addMenuItem(type: DrawerMenuItem) {
        val found = getUiState().menuItems.any { it.type == type }
        // Adding a type already present is ignored, so repeated refreshes do not duplicate rows.
        if (found) return

        // The title always comes from a string resource, and the message is resolved only when the
        // type has a messageResId.
        val menuItem = MenuRowItemUiState(
            type = type,
            title = stringProvider.getResourceString(type.titleResId),
            message = type.messageResId?.let {
                stringProvider.getResourceString(it)
            },
            iconId = type.iconResId
        )
        // The row is appended, but setMenuItems re-sorts the list, so its final position follows
        // its index, not the order of the calls.
        val newList = getUiState().menuItems + menuItem
        setMenuItems(newList)
    }
}
