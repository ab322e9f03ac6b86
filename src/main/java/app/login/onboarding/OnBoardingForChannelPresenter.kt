package app.login.onboarding

import analytics2.Analytics
import android.os.Bundle
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.di.AppComponentFactory
import app.resources3.LoadingProfileUiState
import app.session.SessionManager
import app.token.TokenProvider
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.ui.ChannelProfile
import authenticator.ui.ProfileScreenState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The second half of the device set-up (OnBoardingForChannelActivityV2), once the PIN is chosen:
 * the new profile is unlocked with the PIN (and biometrics turned on when they were chosen), then,
 * for a login with more than one profile (personal and business), the profile to set up is picked;
 * the chosen profile's name and picture are edited, and the set-up ends on the dashboard.
 */
class OnBoardingForChannelPresenter(
    private val appComponentProvider: AppComponentFactory,
    private val sessionManager: SessionManager,
    private val userModel: UserService2,
    private val rsaRepository: TokenProvider,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val analytics: Analytics
) : PinSetupPresenter() {

    private var enableBiometrics = false
    private var pin: String? = null
    private var state = STATE_UNLOCK
    private var selectedChannel: UserBusinessChannel? = null

    /**
     * The MAC being set up: the default account, which the login stored last and whose profile the
     * edit step shows (getActiveMac is the stored PIN, not a MAC).
     */
    private val mac: String?
        get() = macUserAccountRepository.getDefaultMacUserAccount()?.mac

    override fun onCreateState(enableBiometrics: Boolean) {
        this.enableBiometrics = enableBiometrics
    }

    override fun isBiometricsEnabled(): Boolean = enableBiometrics

    override fun onPinReceived(pin: String?) {
        this.pin = pin
    }

    override fun onAttach(view: app.injectors.ProfileSelectionView) {
        super.onAttach(view)
        showState()
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putInt(ARG_STATE, state)
        outState.putSerializable(ARG_CHANNEL, selectedChannel)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt(ARG_STATE, STATE_UNLOCK)
            selectedChannel = savedInstanceState.getSerializable(ARG_CHANNEL) as? UserBusinessChannel
        }
    }

    private fun moveTo(newState: Int) {
        state = newState
        showState()
    }

    private fun showState() {
        val view = view ?: return
        when (state) {
            STATE_UNLOCK -> unlock()
            STATE_SELECT_PROFILE -> {
                view.showEmpty()
                view.selectProfileType(ProfileScreenState.SELECT_PROFILE)
            }
            STATE_EDIT_PROFILE -> {
                view.showEmpty()
                // Back to the profile list is only offered when there was a list to choose from.
                view.showChannel(selectedChannel, channels().size > 1)
            }
            STATE_LOADING -> {
                val channel = selectedChannel
                val profile = mac?.let { macUserAccountRepository.getMacUserAccount(it) }
                    ?.channelProfiles?.firstOrNull { it.businessChannel == channel }
                view.renderLoadingState(
                    LoadingProfileUiState(profile?.nickName ?: profile?.fullName, profile?.profilePicture, channel)
                )
                finish()
            }
            STATE_DONE -> Unit
        }
    }

    /** The channels (personal, business) the login's profile has. */
    private fun channels(): List<UserBusinessChannel> {
        val currentMac = mac ?: return emptyList()
        return macUserAccountRepository.getMacUserAccount(currentMac)
            ?.channelProfiles
            ?.map { it.businessChannel }
            ?.distinct()
            .orEmpty()
    }

    private fun unlock() {
        val view = view ?: return
        view.showTitle()
        macUserAccountRepository.unlockWithPin(pin)
        if (enableBiometrics) {
            userModel.enableBiometric().observeOn(AndroidSchedulers.mainThread()).subscribe(
                analytics,
                onError = {
                    // The profile is set up without biometrics.
                    enableBiometrics = false
                    afterUnlock()
                }
            ) {
                afterUnlock()
            }
        } else {
            afterUnlock()
        }
    }

    private fun afterUnlock() {
        val channels = channels()
        if (channels.size > 1) {
            moveTo(STATE_SELECT_PROFILE)
        } else {
            selectedChannel = channels.firstOrNull()
            moveTo(STATE_EDIT_PROFILE)
        }
    }

    override fun onChannelProfileSelected(channelProfile: ChannelProfile) {
        selectedChannel = channelProfile.businessChannel
        moveTo(STATE_EDIT_PROFILE)
    }

    override fun onSelectionDone() {
        if (selectedChannel == null) {
            selectedChannel = channels().firstOrNull()
        }
        moveTo(STATE_EDIT_PROFILE)
    }

    override fun onProfileLoaded(preferredName: String, profileImage: String, userBusinessChannel: UserBusinessChannel?) {
        val currentMac = mac ?: return
        val channel = userBusinessChannel ?: selectedChannel ?: return
        macUserAccountRepository.updateChannelProfile(currentMac, channel) {
            it.copy(
                nickName = preferredName.ifBlank { it.nickName },
                profilePicture = profileImage.ifEmpty { it.profilePicture }
            )
        }
        selectedChannel = channel
        // The saved profile ends the edit step.
        onEditFinished()
    }

    override fun onEditFinished() {
        if (state == STATE_EDIT_PROFILE) {
            moveTo(STATE_LOADING)
        }
    }

    /** The set-up is done: the app component is rebuilt for the new profile, and the dashboard opens. */
    private fun finish() {
        state = STATE_DONE
        view?.showBack()
        view?.setBiometricLoginVisible(enableBiometrics)
    }

    override fun onBackPressed() {
        view?.showCancel()
    }

    override fun onCancelConfirmed() {
        state = STATE_DONE
        mac?.let { macUserAccountRepository.removeMacUserAccount(it) }
        sessionManager.clearSession()
        view?.showNext()
        view?.showAccountList()
    }

    companion object {
        private const val ARG_STATE = "channel_onboarding_state"
        private const val ARG_CHANNEL = "channel_onboarding_channel"

        private const val STATE_UNLOCK = 1
        private const val STATE_SELECT_PROFILE = 2
        private const val STATE_EDIT_PROFILE = 3
        private const val STATE_LOADING = 4
        private const val STATE_DONE = 5
    }
}
