/*
 * Builds the profile settings screen state from the current user and the environment's business
 * channel, and keeps a separate event state for snackbars and the change-password launch. start
 * tracks the screen and launches a coroutine that fetches the current user and merges it with the
 * observed user stream into UserDetailsCollector, which stores each non-null user and calls
 * buildSettingsState. If that pipeline throws, a single refetch rebuilds the state instead. Both
 * states are Compose state, so readers of settingsState and passwordState recompose on change.
 */
package profiles2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import analytics2.trackScreenOnly
import app.auth.AuthCodeFetcher
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import app.util3.ImmutableList
import au.com.valrevan.calterex.ui.screen.ProfileItem
import au.com.valrevan.calterex.ui.screen.ProfileScreenEvent
import au.com.valrevan.calterex.ui.screen.ProfileSettingsUiState
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import idling.IdlingResourceHolder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import app.logging.Logger2
import javax.inject.Inject

class ProfileSettingsViewModel @Inject constructor(
    private val userService: UserService2,
    private val analytics: Analytics,
    private val environment: MBankingMacUserAccountEnvironment,
    private val errorHandler: DefaultErrorHandler
) : ViewModel() {

    /**
     * Latest user from the stream or the fallback fetch; UserDetailsCollector writes it, so it
     * stays internal and mutable.
     */
    internal var user: User? = null

    private val _settingsState = mutableStateOf(ProfileSettingsUiState())
    /**
     * Holds screen events, not password data: error and success snackbars and change-password
     * launches all share it, and null means nothing is pending.
     */
    private val _passwordState = mutableStateOf<ProfileScreenEvent?>(null)
    val settingsState get() = _settingsState.value
    val passwordState get() = _passwordState.value

    /**
     * Each call tracks the screen again and launches another collecting coroutine, so it should
     * run once per screen.
     */
    fun start() {
        analytics.trackScreenOnly("Profile settings")
        getUserDetails()
    }

    fun showError(message: String) {
        updatePasswordState(ProfileScreenEvent.ShowSnackbarMessageEvent.error(message))
    }

    fun clearError() {
        // Clearing to null also drops a pending success snackbar or change-password launch, since
        // they share this state.
        updatePasswordState(null)
    }

    private fun getUserDetails() {
        viewModelScope.launch {
            try {
                try {
                    // The outer finally releases this once the coroutine ends by completion,
                    // failure or cancellation of viewModelScope.
                    IdlingResourceHolder.acquire()
                    val user = AuthCodeFetcher.await(userService.getCurrentUser())
                    // Seeding with the fetched user renders at once; distinctUntilChanged drops a
                    // stream value equal to the previous one, so a matching observed user does not
                    // rebuild the state twice.
                    merge(flowOf(user), userService.observeUser().asFlow())
                        .distinctUntilChanged()
                        .collect(UserDetailsCollector(this@ProfileSettingsViewModel))
                } catch (error: Throwable) {
                    Logger2.e(error)
                    // The user stream failed, so fall back to a single fetch of the current user
                    try {
                        val user = AuthCodeFetcher.await(userService.getCurrentUser())
                        this@ProfileSettingsViewModel.user = user
                        // A null result throws here and is only logged below, leaving the previous
                        // settings state in place.
                        buildSettingsState(user!!)
                    } catch (retryError: Throwable) {
                        Logger2.e(retryError)
                    }
                }
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun loadPasswordState() {
        viewModelScope.launch {
            val newState = try {
                val passwordState = AuthCodeFetcher.await(userService.getPasswordState())
                // The mac and alias from the fetched password state are passed to the
                // change-password screen.
                ProfileScreenEvent.LaunchChangePasswordEvent(passwordState.mac, passwordState.alias)
            } catch (error: Throwable) {
                Logger2.e(error)
                // The error handler turns the failure into the message shown as an error snackbar.
                ProfileScreenEvent.ShowSnackbarMessageEvent.error(errorHandler.getErrorMessage(error))
            }
            updatePasswordState(newState)
        }
    }

    /** After the picture was edited: the success message, as a snackbar. */
    fun updateImage(message: String) {
        updatePasswordState(ProfileScreenEvent.ShowSnackbarMessageEvent.success(message))
    }

    private fun updatePasswordState(newState: ProfileScreenEvent?) {
        _passwordState.value = newState
    }

    private fun updateSettingsState(newState: ProfileSettingsUiState) {
        _settingsState.value = newState
    }

    /**
     * Only the BB channel counts as business. Business users get the business header without an
     * edit button, three customisation items, only WALLPAPER under settings and no user name;
     * others get five customisation items and ACCOUNTS_QUICK_VIEW before WALLPAPER.
     */
    internal fun buildSettingsState(user: User) {
        val isBusiness = environment.businessChannel == UserBusinessChannel.BB

        val profileItem = ProfileHeaderUiState(
            profileName = UserHelper.getShortDisplayName(user),
            profileImage = user.getProfileImage(),
            profileIcon = if (isBusiness) ColorRes.businessHeaderBackground else ColorRes.defaultHeaderBackground,
            showEditButton = !isBusiness,
            businessChannelTextId = if (isBusiness) IconRes.businessHeaderIcon else IconRes.defaultHeaderIcon,
            showDivider = false
        )

        val customisationItems = ImmutableList(
            buildList<ProfileItem> {
                if (isBusiness) {
                    add(ProfileItem.PERSONAL_INFORMATION)
                    add(ProfileItem.APP_LOGIN_AND_PIN)
                    add(ProfileItem.SECURITY)
                } else {
                    add(ProfileItem.PERSONAL_INFORMATION)
                    add(ProfileItem.APP_LOGIN_AND_PIN)
                    add(ProfileItem.SECURITY)
                    add(ProfileItem.NOTIFICATIONS)
                    add(ProfileItem.CONNECTED_THIRD_PARTY_PROVIDERS)
                }
            }
        )

        val settingsItems = ImmutableList(
            buildList<ProfileItem> {
                if (!isBusiness) {
                    add(ProfileItem.ACCOUNTS_QUICK_VIEW)
                }
                add(ProfileItem.WALLPAPER)
            }
        )

        // The whole state is replaced on each call, so nothing from an earlier user carries over.
        updateSettingsState(
            ProfileSettingsUiState(
                profileHeaderUiState = profileItem,
                customisationItems = customisationItems,
                settingsItems = settingsItems,
                valrevanId = user.mac,
                userName = if (isBusiness) null else user.username
            )
        )
    }
}
