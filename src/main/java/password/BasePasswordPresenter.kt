/*
 * Shared base for the password screens, which puts one PasswordValidator into the parent's
 * passwordValidator slot and drives the view from it. initUi sets the starting visibility of each
 * control, and onPasswordInput checks every rule again on each call. Subclasses supply where the
 * password, mac and request come from.
 */
package password

import analytics2.Analytics
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import app.validation.PasswordChecker
import app.validation.PasswordValidator
import fu.u_2
import recover.presenter.ChangePasswordPresenter as PasswordSetupPresenter

abstract class BasePasswordPresenter(
    analytics: Analytics,
    userRepository: UserService2,
    uiScheduler: u_2,
    errorHandler: ErrorCodeMapper,
    disclaimer: String
) : PasswordSetupPresenter(analytics, userRepository, uiScheduler, errorHandler, disclaimer) {

    private val passwordRules = PasswordValidator()
    /**
     * The same instance backs the inherited checker and the per-rule calls here, so both use
     * identical rules.
     */
    override val passwordValidator: PasswordChecker = passwordRules

    override fun onInvalidPassword(password: String) {
        view?.run {
            if (!passwordRules.hasValidLength(password)) showPasswordError()
            if (!passwordRules.hasNoRepeatedRun(password)) onSubmitClicked()
            if (!passwordRules.hasEnoughLetters(password)) showTerms()
            if (!passwordRules.hasNonLetter(password)) clearErrors()
        }
    }

    override fun initUi() {
        view?.run {
            setSecondaryVisible(false)
            setProgressVisible(true)
            setInfoVisible(true)
            setDisclaimerVisible(true)
            setSubmitVisible(true)
            setNextVisible(false)
            setLoadingVisible(false)
        }
    }

    override fun onPasswordInput(password: String) {
        // Each flag is recomputed from the full text on every call, so none keeps a stale value. A
        // null view makes the whole block a no-op.
        view?.run {
            setSubmitEnabled(passwordRules.hasValidLength(password))
            setPasswordValid(passwordRules.hasNoRepeatedRun(password))
            setConfirmEnabled(passwordRules.hasEnoughLetters(password))
            setSecondaryEnabled(passwordRules.hasNonLetter(password))
        }
    }
}
