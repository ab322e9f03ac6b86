package app.ntb.presenter

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.core.PinValidator
import app.errors5.ErrorMessageMapper
import app.location.LocationConsentStore
import app.mfa.MfaActivityApi
import app.token.TokenProvider
import app.twofa2.TwoFaRegistrationRepository
import app.useraccount.UserAccountManager
import au.com.valrevan.R
import au.com.valrevan.banking.ntb.view.activity.LogoutView
import au.com.valrevan.repository.ntb.model.SubmitStatus
import whatsnew2.WhatsNewRepository

/**
 * The new customer's first login after the application (NtbOnBoardingActivity), written from its
 * callers: AppSetupModule builds it with these arguments, the screen calls the LoginPresenter members.
 *
 * The screen opens on the PIN entry. A PIN in the PIN format logs in ([UserService2.loginWithPin]); then
 * a user whose two-factor status is active sets two-factor up first, and every user goes on to the
 * application's status ([LogoutView.showRetry], which hands it back in [onSubmitStatus]): an active
 * account opens, any other status shows the status message.
 */
class OnboardingPresenter(
    private val context: Context,
    private val userModel: UserService2,
    private val whatsNewRepository: WhatsNewRepository,
    private val locationPermissionRepository: LocationConsentStore,
    private val userAccountRepository: UserAccountManager,
    private val rsaRepository: TokenProvider,
    private val mfaRepository: MfaActivityApi,
    private val twoFaRepository: TwoFaRegistrationRepository,
    private val uiScheduler: fu.u_2,
    private val errorHandler: ErrorMessageMapper,
    private val analytics: Analytics,
    private val pinSetupUtil: PinValidator
) : LoginPresenter() {

    override fun onAttach(view: LogoutView) {
        super.onAttach(view)
        view.navigateToLogin()
    }

    override fun submitPin(pin: String) {
        if (pinSetupUtil.validatePin(pin, null) == PinValidator.PinResult.PIN_INVALID) {
            view?.showError(context.getString(R.string.invalid_pin_format))
            return
        }
        view?.showLoading()
        userModel.loginWithPin(pin, false)
            .flatMap { loggedIn -> userModel.getLastUsername().map { loggedIn to it } }
            .observeOn(uiScheduler)
            .subscribe({ (loggedIn, username) ->
                if (!loggedIn) {
                    view?.showError(context.getString(R.string.invalid_pin_format))
                } else {
                    view?.clearErrors()
                    if (userModel.isTwoFaActive(username)) view?.navigateToTwoFaStatus(username) else view?.showRetry()
                }
            }, { error -> view?.showError(errorHandler.getErrorMessage(error, null)) })
            .let { addSubscription(it) }
    }

    override fun resetPin() {
        view?.hideKeyboard()
    }

    override fun onLoginHintChanged(showLoginHint: Boolean?) {
        if (showLoginHint == true) view?.hideKeyboard() else view?.showContent()
    }

    override fun onSubmitStatus(isTsa: Boolean, status: SubmitStatus) {
        if (status == SubmitStatus.ACTIVE || status == SubmitStatus.UNKNOWN) {
            view?.finishWithResult()
        } else {
            view?.showLogoutError(!isTsa)
        }
    }

    override fun showLoginScreen() {
        view?.navigateToLogin()
    }
}
