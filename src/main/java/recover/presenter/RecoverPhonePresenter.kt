/*
 * Collects and validates a phone number for password recovery and sends the reset request.
 * Countries are loaded once at construction. The stored region picks the dial code shown and the
 * default region used for validation. Typed input and picker choices are written back into the
 * shared PasswordData subject. On confirm the number is validated, stored in formatted form and
 * sent with the stored mac. An MFA challenge error hands off to the view, whose results come back
 * through observeMfaRequest. Each success path ends in markCompleted.
 */
package recover.presenter

import analytics2.Analytics
import app.auth.UserService2
import app.auth3.routeError
import app.errors5.ErrorCodeMapper
import app.errors5.ErrorCopy
import app.logging.ErrorLogger
import app.mfa.MacMfaError
import app.phone.PhoneValidator
import app.recovery.RecoverPasswordEnterPhoneNumber
import app.rx.blockingValue
import app.text.StringIds
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.recover.model.PasswordData
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import com.valrevan.service.api.authentication.model.RecoverPasswordResultDto
import io.reactivex.Scheduler
import io.reactivex.Single
import Gu.BehaviorSubject
import mvp.view.MfaView

open class RecoverPhonePresenter constructor(
    val analytics: Analytics,
    private val userRepository: UserService2,
    private val data: BehaviorSubject<PasswordData>,
    private val uiScheduler: Scheduler,
    private val errorHandler: ErrorCodeMapper,
    private val phoneNumberRepository: PhoneValidator
) : SelectItemPresenter() {
    /**
     * blockingGet blocks the constructing thread until the country list arrives, and any error it
     * raises propagates out of construction.
     */
    private val availableCountries = userRepository.getCountryPhoneExtensions().blockingGet()

    init {
        // trackScreenView is open and called during construction, so an override runs before
        // subclass properties are initialised.
        trackScreenView()
    }

    private fun showPhoneNumber(passwordData: PasswordData) {
        val country = findCountry(passwordData.region)

        // Example: region AU with a stored +61412345678 shows 412345678. A number without that
        // prefix is shown as stored, and null becomes empty.
        val phoneNumber = passwordData.phoneNumber?.removePrefix(country.dialCode) ?: ""

        view?.showPhoneNumber(phoneNumber)
        // Receives the length of the number just shown.
        view?.selectItem(phoneNumber.length)
        view?.showCountryPhoneExtension(country)
    }

    /**
     * Matches the country code case-insensitively. A null region or no match returns
     * DEFAULT_COUNTRY, so callers always get a country.
     */
    private fun findCountry(region: String?) = availableCountries.find { it.code.equals(region, ignoreCase = true) }
        ?: DEFAULT_COUNTRY

    private fun requestPasswordReset() {
        val mac = data.blockingValue().mac
        val formattedPhoneNumber = data.blockingValue().formattedPhoneNumber

        if (mac == null) {
            view?.showMessage("Mac can not be null")
            return
        }

        if (formattedPhoneNumber == null) {
            view?.showMessage("Phone number can not be null")
            return
        }

        // The progress dialog receives this disposable, and disposing it hides the dialog through
        // doOnDispose.
        val disposable = forgotPassword(formattedPhoneNumber, mac)
            .observeOn(uiScheduler)
            .doOnDispose(::hideProgressOnDispose)
            .subscribe(
                analytics,
                onError = ::onRequestError,
                onSuccess = ::onPasswordResetSuccess
            )

        view?.showProgressDialog(null, disposable)
    }

    private fun onRequestError(e: Throwable) {
        // An MFA challenge leaves the progress dialog open; handleMfaResult closes it when the
        // challenge reports back.
        if (e is MacMfaError) {
            view?.showMfaChallenge(e.activityId, e.mfaAction, e.mac)
        } else {
            showError(e)
            view?.hideProgressDialog()
        }
    }

    private fun onPasswordResetSuccess(dto: RecoverPasswordResultDto) {
        view?.hideProgressDialog()
        markCompleted()
    }

    private fun hideProgressOnDispose() {
        view?.hideProgressDialog()
    }

    private fun observeMfaRequest() {
        view?.observeMfaRequest()
            ?.subscribe(analytics, onNext = ::handleMfaResult)
    }

    private fun handleMfaResult(result: MfaRequestResult) {
        // Pending changes nothing, so the dialog stays up until a final result arrives. Cancel
        // only hides it.
        when (result) {
            is MfaRequestResult.Success -> {
                view?.hideProgressDialog()
                markCompleted()
            }
            is MfaRequestResult.Fail -> {
                view?.hideProgressDialog()
                showError(result.throwable)
            }
            is MfaRequestResult.SessionTimeout -> {
                view?.let {
                    it.hideProgressDialog()
                    // A timed-out session hides progress and passes ErrorCopy.SESSION_TIME_OUT to
                    // routeError for this view.
                    routeError(ErrorCopy.SESSION_TIME_OUT, it)
                }
            }
            is MfaRequestResult.Cancel -> {
                view?.hideProgressDialog()
            }
            MfaRequestResult.Pending -> Unit
        }
    }

    private fun observePhoneInput() {
        // Emissions of observeMfaCode are treated as phone number input and stored as phoneNumber.
        view?.observeMfaCode()
            ?.observeOn(uiScheduler)
            ?.subscribe(analytics, onNext = ::applyPhoneNumber)
    }

    private fun applyPhoneNumber(smsCode: String) {
        data.changedTo {
            copy(phoneNumber = smsCode)
        }
    }

    private fun markCompleted() {
        // Both the direct success path and the MFA success path end here by setting
        // userAuthorised.
        data.changedTo {
            copy(userAuthorised = true)
        }
    }

    open fun trackScreenView() {
        analytics.trackScreenView(RecoverPasswordEnterPhoneNumber())
    }

    /**
     * Open so subclasses can substitute the reset call; its result goes straight to
     * onPasswordResetSuccess.
     */
    open fun forgotPassword(phoneNumber: String, mac: String): Single<RecoverPasswordResultDto> =
        userRepository.forgotPassword(phoneNumber, mac)

    override fun onConfirm() {
        val passwordData = data.blockingValue()
        val phoneNumber = passwordData.phoneNumber
        val country = findCountry(passwordData.region)

        if (phoneNumber.isNullOrEmpty()) {
            view?.showErrorMessage("Please enter your phone number first")
            return
        }

        try {
            // Uses the selected country only as the default region, with restrictCountry false.
            val formattedPhoneNumber = phoneNumberRepository.validateMobileNumber(
                phoneNumber = phoneNumber,
                defaultRegionCode = country.code,
                restrictCountry = false
            )

            data.changedTo {
                copy(formattedPhoneNumber = formattedPhoneNumber)
            }

            // requestPasswordReset runs inside the try, so an exception thrown while starting the
            // request is also logged and reported as an invalid number.
            requestPasswordReset()
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e, "RecoverPasswordEnterPhoneNumberP", "onClickNext", analytics)
            view?.showErrorMessage("Please enter a valid phone number")
        }
    }

    override fun onCancel() {
        // Picker ids are each country code's hash widened to Long; the current region's hash marks
        // the preselected entry.
        val selectedItem = findCountry(data.blockingValue().region).code.hashCode().toLong()

        view?.showPicker(
            titleRes = StringIds.pickerTitle,
            map = availableCountries.map {
                SelectItem(
                    id = it.code.hashCode().toLong(),
                    name = "${it.flagEmoji}  ${it.displayName}  (${it.dialCode})",
                    selected = it.code.hashCode().toLong() == selectedItem
                )
            }
        )
    }

    override fun onItemSelected(selectItem: SelectItem) {
        // Maps the picked id back to a country through the same hash. An id with no match leaves
        // the region unchanged.
        val region = availableCountries.find { it.code.hashCode().toLong() == selectItem.id }?.code

        if (region != null) {
            data.changedTo {
                copy(region = region)
            }
        }
    }

    override fun onDetach() {
        view?.hideProgressDialog()
        super.onDetach()
    }

    override fun onAttach(view: MfaView) {
        super.onAttach(view)

        view.showNetworkError()
        view.clearFields()
        // Fields are cleared first and then refilled from the stored data, so a reattached view
        // shows the saved number and country.
        showPhoneNumber(data.blockingValue())
        observePhoneInput()
        observeMfaRequest()
    }

    private fun showError(throwable: Throwable) {
        view?.let {
            val label = errorHandler.toErrorCopy(throwable)

            // Errors that map to an ErrorCopy go through routeError; others show the mapper's
            // message.
            if (label != null) {
                routeError(label, it)
                return
            }

            it.showMessage(errorHandler.getErrorMessage(throwable))
        }
    }

    companion object {
        /**
         * Fallback for findCountry when the stored region is null or missing from the loaded list.
         */
        private val DEFAULT_COUNTRY = CountryPhoneExtension("Australia", "🇦🇺", "AU", "+61")
    }
}
