package profiles2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import analytics2.trackScreenOnly
import app.auth.AuthCodeFetcher
import app.auth.ObservableFlows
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
import app.logging.Logger2
import javax.inject.Inject

class ProfileSettingsViewModel @Inject constructor(
    private val userService: UserService2,
    private val analytics: Analytics,
    private val environment: MBankingMacUserAccountEnvironment,
    private val errorHandler: DefaultErrorHandler
) : ViewModel() {

    internal var user: User? = null

    private val _settingsState = mutableStateOf(ProfileSettingsUiState())
    private val _passwordState = mutableStateOf<ProfileScreenEvent?>(null)
    /**
     * Reads go through Compose state, so screens that read these recompose when they change.
     */
    val settingsState get() = _settingsState.value
    val passwordState get() = _passwordState.value

    fun start() {
        analytics.trackScreenOnly("Profile settings")
        getUserDetails()
    }

    fun showError(message: String) {
        updatePasswordState(ProfileScreenEvent.ShowSnackbarMessageEvent.fromMessage(message))
    }

    /**
     * Snackbar and password-launch events share one slot, so this clears whichever is pending.
     */
    fun clearError() {
        updatePasswordState(null)
    }

    private fun getUserDetails() {
        viewModelScope.launch {
            try {
                try {
                    // Held for the whole load and released in the finally block, so idle tracking
                    // recovers after success, failure or cancellation.
                    IdlingResourceHolder.instance.acquire()
                    val user = AuthCodeFetcher.await(userService.currentUser)
                    // Seeds the stream with the fetched user, then follows updates; equal
                    // consecutive users are skipped so the state is not rebuilt for no change.
                    merge(flowOf(user), ObservableFlows.asFlow(userService.observeUser()))
                        .distinctUntilChanged()
                        .collect(UserDetailsCollector(this@ProfileSettingsViewModel))
                } catch (error: Throwable) {
                    // Any failure while fetching or collecting lands here, and the fallback fetch
                    // replaces the stream with a single snapshot.
                    Logger2.e(error)
                    // The user stream failed, so fall back to a single fetch of the current user
                    val user = AuthCodeFetcher.await(userService.currentUser)
                    this@ProfileSettingsViewModel.user = user
                    buildSettingsState(user!!)
                }
            } finally {
                IdlingResourceHolder.instance.release()
            }
        }
    }

    fun loadPasswordState() {
        viewModelScope.launch {
            // Failures become a snackbar event instead of propagating, so the slot is updated
            // either way.
            val newState = try {
                val passwordState = AuthCodeFetcher.await(userService.passwordState)
                ProfileScreenEvent.LaunchChangePasswordEvent(passwordState.mac, passwordState.alias)
            } catch (error: Throwable) {
                Logger2.e(error)
                ProfileScreenEvent.ShowSnackbarMessageEvent.fromError(errorHandler.getErrorMessage(error))
            }
            updatePasswordState(newState)
        }
    }

    private fun updatePasswordState(newState: ProfileScreenEvent?) {
        _passwordState.value = newState
    }

    private fun updateSettingsState(newState: ProfileSettingsUiState) {
        _settingsState.value = newState
    }

    internal fun buildSettingsState(user: User) {
        // The business channel drops profile editing, notifications, third-party providers, quick
        // view and the phone number.
        val isBusiness = environment.businessChannel == UserBusinessChannel.BB

        val profileItem = ProfileHeaderUiState(
            name = UserHelper.getShortDisplayName(user),
            image = user.profileImage,
            background = if (isBusiness) ColorRes.businessHeaderBackground else ColorRes.defaultHeaderBackground,
            isEditable = !isBusiness,
            isLive = if (isBusiness) IconRes.businessHeaderIcon else IconRes.defaultHeaderIcon,
            isPremier = true,
            isHighlighted = false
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

        // Business gives [WALLPAPER]; otherwise [ACCOUNTS_QUICK_VIEW, WALLPAPER].
        val settingsItems = ImmutableList(
            buildList<ProfileItem> {
                if (!isBusiness) {
                    add(ProfileItem.ACCOUNTS_QUICK_VIEW)
                }
                add(ProfileItem.WALLPAPER)
            }
        )

        updateSettingsState(
            ProfileSettingsUiState(
                profile = profileItem,
                customisationItems = customisationItems,
                settingsItems = settingsItems,
                mac = user.mac,
                phoneNumber = if (isBusiness) null else user.username
            )
        )
    }
}
