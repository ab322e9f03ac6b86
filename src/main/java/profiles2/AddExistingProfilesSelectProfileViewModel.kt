package profiles2

import app.di.AppComponentFactory
import app.menu2.ChannelItemUiState
import app.resources3.LoadingProfileUiState
import app.token.TokenProvider
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import Dw.c
import idling.IdlingResourceHolder
import app.account.MacUserAccountRepository
import app.core.nullIfBlank
import arrow.core.Either
import w3.error
import logging.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * View model that is used to show a list of profiles.
 *
 */
class AddExistingProfilesSelectProfileViewModel @Inject constructor(
    private val rsaRepository: TokenProvider,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val applicationProvider: AppComponentFactory
) : ViewModel() {

    /** Loading profile ui state to be passed on when in [ScreenState.LOADING_PROFILE_SCREEN] */
    private var loadingProfileUiState: LoadingProfileUiState? = null

    /** Internal state to keep track if the flow is at selecting a profile, entering a pin or loading a profile */
    private val screenState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState.SHOW_PROFILES)

    /** Backing, mutable flow to indicate if the loading screen should be shown */
    private val isLoading = MutableStateFlow(false)

    /** Public flow, exposed to outside classes to indicate if the loading screen should be shown */
    val isLoadingFlow: StateFlow<Boolean> = isLoading

    /**
     * Backing, mutable flow to keep track of navigation events
     */
    private val navEvent = MutableStateFlow<NavEvent?>(null)
    /**
     * Public methods to expose navigation events
     */
    val navEventFlow: StateFlow<NavEvent?> = navEvent


    /**
     * Each call starts another collector in viewModelScope, so every extra call sets each
     * navigation event one more time.
     */
    fun watchState() {
        launchWatchState()
    }

    /**
     * To determine if loading profile screen or the pin screen should show, this launches a job that
     * watches the current state and sets the navigation event accordingly.
     */
    private fun launchWatchState() {
        viewModelScope.launch {
            // A StateFlow replays its current value on collect, so the first pass emits
            // ProfileList for the initial SHOW_PROFILES. Setting the state to the value it already
            // holds emits nothing.
            screenState.collect { state ->
                when (state) {
                    ScreenState.SHOW_PROFILES -> navEvent.value = NavEvent.ProfileList

                    ScreenState.LOADING_PROFILE_FOR_CURRENT_MAC -> navEvent.value =
                        NavEvent.LoadingProfileForCurrentMac

                    // selectChannelProfile fills loadingProfileUiState before setting this state.
                    // If it is still null, no event is sent and the UI stays where it is.
                    ScreenState.LOADING_PROFILE_SCREEN ->
                        // Passing the loading profile ui state to the ui,
                        // to be used for navigating to the load profile screen
                        loadingProfileUiState?.let {
                            navEvent.value = NavEvent.LoadingProfile(it)
                        }

                    ScreenState.PIN_SCREEN -> {
                        // With no default account, macId and businessChannel are passed as null.
                        val userService = applicationProvider.createAppComponent().userService()
                        val defaultMacUserAccount =
                            mBankingMacUserAccountRepository.getDefaultMacUserAccount()
                        navEvent.value = NavEvent.PinScreen(
                            macId = defaultMacUserAccount?.mac,
                            businessChannel = defaultMacUserAccount?.activeChannel,
                            shouldShowBiometricLogin = userService.canLoginWithBiometric()
                        )
                    }
                }
            }

        }

    }



    /** Reset the local states */
    fun onCancel() {
        resetToProfiles()
    }

    /** Reset the current in progress authorisation and go back to showing the profiles cards.
     */
    fun resetToProfiles() {
        // Caches and the app component are cleared only when leaving an in-progress state. Calling
        // this while profiles are already shown does nothing.
        when (screenState.value) {
            ScreenState.PIN_SCREEN,
            ScreenState.LOADING_PROFILE_FOR_CURRENT_MAC,
            ScreenState.LOADING_PROFILE_SCREEN -> {
                // Reset and clear all authorisation process
                mBankingMacUserAccountRepository.clearCache()
                applicationProvider.resetAppComponent()
                // Set the state to show profiles
                screenState.value = ScreenState.SHOW_PROFILES
            }
            else -> {

            } // Do nothing
        }
    }

    /**
     * Handles a click on a profile
     * @param macId mac number of the profile
     * @param channelItemUiState business channel to be authorised
     */
    fun onClickProfile(
        macId: String,
        channelItemUiState: ChannelItemUiState
    ) {
        viewModelScope.launch {
            try {
                // Released in the finally block.
                IdlingResourceHolder.acquire()
                val selectedAccount = mBankingMacUserAccountRepository.getMacUserAccount(macId)
                var isDefault = false
                val businessChannel = channelItemUiState.businessChannel

                // If no account matches macId, isDefault stays false and nothing is saved.
                selectedAccount?.let {
                    isDefault = selectedAccount.isDefaultAccount
                    mBankingMacUserAccountRepository.saveMacUserAccount(
                        selectedAccount.copy(activeChannel = businessChannel)
                    )
                }

                var authResult: Either<*, *>? = null

                // When the repository is locked, authResult stays null and the PIN screen is
                // shown.
                if (mBankingMacUserAccountRepository.isUnlocked()) {
                    val appComponent = applicationProvider.createAppComponent()
                    val userService = appComponent.userService()
                    val authorisationRepository = appComponent.authorisationRepository()
                    val macRepository = appComponent.macUserAccountRepository()
                    // With a null account, selectChannelProfile does nothing and the screen state
                    // is not changed here.
                    if (isDefault) {
                        // Default account, show loading for the current mac
                        screenState.value = ScreenState.LOADING_PROFILE_FOR_CURRENT_MAC
                    } else {
                        // Get the user's channel profile corresponding to the selected channel
                        selectChannelProfile(selectedAccount?.copy(activeChannel = businessChannel))
                    }

                    // A non-blank stored PIN takes priority over biometric login.
                    val activePin = macRepository.getActiveMac()?.nullIfBlank()
                    authResult = if (activePin != null) {
                        authorisationRepository.authoriseLoginWithPin(
                            mac = macId,
                            scope = businessChannel.toFullViewScope(),
                            pin = activePin,
                            rsaToken = rsaRepository.getToken()
                        )
                            .c()
                    } else if (userService.canLoginWithBiometric()) {
                        // Biometric login
                        authorisationRepository.authoriseLoginWithRsa(
                            mac = macId,
                            scope = businessChannel.toFullViewScope(),
                            rsaToken = rsaRepository.getToken()
                        )
                            .c()
                    } else {
                        null
                    }
                }

                // Null means the repository was locked, or there was neither a PIN nor biometric
                // login.
                if (authResult == null) {
                    // No pin or biometrics found, showing pin screen
                    screenState.value = ScreenState.PIN_SCREEN
                } else if (authResult is Either.Left) {
                    // Any other error type throws here and is handled by the catch below, which
                    // shows the PIN screen.
                    val error = authResult.error as AuthorisationRepositoryImpl.AuthoriseLoginError
                    Logger.e(error)
                    // Once the authorisation fails, show specific error screen based on the error
                    if (error is AuthorisationRepositoryImpl.AuthoriseLoginError.HardLocked) {
                        // Show the specific error message
                        navEvent.value = NavEvent.HardLocked
                    } else if (error is AuthorisationRepositoryImpl.AuthoriseLoginError.SoftLocked) {
                        // Show the specific error message
                        navEvent.value = NavEvent.SoftLocked
                    } else {
                        // The UI shows loading until it calls hideLoading.
                        isLoading.value = true
                        // Back to showing the profiles
                        resetToProfiles()
                    }
                } else {
                    // Authorisation succeeded, finish
                    finish()
                }
            } catch (e: Throwable) {
                Logger.e(e)
                screenState.value = ScreenState.PIN_SCREEN
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    /**
     * Hide the loading indicator from the ui
     */
    fun hideLoading() {
        isLoading.value = false
    }

    /**
     * Navigation side effects are broadcasted to ui and consumed only once
     */
    fun clearNavEvent() {
        // Navigation events are StateFlow values, and the singleton events compare equal. Without
        // clearing, a second HardLocked or SoftLocked in a row would not be emitted.
        navEvent.value = null
    }

    fun finish() {
        navEvent.value = NavEvent.Finish
    }

    /** Select the channel profile that applies to the chosen business channel */
    private fun selectChannelProfile(mBankingMacUserAccount: MBankingMacUserAccount?) {
        mBankingMacUserAccount?.let {
            it.activeChannel?.let { ub ->
                // Get the user's channel profile corresponding to the selected channel
                val channelProfile: MBankingMacUserAccount.ChannelProfile? = it.getChannelProfile(ub)
                // Set before screenState so the collector reads the new value when
                // LOADING_PROFILE_SCREEN arrives.
                loadingProfileUiState = LoadingProfileUiState(
                    profileName = channelProfile?.nickName,
                    profileImageEncodedString = channelProfile?.profilePicture,
                    userBusinessChannel = ub
                )

                screenState.value = ScreenState.LOADING_PROFILE_SCREEN
            }
        }
    }

    enum class ScreenState {
        SHOW_PROFILES,
        PIN_SCREEN,
        LOADING_PROFILE_FOR_CURRENT_MAC,
        LOADING_PROFILE_SCREEN
    }

    /**
     * LoadingProfile and PinScreen are plain classes, so each new instance is unequal to the last
     * and always emits, even with the same contents.
     */
    sealed class NavEvent {
        object Finish : NavEvent()

        object HardLocked : NavEvent()

        object ProfileList : NavEvent()

        object LoadingProfileForCurrentMac : NavEvent()

        class LoadingProfile(val loadingProfileUiState: LoadingProfileUiState) : NavEvent()

        class PinScreen(
            val macId: String?,
            val businessChannel: UserBusinessChannel?,
            val shouldShowBiometricLogin: Boolean
        ) : NavEvent()

        object SoftLocked : NavEvent()
    }
}
