/*
 * Runs an add-existing-profiles flow by turning screen states from a state flow into listener
 * navigation calls. The loading state fetches the PB and BB users and merges their names and
 * pictures into the stored default account. loadActiveChannel must run first: it reads the default
 * account's channel and default flag, then starts watchState, the only collector of screenState.
 * Edits go through updateAndSaveProfile, which pushes the name and picture to the user service,
 * rebuilds the app component with the same tokens and ends in PROFILE_ADD_SUCCESS.
 */
package profiles2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.getOrLogError
import arrow.core.Either
import authenticator.ui.ProfileScreenState
import authenticator.ui.ProfileScreenState.ADD_PROFILES_ADD_MAC
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.UserBusinessChannel.BB
import au.com.valrevan.repository.support.model.UserBusinessChannel.PB
import au.com.valrevan.repository.user.model.UserHelper
import idling.IdlingResourceHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import app.account.MacUserAccountRepository
import app.di.AppComponentFactory
import app.logging.Logger2

class AddExistingProfilesViewModel @Inject constructor(
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val applicationProvider:  AppComponentFactory,
) : ViewModel() {


    /**
     * Navigation happens only through this listener, so it must be set before loadActiveChannel; a
     * state emitted while it is null is not replayed later.
     */
    var listener: NavigationListener? = null
    /**
     * Stays PB when there is no default account or it has no active channel; every navigation call
     * passes this value.
     */
    private var activeChannel: UserBusinessChannel = PB
    /**
     * True sends the loading screen to the edit screen and hides back navigation there, since
     * navigateToEditProfile gets !defaultAccount.
     */
    var defaultAccount: Boolean = false
        private set
    /**
     * Starts at LOADING so the first collection in watchState triggers the user load. A StateFlow
     * ignores a value equal to the current one, so calling showEditProfileScreen while already on
     * EDIT navigates nothing.
     */
    private val screenState = MutableStateFlow(ScreenState.LOADING_PROFILE_SCREEN)

    enum class ScreenState {
        LOADING_PROFILE_SCREEN,
        CHOOSE_PROFILE_TO_ADD_SCREEN,
        EDIT_PROFILE_SCREEN,
        PROFILE_ADD_SUCCESS
    }

    interface NavigationListener {
        fun navigateToEditProfile(userBusinessChannel: UserBusinessChannel, showBackNav: Boolean)

        fun navigateToAddProfile(userBusinessChannel: UserBusinessChannel, profileSelectionType: ProfileScreenState)

        fun showProgress()

        fun hideProgress()
        fun navigateToProfileAddSuccess()
    }

    fun showChooseProfileScreen() {
        screenState.value = ScreenState.CHOOSE_PROFILE_TO_ADD_SCREEN
    }

    fun showEditProfileScreen() {
        screenState.value = ScreenState.EDIT_PROFILE_SCREEN
    }

    /**
     * A null channel saves nothing and leaves the state unchanged. The nickname and picture are
     * written to the repository first because saveProfile reads them back from the default
     * account.
     */
    fun updateAndSaveProfile(preferredName: String, profileImage: String?, userBusinessChannel: UserBusinessChannel?) {
        userBusinessChannel?.let {
            mBankingMacUserAccountRepository.updateChannelProfileForAll(userBusinessChannel) { profile ->
                profile.copy(nickName = preferredName, profilePicture = profileImage)
            }
            saveProfile(channel = userBusinessChannel)
        }
    }

    /**
     * Each call launches another collector in watchState, so calling it twice doubles every
     * navigation and load.
     */
    fun loadActiveChannel() {
        mBankingMacUserAccountRepository.getDefaultMacUserAccount()?.let {
            defaultAccount = it.isDefaultAccount
            it.activeChannel?.let { activeChannel = it }
        }
        watchState()
    }

    private fun getUserDetailsAndUpdateToInMemory() {
        viewModelScope.launch {
            // Acquired before the load so tests wait for it; released when the load succeeds or fails.
            IdlingResourceHolder.acquire()
            listener?.showProgress()
            // Single exit from loading for both success and failure, keeping hideProgress, the
            // next screen and the idling release together.
            fun leaveLoadingScreen() {
                listener?.hideProgress()
                if (defaultAccount) {
                    screenState.value = ScreenState.EDIT_PROFILE_SCREEN
                } else {
                    screenState.value = ScreenState.CHOOSE_PROFILE_TO_ADD_SCREEN
                }
                IdlingResourceHolder.release()
            }
            val userService = applicationProvider.createAppComponent().userService()
            val socketCall = mBankingMacUserAccountRepository.getDefaultMacUserAccount()
            // A channel with no profile gets flowOf(null), so combine still emits; an account with
            // only a PB profile yields (pbUser, null).
            val pbUser = socketCall?.pbProfile
                ?.let { userService.getUser(PB).asFlow() }
                ?: flowOf(null)
            val bbUser = socketCall?.bbProfile
                ?.let { userService.getUser(BB).asFlow() }
                ?: flowOf(null)
            // combine waits until both sides have emitted, and distinctUntilChanged drops repeated
            // identical pairs so the same data is not saved again.
            combine(pbUser, bbUser) { user, user2 ->
                user to user2
            }.distinctUntilChanged()
                .catch { th ->
                    th?.let { Logger2.e(it) }
                    // After an error the flow ends and the stored channel profiles stay as they
                    // were.
                    leaveLoadingScreen()
                }
                .collect { (pbUser, bbUser) ->
                    socketCall?.copy(channelProfiles = socketCall.channelProfiles.map { channelProfile ->
                        val user = if (channelProfile.businessChannel == BB) {
                            bbUser
                        } else pbUser
                        channelProfile.copy(fullName = user?.let { UserHelper.getFullName(it) }, nickName = user?.preferredName, profilePicture = user?.profilePicture)
                    })?.let {
                        mBankingMacUserAccountRepository.saveMacUserAccount(it)
                    }
                    // Only the first users leave the loading screen. Later updates (a new name or
                    // picture) are saved without navigating again.
                    if (screenState.value == ScreenState.LOADING_PROFILE_SCREEN) {
                        leaveLoadingScreen()
                    }
                }
        }
    }

    /**
     * Any exception from the steps below is logged and hides progress, but the screen state is
     * left unchanged.
     */
    private fun saveProfile(channel: UserBusinessChannel) {
        viewModelScope.launch {
            try {
                listener?.showProgress()
                val userAccount = mBankingMacUserAccountRepository.getDefaultMacUserAccount()?.copy(activeChannel = channel)
                if (userAccount != null) {
                    val appComponent = applicationProvider.createAppComponent()
                    // Only the chosen channel's profiles are sent; a failed name or picture call
                    // is logged and the loop carries on.
                    userAccount.channelProfiles.filter { it.businessChannel == channel }.forEach { party ->
                        val userService = appComponent.userService()
                        Either.catch {
                            // A null nickname is sent as an empty string.
                            userService.setPreferredName(party.nickName ?: "", party.businessChannel).awaitFirst()
                        }.getOrLogError()
                        val profilePicture = party.profilePicture
                        Either.catch {
                            // No picture means the stored one is removed
                            val pictureCall = if (profilePicture == null) {
                                userService.removeProfilePicture(party.businessChannel)
                            } else {
                                userService.setProfilePicture(profilePicture, party.businessChannel)
                            }
                            pictureCall.awaitFirst()
                        }.getOrLogError()
                    }
                    // The account is saved with the chosen active channel before the cached
                    // accounts are cleared.
                    mBankingMacUserAccountRepository.saveMacUserAccount(userAccount)
                    mBankingMacUserAccountRepository.clearAccounts()
                    mBankingMacUserAccountRepository.clearCache()
                    // The tokens are read before resetAppComponent replaces the component, then
                    // written into the new component's session.
                    val userSession = applicationProvider.createAppComponent().sessionManager()
                    val refreshToken = userSession.getRefreshToken()
                    val accessToken  = applicationProvider.createAppComponent().sessionManager().getAccessToken()
                    applicationProvider.resetAppComponent()
                    // A null access token is saved as an empty string.
                    applicationProvider.createAppComponent().sessionManager().saveTokens(refreshToken, accessToken ?: "", "")
                }
                // Also reached when there is no default account, so success is shown even though
                // nothing was saved.
                listener?.hideProgress()
                screenState.value = ScreenState.PROFILE_ADD_SUCCESS
            } catch (ex: Exception) {
                Logger2.e(ex)
                listener?.hideProgress()
            }
        }
    }

    private fun watchState() {
        viewModelScope.launch {
            screenState.collect { state ->
                when (state) {
                    // Returning to LOADING starts a fresh load with its own collector.
                    ScreenState.LOADING_PROFILE_SCREEN -> getUserDetailsAndUpdateToInMemory()
                    ScreenState.EDIT_PROFILE_SCREEN -> {
                        listener?.navigateToEditProfile(activeChannel, !defaultAccount)
                    }
                    ScreenState.CHOOSE_PROFILE_TO_ADD_SCREEN -> {
                        listener?.navigateToAddProfile(
                            activeChannel,
                            ADD_PROFILES_ADD_MAC
                        )
                    }
                    ScreenState.PROFILE_ADD_SUCCESS -> {
                        listener?.navigateToProfileAddSuccess()
                    }
                }
            }
        }
    }
}
