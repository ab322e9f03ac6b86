package app.login.onboarding

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.ui.ChannelProfile
import app.injectors.ProfileSelectionView

/**
 * Presenter for the ProfileSelectionView
 */
abstract class PinSetupPresenter : Presenter<ProfileSelectionView>() {

    abstract fun onSelectionDone()

    abstract fun onEditFinished()

    abstract fun onProfileLoaded(
        preferredName: String,
        profileImage: String,
        userBusinessChannel: UserBusinessChannel?
    )

    abstract fun onCancelConfirmed()

    /**
     * The PIN arrives as a String, so leading zeros are kept; "0123" stays four characters.
     * It is null when none was handed over.
     */
    abstract fun onPinReceived(pin: String?)

    /**
     * The toggle's new state, reported back through isBiometricsEnabled.
     */
    abstract fun onCreateState(enableBiometrics: Boolean)

    abstract fun isBiometricsEnabled(): Boolean

    abstract fun onChannelProfileSelected(channelProfile: ChannelProfile)

    abstract fun onBackPressed()
}
