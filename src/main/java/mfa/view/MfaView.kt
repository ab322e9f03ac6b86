package mfa.view

import android.app.Activity
import android.os.Parcelable
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaQuestions
import com.valrevan.service.api.mfa.MfaService
import iu.c_2

/**
 * Implementers must provide every member except showDemo and showBiometricPromptEvent, which
 * default to doing nothing.
 */
interface MfaView : MvpView {

    fun showSetup()
    fun showPhoneAsHint(phoneNumber: String)
    fun showRetryButton()
    fun showClose()
    fun clearInput()
    fun showWaiting()
    fun showRegistered()
    fun showBackButton()
    fun showFatalError(errorText: String)
    fun showNeedsReset()
    fun showErrorToast(errorText: String)

    fun showMessage(txt: String)
    fun showToast(message: String)

    fun showPhoneMessage(message: String, phoneNumber: String)
    fun showNotRegistered()
    fun showNoNetwork()
    fun showInlineError(errorText: String)
    fun showStartAction(mfaAction: String, productType: String)


    fun returnResult(result: Parcelable)

    fun showRegisterMfa(mfaAction: String)
    fun showLoginError(errorMessage: String, shouldShowBiometricLogin: Boolean)
    fun setSubmitEnabled(show: Boolean)
    fun showInvalidCode()

    fun showCancelled()
    fun startBiometricMfaService()
    fun gotoRegistration()

    fun showLockedOut()

    fun showDemo() {}
    fun showSuccess()
    /**
     * isFixed defaults to false when omitted.
     */
    fun setTitle(title: String, isFixed: Boolean = false)
    /**
     * Both arguments are times in milliseconds, marking the start and end of the soft lock.
     */
    fun showSoftLock(timeMsSoftLockStart: Long, timeMsSoftLockEnd: Long)

    /**
     * Nullable, so implementations must handle a missing value as well as true and false.
     */
    fun showOptions(challengeTypeHasMoreOptions: Boolean?)
    fun showQuestions(mfaQuestions: MfaQuestions)

    fun getActivity3(): Activity


    /**
     * Passed to exit to choose between back and close behaviour.
     */
    enum class ExitAction {
        BACK,
        CLOSE
    }

    fun exit(type: ExitAction)

    fun showSmsSentMessage(message: String, phoneNumber: String)

    fun showBiometricPromptEvent() {}

    fun setChallengeType(challengeType: MfaService.ChallengeType)
    fun showPhoneNumber(phoneNumber: String)
    fun hideProgressDialog()
    /**
     * The disposables are a vararg, so callers may pass none.
     */
    fun showProgressDialog(message: String, vararg disposable: c_2)

    fun showChallengeError(type: MfaService.ChallengeType, errorText: String): Boolean
    fun handleBackPress(): Boolean
    fun isSoftLocked(): Boolean
    fun isBiometricAvailable(): Boolean
    fun navigateTo(forwardTo: String, mac: String)
    fun showMessage(title: String, message: String)
    fun showWarningDialog(title: String, message: String)
    fun showPhone(activityId: String, mac: String, mfaAction: String)

}
