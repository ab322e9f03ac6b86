/*
 * Collects the display, navigation and query operations an MFA screen must support. These cover
 * loading and error states, lockouts, challenge type and question display, and navigation to login
 * or the authenticator. A result can also be returned as a Parcelable. Most members are abstract,
 * but showDemo and showBiometricPromptEvent default to empty bodies, so implementers may skip
 * those two.
 */
package mfa.view

import android.app.Activity
import android.os.Parcelable
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaQuestions
import com.valrevan.service.api.mfa.MfaService
import iu.c_2

interface MfaView : MvpView {

    fun showContent()
    fun showHardLocked(phoneNumber: String)
    fun showRetryButton()
    fun setDeclinedTitle(title: String)
    fun hideLoading()
    fun showWaiting()
    fun showDeclined()
    fun showBiometricChallenge()
    fun showFatalError(errorText: String)
    fun showLoading()
    fun showErrorToast(errorText: String)

    fun showMessage(txt: String)
    fun showToast(message: String)

    /**
     * phoneNumber is nullable, so implementations must handle a message with no number.
     */
    fun showPhoneMessage(message: String, phoneNumber: String?)
    fun isRegistered(): Boolean
    fun showNoNetwork()
    fun showInlineError(errorText: String)
    fun startAction(mfaAction: String, productType: String?)


    fun returnResult(result: Parcelable)

    fun launchAuthenticator(mfaAction: String)
    fun navigateToLogin(errorMessage: String?, shouldShowBiometricLogin: Boolean)
    fun setSubmitEnabled(show: Boolean)
    fun showInvalidCode()

    fun showCancelled()
    fun showMoreOptions()
    fun showLockout()

    fun showLockedOut()

    fun showDemo() {}
    fun showCodeSent()
    fun onViewPaused()
    fun showDeviceVerificationUnavailable()
    fun showNoInternet(show: Boolean)
    fun showUnsupportedState()
    fun showMethodSelection()
    /**
     * Because isFixed defaults to false, Kotlin callers may pass only the title.
     */
    fun showInfo(title: String, isFixed: Boolean = false)
    fun showSoftLock(timeMsSoftLockStart: Long, timeMsSoftLockEnd: Long)

    fun showOptions()
    fun showChallengeQuestions(mfaQuestions: MfaQuestions)

    val hostActivity: Activity


    /**
     * Passed to exit to choose between back and close behaviour.
     */
    enum class ExitAction {
        BACK,
        CLOSE
    }

    /**
     * Takes an ExitAction so a single method covers both the back and the close behaviour.
     */
    fun exit(type: ExitAction)

    /**
     * Has the same nullable phoneNumber shape as showPhoneMessage.
     */
    fun showPhoneNumber(message: String, phoneNumber: String?)

    fun showBiometricPromptEvent() {}

    fun showChallengeType(challengeType: MfaService.ChallengeType)
    fun showSupportContact(phoneNumber: String)
    fun hideProgressDialog()
    /**
     * The vararg accepts any number of c_2 values, including none.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)

    /**
     * Lets the implementation decide, from the challenge type and the error text, whether to
     * return true.
     */
    fun canRetryChallenge(type: MfaService.ChallengeType, errorText: String): Boolean
    fun showLoggedOut()
    fun isContentVisible(): Boolean
    fun isBiometricAvailable(): Boolean
    /**
     * mac may be null, while forwardTo is always required.
     */
    fun navigateBack(forwardTo: String, mac: String?)
    fun showMessage(title: String, message: String)
    fun showWarningDialog(title: String, message: String)
    fun showPhone(activityId: String, mac: String, mfaAction: String)

}
