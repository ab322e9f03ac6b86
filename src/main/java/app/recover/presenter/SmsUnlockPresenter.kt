/*
 * Runs the SMS code step of the mac unlock. It asks UserService2 for an OTP tied to the phone and
 * mac, and on submit sends the stored OTP token, the mac and the typed code to unlockMac. Success
 * tracks UnlockSuccessScreen and navigates on with the mac; failure is routed or shown as a
 * message.
 */
package app.recover.presenter

import tracking.SmsUnlockScreen
import tracking.UnlockSuccessScreen
import analytics2.Analytics
import app.auth.UserService2
import app.auth3.routeError
import app.errors5.ErrorCodeMapper
import app.rx.blockingValue as valueNotNull
import au.com.valrevan.recover.model.PasswordData
import recover.presenter.AbstractSmsCodePresenter
import io.reactivex.Single

class SmsUnlockPresenter(
        analytics: Analytics,
        private val userRepository: UserService2,
        private val passwordDataRelay: Gu.a_2<PasswordData>,
        private val uiScheduler: fu.u_2,
        private val errorHandler: ErrorCodeMapper
) : AbstractSmsCodePresenter(analytics, userRepository, passwordDataRelay, uiScheduler, errorHandler) {

    override fun requestSmsCode(phoneNumber: String, mac: String): Single<String> =
            userRepository.generateOtpUnlockMac(phoneNumber, mac)

    override fun submitSmsCode(smsCode: String) {
        // The checks below run in order, and the first missing value is shown as a message with no
        // request made; the phone number is only checked, not sent.
        val data = passwordDataRelay.valueNotNull()
        val mac = data.mac
        val phoneNumber = data.formattedPhoneNumber
        val generatedOtpToken = data.generatedOtpToken
        when {
            mac == null -> view?.showMessage("Mac can not be null")
            phoneNumber == null -> view?.showMessage("Phone number can not be null")
            generatedOtpToken == null -> view?.showMessage("Otp token can not be null")
            else -> {
                val disposable = userRepository.unlockMac(generatedOtpToken, mac, smsCode)
                        .observeOn(uiScheduler)
                        .subscribe(
                                getAnalytics(),
                                onError = { e -> handleUnlockError(e) },
                                onComplete = { onUnlockSuccess() }
                        )
                // The progress dialog receives the unlock call's disposable, and the result
                // arrives on uiScheduler and ends in handleUnlockError or onUnlockSuccess.
                view?.showProgressDialog(null, disposable)
            }
        }
    }

    private fun onUnlockSuccess() {
        getAnalytics().trackScreenView(UnlockSuccessScreen())
        view?.hideProgressDialog()
        // Navigation happens only if the data still holds a mac; otherwise the dialog just closes.
        passwordDataRelay.A1()?.mac?.let { mac -> view?.navigateNext(mac) }
    }

    private fun handleUnlockError(e: Throwable) {
        view?.hideProgressDialog()
        view?.let {
            // A mapped error copy goes to routeError, and when toErrorCopy gives null the plain
            // message from getErrorMessage is shown instead; nothing is shown without a view.
            errorHandler.toErrorCopy(e)
                    ?.let { error -> routeError(error, it) }
                    ?: it.showMessage(errorHandler.getErrorMessage(e))
        }
    }

    override fun trackScreen() {
        getAnalytics().trackScreenView(SmsUnlockScreen())
    }
}
