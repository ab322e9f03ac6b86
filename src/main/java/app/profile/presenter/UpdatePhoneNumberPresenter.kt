package app.profile.presenter

import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.account.views.PhoneNumberView
import app.auth.UserService2
import app.core.toTitleCase
import app.errors2.DefaultErrorHandler
import app.mfa.MfaChallengeError
import app.phone.PhoneValidator
import app.resources.ResourceIds
import app.logging.Logger2
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.token.TokenProvider
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import io.reactivex.disposables.Disposable
import Gu.a_2 as BehaviorSubject
import io.reactivex.Scheduler

/**
 * A presenter that handles the updating of phone numbers for the user.
 *
 * The presenter is able to provide a user with the following actions:
 *
 * * Updating the user's home phone number.
 * * Updating the user's work phone number.
 */
open class UpdatePhoneNumberPresenter(private val analytics: Analytics,
                                 private val userRepository: UserService2,
                                 private val uiScheduler: Scheduler,
                                 private val errorHandler: DefaultErrorHandler,
                                 private val isHomePhoneUpdate: Boolean,
                                 private val profileId: String,
                                 private val token: String,
                                 private val data: BehaviorSubject<UpdatePhonedData>,
                                 private val phoneNumberRepository: PhoneValidator,
                                 private val rsaRepository: TokenProvider,
                                 private val menuV2Enabled: Boolean) : CountryPickerPresenter() {

    private var availableCountries: CountryPhoneExtensionList

    init {
        // Read synchronously from the repository's current value at construction. The cast fails
        // if no CountryPhoneExtensionList is held yet.
        availableCountries = userRepository.getCountryPhoneExtensions().blockingGet() as CountryPhoneExtensionList
        // onInit is open and called from init, so an override runs before the subclass's own
        // properties are initialised.
        onInit()
    }

    open fun onInit() {}

    companion object {
        /**
         * Fallback used by findCountry when no available country matches the region.
         */
        private val DEFAULT_COUNTRY = CountryPhoneExtension(
                "Australia",
                "\uD83C\uDDE6\uD83C\uDDFA",
                "AU",
                "+61") //Default to Australia AU in ISO format
    }

    /**
     * Represents a contact phone that can be updated.
     * @param phoneNumber the phone number to update, without phone code prefixed
     * @param formattedPhoneNumber the phone number to update including phone code prefixed
     * @param region the ISO format county code
     */
    data class UpdatePhonedData(
            val phoneNumber: String? = null,
            val formattedPhoneNumber: String? = null,
            val region: String = "AU" //Default to Australia
    )

    private fun applyPhoneData(data: UpdatePhonedData) {
        val countryPhoneExtension = findCountry(data.region)
        /**
         * The dial code is stripped only when the number starts with it. For example,
         * "+61412345678" with "+61" shows "412345678". A null number shows as empty.
         */
        val phoneNumber = data.phoneNumber?.let { it.removePrefix(countryPhoneExtension.dialCode) } ?: ""
        view?.showPhoneNumber(phoneNumber)
        /**
         * Places the cursor at the end of the shown number.
         */
        view?.scrollToPosition(phoneNumber.length)
        view?.showCountryCode(countryPhoneExtension)
    }

    /**
     * Find the country in our list available list, default to Australia list cannot find the county
     */
    private fun findCountry(region: String): CountryPhoneExtension {
        // Matching ignores case, so "au" and "AU" both match. If codes repeat, the first entry
        // wins.
        return availableCountries.firstOrNull {
            it.code.equals(region, ignoreCase = true)
        } ?: DEFAULT_COUNTRY
    }

    /**
     * Submits the phone number update, then shows the update success when successful or handles
     * the error if one occurs
     */
    private fun submitPhoneNumber(formattedNumber: String) {
        view?.showProgressDialog(null)
        val observable = userRepository.updatePhoneNumber(isHomePhoneUpdate,
                formattedNumber, profileId, token, rsaRepository.getToken())
                .observeOn(uiScheduler)
        // MFA challenge errors start the MFA flow instead of showing an error. Any other error is
        // shown as a snackbar.
        observable.subscribe(analytics,
                onError = { e ->
                    view?.hideProgressDialog()
                    // If user need to MFA we'll ask for MFA otherwise show the error message.
                    if (e is MfaChallengeError) {
                        view?.startMfa(e.activityId, e.mfaAction)
                    } else {
                        showError(e)
                    }
                },
                onComplete = {
                    if (isViewAttached) {
                        view?.hideProgressDialog()
                        notifyUpdateSuccess()
                    }
                })
    }

    /**
     * Allow the view to listen into MFA events and subscribes to the emitted events.
     *
     * If MFA is successful then the update success is shown
     */
    private fun observeMfaRequest() {
        view?.getMfaResult()?.subscribe(object : AnalyticsObserver<MfaRequestResult>(analytics) {
            override fun onNext(mfaResult: MfaRequestResult) {
                when (mfaResult) {
                    is MfaRequestResult.Success -> {
                        notifyUpdateSuccess()
                    }
                    is MfaRequestResult.Fail -> {
                        view?.hideProgressDialog()
                        showError(mfaResult.throwable)
                    }
                    is MfaRequestResult.Cancel -> {
                        view?.hideProgressDialog()
                    }
                    // Pending and SessionTimeout leave the progress dialog as it is.
                    MfaRequestResult.Pending -> {
                        //no-op
                    }
                    MfaRequestResult.SessionTimeout -> {
                        //no-op
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                // Tracked in the base presenter's composite rather than a field here.
                d.addToComposite()
            }
        })
    }

    /**
     * Allow the view to listen to and subscribe on every phone number change
     */
    private fun observePhoneInput() {
        view?.getPhoneNumberStream()?.observeOn(uiScheduler)
                ?.subscribe(object : AnalyticsObserver<String>() {
                    override fun onNext(newPhoneNumber: String) {
                        // Every input change updates the shared subject, so onSaveClicked reads
                        // the latest text without querying the view.
                        data.changedTo { phoneData -> phoneData.copy(phoneNumber = newPhoneNumber) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        d.addToComposite()
                    }
                })
    }

    /**
     * Generic function to display the error message depending for different types of exceptions
     *
     * @param throwable exception to display the error message for
     */
    private fun showError(throwable: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(throwable)
        view?.showSnackBarMessage(errorMessage)
    }

    /**
     * Notify the user after successful number update
     */
    private fun notifyUpdateSuccess() {
        val type = if (isHomePhoneUpdate) "home" else "work"
        // The same "home" or "work" text goes to showNumberType when menuV2Enabled is set, and to
        // showNumberTypeError otherwise.
        if(menuV2Enabled) view?.showNumberType(type) else view?.showNumberTypeError(type)
    }

    override fun onDismiss() {
        view?.showLoading()
    }

    /**
     * User confirmed saving his/her phone number.
     * Will check if the phone number is valid then updating it
     */
    override fun onSaveClicked() {
        val phoneNumber = data.value?.phoneNumber
        val findCountry = findCountry(data.blockingValue().region)
        // Null or empty input skips validation and only asks for a number.
        if (!phoneNumber.isNullOrEmpty()) {
            try {
                // Validated against the selected country's code. An invalid number throws, which
                // is caught below, so nothing is submitted.
                val formattedNumber = phoneNumberRepository.validatePhoneNumber(phoneNumber, findCountry.code)
                // The formatted number is stored before submitting, so the subject holds exactly
                // what was sent.
                data.changedTo { phoneData -> phoneData.copy(formattedPhoneNumber = formattedNumber) }
                submitPhoneNumber(formattedNumber)
                // The Save event is tracked only when menuV2Enabled is set, and only after
                // validation passed.
                if(menuV2Enabled) {
                    analytics.trackEvent(AnalyticsEvent("screen_click") {
                        addParameter("screen_name", "Profile update phone number")
                        addParameter("event_item", "Save")
                        addParameter("additional_information", "PB")
                    })
                }
            } catch (exception: Exception) {
                // Occurs when the user has entered a phone number that doesn't fit the rules.
                // Notify the user that their phone number is incorrect.
                Logger2.withTag("UpdatePhoneNumberPresen").e(exception)
                val string = "Please enter a valid phone number"
                view?.showError2(string)
            }
        } else {
            val string = "Please enter your phone number first"
            view?.showError2(string)
        }
    }

    override fun onCountryPickerOpened() {
        // Option IDs are the country code's String hashCode widened to Long. onCountrySelected
        // recomputes the same hash to find the country again.
        val selectedId: Long = findCountry(data.blockingValue().region).code.hashCode().toLong()
        view?.showOptions(ResourceIds.COUNTRY_PICKER,
                availableCountries.map {
                    val countryId: Long = it.code.hashCode().toLong()
                    SelectItem(countryId, "${it.flagEmoji}  ${it.displayName}  (${it.dialCode})",
                            countryId == selectedId)
                })
    }

    override fun onCloseTapped() {
        if(menuV2Enabled) {
            analytics.trackEvent(AnalyticsEvent("screen_click") {
                addParameter("screen_name", "Profile update phone number")
                addParameter("event_item", "Close")
                addParameter("additional_information", "PB")
            })
        }
    }

    override fun onCountrySelected(selectItem: SelectItem) {
        val code = selectItem.id
        // If two codes share a hash, the first one in the list wins. An unknown ID leaves the
        // region unchanged.
        val country = availableCountries.firstOrNull { it.code.hashCode().toLong() == code }
        country?.let {
            data.changedTo { phoneData -> phoneData.copy(region = it.code) }
        }
    }

    /**
     * Detaches the presenter from the view.
     */
    override fun onDetach() {
        // Hidden before super.onDetach, while the view is still set.
        view?.hideProgressDialog()
        super.onDetach()
    }

    override fun onAttach(view: PhoneNumberView) {
        super.onAttach(view)

        // Fetched on attach so that submitPhoneNumber can later read it through getToken().
        rsaRepository.fetchToken(view.getActivity()).subscribe(analytics)
        // MFA results are observed before any submit can trigger MFA.
        observeMfaRequest()
        val type = if (isHomePhoneUpdate) "home" else "work"
        view.showTitle("Update $type number")
        view.showHint("${type.toTitleCase()} number")
        view.showEmpty()
        view.showContent()
        // Pre-fills the number and country from the subject's current value.
        applyPhoneData(data.blockingValue())
        observePhoneInput()
    }
}
