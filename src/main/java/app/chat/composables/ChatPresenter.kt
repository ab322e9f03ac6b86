/*
 * Starts three navigation flows: a payment template, a transfer template and a password change.
 * Each one runs a model or repository call on the io scheduler, turns the result into an Intent
 * from IntentNavigator and passes it to the caller's launcher. A failure is only logged, and the
 * launcher is not called.
 */
package app.chat.composables

import android.annotation.SuppressLint
import android.content.Intent
import auth.UserRepository
import app.intents2.IntentNavigator
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger
import payee.PaymentModel

class ChatPresenter @Inject constructor(
    private val appNav: IntentNavigator,
    private val paymentModel: PaymentModel,
    private val userRepository: UserRepository,
) {

    /**
     * The Disposable returned by subscribe is dropped, which is why CheckResult is suppressed;
     * there is no observeOn, so the launcher is not called on the main scheduler.
     */
    @SuppressLint("CheckResult")
    fun launchPaymentTemplate(launcher: (Intent) -> Unit) {
        // The created template value is ignored; only success leads to openPayments.
        paymentModel.createDefaultPaymentTemplateForPayee()
            .map { appNav.openPayments() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { intent -> launcher.invoke(intent) }
            ) { error ->
                Logger.error(error, "Failed to set up payment template")
            }
    }

    @SuppressLint("CheckResult")
    fun launchTransferTemplate(launcher: (Intent) -> Unit) {
        paymentModel.createDefaultPaymentTemplateForTransfers()
            .map { appNav.openPayments() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { intent -> launcher.invoke(intent) }
            ) { error ->
                Logger.error(error, "Failed to set up transfer template")
            }
    }

    @SuppressLint("CheckResult")
    fun launchPasswordState(launcher: (Intent) -> Unit) {
        // The fetched state is passed to openChangePassword to build the Intent.
        userRepository.getPasswordState()
            .map { passwordState -> appNav.openChangePassword(passwordState) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { intent -> launcher.invoke(intent) }
            ) { error ->
                Logger.error(error, "Failed to fetch password state")
            }
    }
}
