package auth.lockout

import android.content.Intent
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.mfa.model.MfaAnswers
import com.valrevan.service.api.mfa.MfaService
import mfa.view.MfaView

/**
 * The base abstraction for the presenter that provides a flow path for the challenges
 * that are presented to the end user by the MFA system.
 */
abstract class MfaChallengePresenterBase : Presenter<MfaView>() {

    /**
     * Request that the current challenge is completed with the provided [answers].
     */
    abstract fun submitAnswers(answers: MfaAnswers)

    /**
     * Used to show the next step in the MFA challenge
     */
    abstract fun showNextStep()

    /**
     * Display the retry stage of the MFA sequence
     */
    abstract fun showRetry()

    /**
     * Display the locked out stage of the MFA sequence
     */
    abstract fun showLockedOut()

    /**
     * Re-sends the current MFA challenge
     */
    abstract fun resendChallenge()

    /**
     * Starts the biometric prompt
     */
    abstract fun startBiometricPrompt()

    /**
     * Gets the status of whether the biometric check is enabled
     */
    abstract fun isBiometricEnabled(): Boolean

    /**
     * Cancels the on-going MFA challenge
     */
    abstract fun cancelChallenge()

    /**
     * Display the help content to the user
     */
    abstract fun showHelp()

    /**
     * Shows that the challenge was cancelled
     */
    abstract fun showCancelled()

    /**
     * Handles the back button
     */
    abstract fun onBackPressed()

    /**
     * Shows an action whereby a user can contact support
     */
    abstract fun showSupportContact()

    /**
     * Handles an activity result so that the MFA challenge can progress.
     *
     * @param resultCode the result of the activity response
     *
     * @param intent the intent that contains the information perhaps needed to progress
     */
    abstract fun handleActivityResult(resultCode: Int, intent: Intent?)

    /**
     * Callback when the internal view wants the presenter to submit the provided [code].
     *
     * @param code the code that the user has entered and is trying to check
     */
    abstract fun submitCode(code: String)

    /**
     * Shows the provided error message
     */
    abstract fun showErrorMessage(errorMessage: String?, shouldShowBiometricLogin: Boolean)

    /**
     * Validates the provided [code]
     */
    abstract fun validateCode(code: String)

    /**
     * Clear the input that is present on the screen
     */
    abstract fun clearInput()

    /**
     * Callback so that the MFA challenge can update with the selected challenge type.
     */
    abstract fun selectChallengeType(challengeType: MfaService.ChallengeType)

    /**
     * Starts the current challenge over.
     */
    abstract fun retryChallenge()

    /**
     * The code that has been entered for the challenge
     */
    abstract fun getEnteredCode(): String
}
