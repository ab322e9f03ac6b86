/*
 * Drives a password-change screen on an AccountSetupView. Subclasses supply the mac, username,
 * password, validator and the actual change request. Screen views are tracked once at
 * construction. On attach, the presenter subscribes to the view's password stream and MFA-result
 * stream, keeping both disposables in the composite. submit() validates the password and sends the
 * request, then passes the outcome to the companion helpers. On success they hand the credentials
 * to the view, an MfaChallengeError opens the MFA activity whose result returns through
 * observeMfaResult, and any other error is mapped to an ErrorCopy by handleError.
 */
package recover.presenter

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.auth.UserService2
import app.auth3.routeError
import app.errors5.ErrorCodeMapper
import app.errors5.ErrorCopy
import app.mfa.MfaChallengeError
import app.recovery.RecoverPasswordEnterPassword
import app.recovery.RecoverPasswordErrorCommon
import app.recovery.RecoverPasswordErrorRecent
import app.recovery.RecoverPasswordErrorUnexpected
import app.recovery.RecoverPasswordSuccess
import app.rx.AnalyticsObserver
import app.validation.PasswordChecker
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import mvp.view.AccountSetupView
import resources.StringIds

abstract class ChangePasswordPresenter(
    private val analytics: Analytics,
    val userRepository: UserService2,
    private val uiScheduler: Scheduler,
    private val errorHandler: ErrorCodeMapper,
    disclaimer: String
) : DisclaimerPresenter(disclaimer) {

    /**
     * submit reads these on each call: a null mac makes it return silently, while MFA success
     * replaces a null mac or password with an empty string.
     */
    abstract val mac: String?
    abstract val username: String?
    abstract val password: String?
    abstract val passwordValidator: PasswordChecker

    /**
     * Called with every value the password stream emits, before onPasswordInput.
     */
    abstract fun savePassword(password: String)
    /**
     * Only subscribed after passwordValidator accepts the password; its completion leads to
     * onUpdateSuccess with the same mac and password.
     */
    abstract fun changePasswordRequest(newPassword: String, mac: String): Completable

    abstract fun onInvalidPassword(password: String)
    abstract fun initUi()
    abstract fun onPasswordInput(password: String)

    companion object {
        private fun onPasswordError(context: ChangePasswordPresenter, throwable: Throwable) {
            context.handleError(throwable)
        }

        // Hides the progress dialog that submit showed, then sends an MfaChallengeError to the MFA
        // activity and any other error to handleError; does nothing when no view is held.
        private fun onUpdateError(context: ChangePasswordPresenter, throwable: Throwable) {
            context.viewOf()?.run {
                hideProgressDialog()

                if (throwable is MfaChallengeError) {
                    startMfaActivity(throwable.activityId, throwable.mfaAction)
                } else {
                    context.handleError(throwable)
                }
            }
        }

        // Both analytics events are logged even when the view is gone; only the dialog and
        // credential steps depend on the view.
        private fun onUpdateSuccess(context: ChangePasswordPresenter, username: String, password: String) {
            context.analytics.trackScreenView(RecoverPasswordSuccess())
            context.analytics.trackScreenWithSubName(ScreenName.UPDATE_PASSWORD_ACKNOWLEDGEMENT.label)
            context.viewOf()?.hideProgressDialog()
            context.viewOf()?.submitCredentials(username, password)
        }

        // Lets the companion helpers reach the presenter's view.
        private fun ChangePasswordPresenter.viewOf(): AccountSetupView? = view
    }

    /**
     * Runs once per instance, so reattaching a view does not track these screens again.
     */
    init {
        analytics.trackScreenView(RecoverPasswordEnterPassword())
        analytics.trackScreenWithSubName(ScreenName.UPDATE_PASSWORD.label)
    }

    /**
     * The observers read view, so they run after super.onAttach and initUi; if view is null at
     * that point, no subscription is made.
     */
    override fun onAttach(view: AccountSetupView) {
        super.onAttach(view)

        view.showNetworkError()
        view.showContent()

        val mac = username.orEmpty()
        view.setPassword(mac)
        view.selectCountry(mac.length)

        initUi()

        observePasswordChanges()
        observeMfaResult()
    }

    /**
     * Every result except Pending hides the progress dialog; Fail goes through the same error
     * mapping as a rejected password.
     */
    private fun observeMfaResult() {
        view?.observeMfaRequest()?.subscribe(object : AnalyticsObserver<MfaRequestResult>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(mfaResult: MfaRequestResult) {
                when (mfaResult) {
                    is MfaRequestResult.Success -> {
                        analytics?.trackScreenView(RecoverPasswordSuccess())
                        viewOf()?.hideProgressDialog()
                        viewOf()?.submitCredentials(
                            this@ChangePasswordPresenter.mac.orEmpty(),
                            this@ChangePasswordPresenter.password.orEmpty()
                        )
                    }
                    is MfaRequestResult.Fail -> {
                        viewOf()?.hideProgressDialog()
                        onPasswordError(this@ChangePasswordPresenter, mfaResult.throwable)
                    }
                    is MfaRequestResult.Cancel -> viewOf()?.hideProgressDialog()
                    is MfaRequestResult.SessionTimeout -> viewOf()?.run {
                        hideProgressDialog()
                        routeError(ErrorCopy.SESSION_TIME_OUT, this)
                    }
                    // Leaves the progress dialog showing while MFA is still in progress.
                    MfaRequestResult.Pending -> { /* no-op */ }
                }
            }
        })
    }

    /**
     * Values are moved to uiScheduler first. A non-empty password shows retry and an empty one
     * shows the mac list, so clearing the field flips the view back.
     */
    private fun observePasswordChanges() {
        view?.observePassword()
            ?.observeOn(uiScheduler)
            ?.subscribe(object : AnalyticsObserver<String>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(password: String) {
                    savePassword(password)
                    onPasswordInput(password)
                    if (password.isNotEmpty()) viewOf()?.showRetry() else viewOf()?.showMacList()
                }
            })
    }

    /**
     * Two passphrase copies are handled inline, each with its own event. For example,
     * PASSPHRASE_USED_PAST_6_TIMES shows an alert titled passwordReusedTitle with copy.title as
     * the body. Any other copy is tracked as unexpected and routed; a null copy falls back to
     * getErrorMessage's text. Nothing happens without a view.
     */
    private fun handleError(throwable: Throwable) {
        view?.run {
            when (val copy = errorHandler.toErrorCopy(throwable)) {
                ErrorCopy.PASSPHRASE_COMMON -> {
                    analytics.trackEvent(RecoverPasswordErrorCommon())
                    showErrorMessage(copy.title)
                }
                ErrorCopy.PASSPHRASE_USED_PAST_6_TIMES -> {
                    analytics.trackEvent(RecoverPasswordErrorRecent())
                    showAlert(getResourceString(StringIds.passwordReusedTitle), copy.title)
                }
                else -> {
                    analytics.trackEvent(RecoverPasswordErrorUnexpected())
                    if (copy != null) routeError(copy, this) else showErrorMessage(errorHandler.getErrorMessage(throwable))
                }
            }
        }
    }

    override fun submit() {
        val mac = this.mac

        if (mac == null) return

        val password = password

        // Shows the error UI for null or empty input; only null returns below, so an empty string
        // still reaches the validator.
        if (password.isNullOrEmpty()) view?.run {
            showPasswordError()
            onSubmitClicked()
            showTerms()
            clearErrors()
        }

        if (password == null) return

        // A valid password shows progress before the request; an invalid one goes to
        // onInvalidPassword with no request made.
        if (passwordValidator.isValid(password)) {
            view?.showProgressDialog(null)
            changePasswordRequest(password, mac)
                .observeOn(uiScheduler)
                .subscribe(
                    analytics,
                    onError = { onUpdateError(this@ChangePasswordPresenter, it) }
                ) { onUpdateSuccess(this@ChangePasswordPresenter, mac, password) }
        } else {
            onInvalidPassword(password)
        }
    }

    /**
     * Picks one of two view paths depending on the view's own isMacValid check.
     */
    override fun onContinue() {
        view?.run {
            if (isMacValid()) {
                showPasswordHint()
                navigateHome()
            } else {
                showHelp()
                showNextStep()
            }
        }
    }

    override fun onCancel() {
        view?.showCountryList()
    }

    /**
     * Runs before super.onDetach, so the dialog is hidden through the view this presenter still
     * holds.
     */
    override fun onDetach() {
        view?.hideProgressDialog()
        super.onDetach()
    }
}
