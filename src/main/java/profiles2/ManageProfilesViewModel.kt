/*
 * Backs a profile-management screen with Compose state: it lists the saved accounts' added channel
 * profiles and handles a tap on a profile by trying a login and then publishing the outcome as an
 * event. The screen, loading-profile, navigation and event values are each held in a mutable state
 * that the UI reads through the getters. A serializable ViewModelState is mirrored into
 * SavedStateHandle under "state_key", so the circle-mask flag and the loading profile come back
 * after process recreation. Screen changes should go through updateScreenState so the saved flag
 * stays equal to the screen's. Each profile tap ends by setting isProfileSwitched, which changes
 * how later reloads and taps behave.
 */
package profiles2

import app.account.MacUserAccountRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util3.resetAppComponent
import au.com.valrevan.calterex.ui.screen.ManageProfilesScreenState
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import app.util3.ConsumableHolder
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.di.AppComponentFactory
import app.core.nullIfBlank
import idling.IdlingResourceHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.resources3.LoadingProfileUiState
import app.calterex.profiles.ManageProfilesConstants
import app.menu2.ChannelItemUiState
import app.menu2.ProfileItemUiState
import app.menu2.IconRes
import arrow.core.Either
import w3.error
import app.token.TokenProvider
import app.session.SessionManager
import timber.log.Timber
import app.auth.UserService2
import java.io.Serializable

class ManageProfilesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val stringProvider: ResourceProvider,
    private val applicationProvider: AppComponentFactory,
    private val sessionManager: SessionManager,
    private val rsaRepository: TokenProvider,
) : ViewModel() {

    /**
     * Outcome of one profile tap; supportBiometricLogin is read from the user service at the
     * moment the status is built.
     */
    data class NewSessionStatus(
        val isLoggedIn: Boolean = false,
        val supportBiometricLogin: Boolean = false,
    )

    /**
     * The only values restored from SavedStateHandle; it is Serializable so the handle can store
     * it.
     */
    data class ViewModelState(
        val disableCircleMaskAnimation: Boolean = false,
        val loadingProfileUiState: LoadingProfileUiState? = null,
    ) : Serializable

    companion object

    /**
     * In-memory copy of the value last written to "state_key"; write it only through
     * saveViewModelState so the two never differ.
     */
    private var viewModelState: ViewModelState = ViewModelState()

    private val navState: MutableState<ManageProfilesConstants?> = mutableStateOf(null)
    private val screenState = mutableStateOf(ManageProfilesScreenState())
    private val loadingProfileState: MutableState<LoadingProfileUiState?> = mutableStateOf(null)
    /**
     * Set after every profile tap, whether the login succeeded, failed or was not tried.
     */
    private val profilesEvent: MutableState<ConsumableHolder<NewSessionStatus>?> = mutableStateOf(null)

    init {
        // Falls back to defaults on first creation, when the handle has nothing stored yet.
        viewModelState = savedStateHandle.get<ViewModelState>("state_key") ?: ViewModelState()
        // Writes straight back so the key is present even on a first launch.
        saveViewModelState(viewModelState)

        val initState = ManageProfilesScreenState(disableCircleMaskAnimation = viewModelState.disableCircleMaskAnimation)
        // Read from the handle only and not kept in ViewModelState; defaults to false when absent.
        val isRemoveProfileFlow = savedStateHandle.get<Boolean>("is_remove_profile_flow") ?: false

        screenState.value = initState.copy(isRemoveProfileFlow = isRemoveProfileFlow)
        // Restores a loading profile that was showing when the process was recreated in the middle
        // of a switch.
        loadingProfileState.value = viewModelState.loadingProfileUiState
    }

    private fun setLoadingProfile(value: LoadingProfileUiState?) {
        loadingProfileState.value = value
    }

    private fun setNavState(navState: ManageProfilesConstants?) {
        this.navState.value = navState
    }

    private fun setProfilesEvent(value: ConsumableHolder<NewSessionStatus>?) {
        profilesEvent.value = value
    }

    private fun setScreenState(value: ManageProfilesScreenState) {
        screenState.value = value
    }

    private fun saveViewModelState(value: ViewModelState) {
        savedStateHandle["state_key"] = value
        viewModelState = value
    }

    // applies the update and keeps the saved circle mask flag in sync with the screen state
    private fun updateScreenState(update: ManageProfilesScreenState.() -> ManageProfilesScreenState) {
        setScreenState(getScreenState().update())
        // Reads the screen state after the update, so the newly set flag is what gets saved.
        saveViewModelState(viewModelState.copy(disableCircleMaskAnimation = getScreenState().disableCircleMaskAnimation))
    }

    fun getLoadingProfileState(): LoadingProfileUiState? {
        return loadingProfileState.value
    }

    fun getScreenState(): ManageProfilesScreenState {
        return screenState.value
    }

    fun getNavState(): ManageProfilesConstants? {
        return navState.value
    }

    fun getProfilesEvent(): ConsumableHolder<NewSessionStatus>? {
        return profilesEvent.value
    }

    /**
     * Persisted through updateScreenState, so after recreation init starts the screen with the
     * animation already off.
     */
    fun disableCircleMaskAnimation() {
        updateScreenState { copy(disableCircleMaskAnimation = true) }
    }

    fun reloadProfiles() {
        viewModelScope.launch {
            try {
                // distinctBy keeps the first account per mac. The timestamp sort puts a null
                // timestamp first, and the stable final sort then moves those accounts last,
                // keeping timestamp order within each group. For example, A(5), B(null) and C(2)
                // with no pending items become B, C, A and then C, A, B. Accounts whose
                // hasPendingItem is true are placed ahead of the rest.
                val uiState = macUserAccountRepository.getAllMBankingMacUserAccounts()
                    .distinctBy { it.mac }
                    .sortedWith(RegisteredTimeStampComparator())
                    .asSequence()
                    .map { accountState ->
                        ProfileItemUiState(
                            macId = accountState.mac,
                            // added profiles, sorted by nick name first
                            channelItems = accountState.channelProfiles
                                .filter(MBankingMacUserAccount.ChannelProfile::isProfileAdded)
                                .sortedWith(NickNameComparator())
                                .map { channelProfile ->
                                    ChannelItemUiState(
                                        businessChannel = channelProfile.businessChannel,
                                        // No icon of its own: the profile row draws the business or personal channel's icon.
                                        profileIcon = null,
                                        profileImage = channelProfile.getProfileImage(),
                                        username = channelProfile.nickName ?: "",
                                        isActiveProfile = !getScreenState().isProfileSwitched &&
                                            channelProfile.businessChannel == accountState.activeChannel,
                                    )
                                }
                                // active profile first, then non-BB before BB
                                .sortedWith(
                                    compareBy(
                                        { !it.isActiveProfile },
                                        { it.businessChannel == UserBusinessChannel.BB },
                                    ),
                                ),
                            registeredTimeStamp = accountState.registeredTimeStamp,
                        )
                    }
                    .sortedWith(
                        compareBy(
                            { !it.hasPendingItem() },
                            { it.registeredTimeStamp == null },
                        ),
                    ).toList()
                // Wrapped before it goes into the screen state.
                val profileList = ImmutableList(uiState)

                updateScreenState {
                    copy(
                        profileItemUiStateList = profileList,
                        appBarTitle = stringProvider.getResourceString(IconRes.manageProfilesAppBarTitle),
                        stickyButtonTitle = stringProvider.getResourceString(IconRes.manageProfilesStickyButtonTitle),
                    )
                }
            } catch (e: Throwable) {
                // A failure is only logged; the screen keeps whatever list it had before.
                Timber.e(e)
            }
        }
    }

    fun onClickProfile(macId: String, channelItemUiState: ChannelItemUiState) {
        viewModelScope.launch {
            try {
                // Paired with the release in finally, so every path leaves the idling count
                // balanced.
                IdlingResourceHolder.acquire()

                macUserAccountRepository.hasBusinessChannel(macId, channelItemUiState.businessChannel)
                // The component is reset and rebuilt first, so the user service and repositories
                // used below come from the new graph rather than from the constructor.
                applicationProvider.resetAppComponent()
                val appFactory = applicationProvider.createAppComponent()
                val accessTokenService = appFactory.userService()
                val authorisationRepository = appFactory.authorisationRepository()
                val accountRepository = appFactory.macUserAccountRepository()

                // A login is tried only when the session is valid and the new account repository
                // is unlocked; otherwise the result is null and the user is reported as not logged
                // in.
                val authResult = if (sessionManager.isSessionValid() && accountRepository.isUnlocked()) {
                    // True only after an earlier tap, because finally sets it. It shows the tapped
                    // account's active channel as the loading profile and saves it so that it
                    // survives recreation.
                    if (getScreenState().isProfileSwitched) {
                        val macUserAccount: MBankingMacUserAccount? = accountRepository.getMacUserAccount(macId)
                        macUserAccount?.activeChannel?.let { activeChannel ->
                            val activeChannelProfile = macUserAccount.getChannelProfile(activeChannel)
                            setLoadingProfile(
                                LoadingProfileUiState(
                                    profileName = activeChannelProfile?.nickName,
                                    profileImageEncodedString = activeChannelProfile?.profilePicture,
                                    userBusinessChannel = activeChannel,
                                ),
                            )
                            saveViewModelState(viewModelState.copy(loadingProfileUiState = getLoadingProfileState()))
                        }
                    }

                    // A blank value from getActiveMac is treated as absent.
                    val pin = accountRepository.getActiveMac()?.nullIfBlank()

                    // A stored PIN means login with it. Without one, a login is only tried when
                    // biometric login is available.
                    if (pin != null) {
                        authorisationRepository
                            .authoriseLoginWithPin(
                                macId,
                                channelItemUiState.businessChannel.toFullViewScope(),
                                pin,
                                rsaRepository.getToken(),
                            ).await()
                    } else if (!accessTokenService.canLoginWithBiometric()) {
                        null
                    } else {
                        authorisationRepository
                            .authoriseLoginWithRsa(
                                macId, channelItemUiState.businessChannel.toFullViewScope(),
                                rsaRepository.getToken(),
                            ).await()
                    }
                } else {
                    null
                }

                // A null result and Either.Left both report isLoggedIn false; any other result
                // reports true.
                when (authResult) {
                    null -> {
                        setProfilesEvent(buildLoginStatus(false, accessTokenService))
                    }

                    is Either.Left -> {
                        Timber.e(authResult.error)
                        setProfilesEvent(buildLoginStatus(false, accessTokenService))
                    }

                    else -> {
                        setProfilesEvent(buildLoginStatus(true, accessTokenService))
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e)
                // A separate component is built here, because the failure may have happened before
                // the try block had obtained its user service.
                val accessTokenService = applicationProvider.createAppComponent().userService()
                setProfilesEvent(buildLoginStatus(false, accessTokenService))
            } finally {
                IdlingResourceHolder.release()
                // Runs whether the login worked or not. From then on reloadProfiles marks no
                // profile as active, and the next tap shows a loading profile.
                updateScreenState { copy(isProfileSwitched = true) }
            }
        }
    }

    /**
     * Wraps a status in a new holder and asks the given service whether biometric login is
     * supported.
     */
    private fun buildLoginStatus(
        isLoggedIn: Boolean,
        userRepository: UserService2,
    ): ConsumableHolder<NewSessionStatus> {
        return ConsumableHolder(
            NewSessionStatus(
                isLoggedIn = isLoggedIn,
                supportBiometricLogin = userRepository.canLoginWithBiometric(),
            ),
        )
    }

    /**
     * Returns true at the first channel profile that is not added, in any account; an empty
     * account list gives false. It runs synchronously on the caller's thread.
     */
    fun hasUnaddedProfiles(): Boolean {
        macUserAccountRepository.getAllMBankingMacUserAccounts()
            .forEach { account ->
                if (account.channelProfiles.any { !it.isProfileAdded }) {
                    return true
                }
            }
        return false
    }

    /**
     * Only stores the destination; the UI reads it back through getNavState.
     */
    fun navigate(navState: ManageProfilesConstants?) {
        setNavState(navState)
    }

}
