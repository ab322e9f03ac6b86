/*
 * Drives the change-PIN screen. submitPin passes every entry to PinValidator, which tracks whether
 * it expects the first PIN or its confirmation, and the presenter turns each result into a view
 * call or an error text. After a confirmed PIN, changePin takes one of two backends, turns its
 * result into an RxJava 3 Single and delivers the outcome on the injected scheduler. The view is
 * nullable, so callbacks that arrive after onDetach reach nobody.
 */
package app.changepin2

import analytics2.Analytics
import app.R
import app.account.MacUserAccountRepository
import app.auth.UserService2 as UserRepository
import app.core.PinValidator
import app.errors5.ErrorMessageMapper
import arrow.core.Either
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import viewcontract.ChangePinView

/**
 * The new PIN is entered twice (PinValidator.confirmPin). Once both match it is changed on the
 * signing device (OAuth v3) or through the user service, and the stored PIN of the MAC user
 * accounts follows it.
 */
class ChangePinPresenterImpl(
    private val userModel: UserRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val isOAuthV3Enabled: Boolean,
    private val scheduler: Scheduler,
    private val errorHandler: ErrorMessageMapper,
    private val analytics: Analytics,
    private val pinSetupHelper: PinValidator
) : ChangePinPresenter {

    /**
     * Null before onAttach and after onDetach. Every view call uses ?. so it is skipped while the
     * view is null.
     */
    private var view: ChangePinView? = null
    private val disposables = CompositeDisposable()

    override fun onAttach(view: ChangePinView) {
        this.view = view
    }

    override fun onDetach() {
        view = null
        // clear() disposes the pending change but keeps the container usable, so a later attach
        // can still add requests. dispose() would reject them.
        disposables.clear()
    }

    override fun submitPin(pin: String) {
        // The first valid entry gives PIN1_ACCEPTED and asks for the confirmation. A matching
        // second entry gives PIN2_ACCEPTED and starts the change with that PIN.
        when (pinSetupHelper.confirmPin(pin)) {
            PinValidator.PinResult.PIN1_ACCEPTED -> view?.onPinConfirmRequired()
            PinValidator.PinResult.PIN2_ACCEPTED -> changePin(pin)
            // The error codes PinErrorMessages maps to its "PIN not accepted" text.
            PinValidator.PinResult.PINS_MISMATCH -> showErrorCode("UI_ERROR_PIN_MISMATCH")
            PinValidator.PinResult.WEAK_PIN_REPEATED_NUMBERS -> showErrorCode("UI_ERROR_WEAK_PIN_REPEATED_NUMBERS")
            PinValidator.PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS -> showErrorCode("UI_ERROR_WEAK_PIN_SEQUENTIAL_NUMBERS")
            // Format and birth-date failures use the view's own string resources rather than the
            // error mapper.
            PinValidator.PinResult.PIN_INVALID -> view?.let { it.showError(it.getResourceString(R.string.invalid_pin_format)) }
            PinValidator.PinResult.WEAK_PIN_DOB -> view?.let { it.showError(it.getResourceString(R.string.onboarding_pin_birth_date)) }
        }
    }

    private fun showErrorCode(code: String) {
        view?.showError(errorHandler.getErrorMessage(code, null))
    }

    private fun changePin(pin: String) {
        val result = if (isOAuthV3Enabled) {
            // A Left is thrown so that it reaches the error callback like any other failure.
            RxJavaBridge.toV3Single(deviceManagementRepository.changeDevicePin(pin)).map { either ->
                when (either) {
                    is Either.Left -> throw either.value
                    is Either.Right -> Unit
                }
            }
        } else {
            // A false answer becomes an exception, so it reaches the error callback too.
            RxJavaBridge.toV3Single(userModel.changePin(pin)).map { changed ->
                if (!changed) throw IllegalStateException("The PIN was not changed")
            }
        }
        // observeOn moves both callbacks onto the injected scheduler before they touch the view.
        disposables.add(
            result.observeOn(scheduler).subscribe(
                {
                    // The stored accounts switch to the new PIN before the view hears of success.
                    macUserAccountRepository.unlockWithPin(pin)
                    view?.onPinChangeSucceeded()
                },
                { error ->
                    analytics.trackThrowable(error)
                    // The new PIN is chosen again from the start.
                    pinSetupHelper.expectFirstPin()
                    view?.showError(errorHandler.getErrorMessage(error, null))
                }
            )
        )
    }
}
