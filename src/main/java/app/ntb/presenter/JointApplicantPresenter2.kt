/*
 * Runs the joint-applicant details form: it holds an immutable PresenterState, and every change
 * goes through updateState, which swaps in a copy and pushes a fresh JointApplicantUiState to the
 * view. onAttach loads prefill texts and starts the email pipeline. Field callbacks validate their
 * input locally, while typed emails are debounced and may also be checked through UserService2
 * when the feature flag is on. onSelectBirthDate submits the trimmed details via
 * ApplicationResourceProvider.setJointType and maps known service errors to error states. The
 * state is written to and read back from the saved-instance Bundle.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.replaceCurlyQuotes
import app.core.toDisplayDate
import app.core.toIsoDate
import app.dashboard.feature.FeatureFlag
import app.errors2.MacErrorInspector
import app.ntb.analytics.AnalyticsHelper
import app.ntb.presenter.PersonalDetailsPresenter3.PersonalDetailsErrorState
import app.ntb.view.NtbViewUtils
import app.ntb.view2.PersonalDetailsView2
import app.phone.PhoneValidator
import app.resourceids3.ValueTable
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.isValid
import au.com.valrevan.banking.ntb.model.toStringEditItem
import au.com.valrevan.helper.validators.EmailLengthValidator
import au.com.valrevan.helper.validators.EmailWithFormatValidator
import au.com.valrevan.helper.validators.FirstNameValidator
import au.com.valrevan.helper.validators.LastNameValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.exception.isTooManyRequestError
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import java.io.Serializable
import java.util.concurrent.TimeUnit
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.parseBooleanOrDefault
import ntb.flow.validatePhoneNumberView
import io.reactivex.subjects.PublishSubject

/**
 * Extends PersonalDetailsPresenter3, whose view property may be null, so most view calls here use
 * a safe call; the scheduler is only used with observeOn to bring results back for UI updates.
 */
class JointApplicantPresenter2 constructor(
    private val analytics: Analytics,
    private val uiScheduler: fu.u_2,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val phoneNumberRepository: PhoneValidator,
    private val kronosRepository: TimeProvider,
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val userRepository: UserService2
) : PersonalDetailsPresenter3() {

    /**
     * Holds the defaults of every field; state starts as this instance and is only ever replaced,
     * never mutated.
     */
    private val initialState = PresenterState()
    /**
     * Replaced by updateState and by restoreInstanceState; the restored value is not rendered
     * until the next updateState call.
     */
    private var state = initialState

    private val firstNameValidator = FirstNameValidator()
    private val lastNameValidator = LastNameValidator()
    private val emailValidator = EmailWithFormatValidator()
    private val emailLengthValidator = EmailLengthValidator()
    /**
     * Receives every raw email keystroke from onEmailChanged; setupEmailValidation debounces it
     * and runs the slower validation.
     */
    private val emailSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Minimum age used by getBirthDateError; it stays 12 until loadPrepopulatedData reads
     * TEXT_KEY_MIN_AGE, and a missing key keeps 12.
     */
    private var minAge = 12
    /**
     * Read once at construction, so changing the flag later has no effect on this presenter.
     */
    private val emailApiEnabled =
        featureFlagManager.isFeatureEnabled(FeatureFlag.API_EMAIL_VALIDATION.flagName)

    /**
     * Applies the copy function to the current state, stores the result and renders it;
     * enableNextButton is computed fresh here on each render from the new state.
     */
    private fun updateState(update: PresenterState.() -> PresenterState) {
        state = state.update()
        view?.renderUiState(
            PersonalDetailsView2.JointApplicantUiState(
                firstName = state.firstName,
                lastName = state.lastName,
                mobileNumber = state.mobileNumber,
                email = state.email,
                birthDate = state.birthDate,
                prepopulateNames = state.prepopulateNames,
                errorState = state.errorState,
                isProgressBarVisible = state.isProgressBarVisible,
                enableNextButton = run {
                    // Mobile and birth date count as valid when empty, but the next check still
                    // requires at least one of them. Example: valid names and email, mobile blank,
                    // birth date filled and valid gives isValid true and hasAtLeastOneContact
                    // true.
                    val isValid = state.firstName.isValid() &&
                        state.lastName.isValid() &&
                        state.email.isValid() &&
                        state.mobileNumber.isValid(isOptional = true) &&
                        state.birthDate.isValid(isOptional = true)

                    // At least one of mobile number or birth date must be filled in
                    val hasAtLeastOneContact =
                        !state.mobileNumber?.value.isNullOrBlank() ||
                            !state.birthDate?.value.isNullOrBlank()

                    // The button also stays disabled while an email check or a load/submit is
                    // running, so a submit cannot start on an unconfirmed email.
                    !state.isCheckingEmail &&
                        !state.isProgressBarVisible &&
                        isValid && hasAtLeastOneContact
                },
                showHelpDialog = state.showHelpDialog,
                btnCta = state.btnCta,
                isCheckingEmail = state.isCheckingEmail
            )
        )
    }

    /**
     * Toggles the progress bar through updateState, which also re-evaluates enableNextButton.
     */
    private fun setLoading(isVisible: Boolean) {
        updateState {
            copy(isProgressBarVisible = isVisible)
        }
    }

    /**
     * Subscribes only if a view is attached at that moment, so it must run after super.onAttach.
     * Emails typed within 500 ms of each other collapse to the last one.
     */
    private fun setupEmailValidation() {
        view?.let {
            emailSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .map {
                    // The length validator's result only decides whether the API is called; when
                    // it fails, the message shown comes from the format validator in the else
                    // branch.
                    Pair(it, firstErrorMessage(emailLengthValidator.getFailedRules(it)))
                }
                .observeOn(uiScheduler)
                .flatMapCompletable { (email, error) ->
                    if (error == null && emailApiEnabled) {
                        // flatMapCompletable can run several requests at once, so the equality
                        // checks below keep an older reply from overwriting a newer email.
                        userRepository
                            .validateEmail(ValidateEmailRequestDto(email))
                            .observeOn(uiScheduler)
                            .doOnSubscribe {
                                // Clears the email error and sets isCheckingEmail when the request
                                // starts, which keeps the next button disabled until doFinally.
                                updateState {
                                    copy(email = StringEditItem(email, null), isCheckingEmail = true)
                                }
                            }.doFinally {
                                // Runs on success and on error, so the checking flag is always
                                // cleared.
                                updateState { copy(isCheckingEmail = false) }
                            }.map {
                                // Only an explicit valid == true passes; false or null both give
                                // the error message.
                                val emailErrorMessage = if (it.valid == true) {
                                    null
                                } else {
                                    "Please provide a valid email address"
                                }

                                // Skips the result if the user has typed a different email since
                                // this request was sent.
                                if (email == state.email?.value) {
                                    updateState {
                                        copy(
                                            email = StringEditItem(email, emailErrorMessage)
                                        )
                                    }
                                }
                            }.onErrorReturn {
                                // When the request fails, falls back to the local format
                                // validator's first error for that email.
                                updateState {
                                    copy(
                                        email = StringEditItem(
                                            email,
                                            firstErrorMessage(emailValidator.getFailedRules(email))
                                        )
                                    )
                                }
                            }.ignoreElement()
                    } else {
                        // Covers both a failed length check and the flag being off; the email is
                        // validated locally only if it is still the current text.
                        if (email == state.email?.value) {
                            updateState {
                                copy(
                                    email =
                                    StringEditItem(
                                        email,
                                        firstErrorMessage(emailValidator.getFailedRules(email))
                                    )
                                )
                            }
                        }
                        // Completes straight away, since this branch has no asynchronous work.
                        io.reactivex.Completable.complete()
                    }
                }
                .subscribe(
                    analytics,
                    onError = ::errorHandler
                )
        }
    }

    /**
     * Builds the birth-date field from the text and the date editor's parse result; only
     * VALID_DATE goes on to the age checks.
     */
    private fun getBirthDateError(
        birthDate: String,
        error: DateEditorView.DateValidationResult
    ): StringEditItem {
        val errorMessage = when (error) {
            DateEditorView.DateValidationResult.VALID_DATE -> {
                // Checked against the current minAge, so the result depends on whether the prefill
                // texts have loaded yet.
                val withinAgeBounds = NtbViewUtils.isExpiryWithinYears(
                    birthDate,
                    kronosRepository,
                    minAge
                )
                // Failing the minimum-age check produces the minimum-age message formatted with
                // minAge.
                if (!withinAgeBounds) {
                    view?.getResourceString(
                        ValueTable.minimumAgeError,
                        minAge
                    )
                } else {
                    // A second isExpiryWithinYears call with 121 years; a true result here gives
                    // the maximum-age message, otherwise there is no error.
                    val withinAgeBounds = NtbViewUtils.isExpiryWithinYears(
                        birthDate,
                        kronosRepository,
                        121
                    )
                    if (withinAgeBounds) {
                        view?.getResourceString(
                            ValueTable.maximumAgeError
                        )
                    } else {
                        null
                    }
                }
            }

            else -> {
                // Any other parse result shows the generic invalid-date message without an age
                // check.
                view?.getResourceString(
                    ValueTable.birthDateInvalidError
                )
            }
        }

        // Error messages are null when no view is attached, because getResourceString is called
        // through view?.
        return StringEditItem(birthDate, errorMessage)
    }

    /**
     * Shows the loader while the step's texts load; doFinally hides it on both success and error.
     */
    private fun loadPrepopulatedData(view: PersonalDetailsView2) {
        setLoading(true)
        applicationResourceProvider.getTexts(view.step)
            .observeOn(uiScheduler)
            .doFinally {
                setLoading(false)
            }
            .subscribe(
                onError = {
                    updateState {
                        // On failure the form falls back to the default CTA text and no error
                        // state, and then the toast is shown.
                        copy(
                            errorState = PersonalDetailsErrorState.ERROR_STATE_NONE,
                            btnCta = view.getResourceString(ValueTable.defaultCta)
                        )
                    }
                    errorHandler(it)
                },
                onSuccess = { prepopulatedData ->
                    val firstName = state.firstName?.value
                        ?: prepopulatedData[TEXT_KEY_FIRST_NAME]
                    val lastName = state.lastName?.value
                        ?: prepopulatedData[TEXT_KEY_LAST_NAME]
                    val dateValue =
                        state.birthDate
                            ?: prepopulatedData[TEXT_KEY_BIRTH_DATE]?.toDisplayDate().toStringEditItem()
                    val prePopulateValue =
                        prepopulatedData[TEXT_KEY_PREPOPULATED]
                            .parseBooleanOrDefault() &&
                            (firstName != null || lastName != null)
                    val emailValue = state.email
                        ?: prepopulatedData[TEXT_KEY_EMAIL].toStringEditItem()
                    val mobileValue =
                        state.mobileNumber
                            ?: prepopulatedData[TEXT_KEY_MOBILE].toStringEditItem()

                    minAge = prepopulatedData[TEXT_KEY_MIN_AGE]?.toInt() ?: 12

                    val btnCtaText = if (prePopulateValue) {
                        // The CTA label follows prePopulateValue: the prefilled-names text when
                        // true, otherwise the default text.
                        view.getResourceString(
                            ValueTable.prepopulatedNamesCta
                        )
                    } else {
                        view.getResourceString(
                            ValueTable.defaultCta
                        )
                    }

                    updateState {
                        copy(
                            firstName = firstName.toStringEditItem(),
                            lastName = lastName.toStringEditItem(),
                            prepopulateNames = prePopulateValue,
                            mobileNumber = mobileValue,
                            email = emailValue,
                            birthDate = dateValue,
                            btnCta = btnCtaText
                        )
                    }
                }
            )
    }

    /**
     * Generic failure path: hides the loader and shows a toast with the error inspector's message.
     */
    private fun errorHandler(it: Throwable) {
        setLoading(false)
        view?.showToast(
            ntbServiceErrorHandlerImpl.getErrorMessage(it),
            ToastHelper.ToastType.ERROR
        )
    }

    /**
     * Conditions are checked in order and only the first match applies, so a rate-limit error is
     * toasted even if it would also match a later case.
     */
    private fun handleSubmitError(view: PersonalDetailsView2, it: Throwable) {
        when {

            it.isTooManyRequestError ->
                this.view?.showToast(
                    view.getResourceString(
                        ValueTable.tooManyRequestsError
                    ),
                    ToastHelper.ToastType.ERROR
                )

            // Each recognised error sets its own error state and records a screen view under a
            // distinct analytics name.
            ntbServiceErrorHandlerImpl.isUserNotExists(it) -> {
                updateState { copy(errorState = PersonalDetailsErrorState.ERROR_STATE_NOT_EXIST) }
                AnalyticsHelper.trackScreen(
                    analytics,
                    applicationResourceProvider.getScreenAnalytics(
                        view.step,
                        "existing_customer_not_found"
                    )
                )
            }

            ntbServiceErrorHandlerImpl.isUserInNtb(it) -> {
                updateState { copy(errorState = PersonalDetailsErrorState.ERROR_STATE_ALREADY_NTB) }
                AnalyticsHelper.trackScreen(
                    analytics,
                    applicationResourceProvider.getScreenAnalytics(
                        view.step,
                        "joint_customer_already_has_ntb_app"
                    )
                )
            }

            ntbServiceErrorHandlerImpl.isUserNotEligible(it) -> {
                updateState { copy(errorState = PersonalDetailsErrorState.ERROR_STATE_NOT_ELIGIBLE) }
                AnalyticsHelper.trackScreen(
                    analytics,
                    applicationResourceProvider.getScreenAnalytics(
                        view.step,
                        "ineligible_as_joint_applicant"
                    )
                )
            }

            ntbServiceErrorHandlerImpl.isInvalidJointApplicant(it) -> {
                updateState {
                    copy(errorState = PersonalDetailsErrorState.ERROR_STATE_INVALID_JOINT_APPLICANT)
                }
                AnalyticsHelper.trackScreen(
                    analytics,
                    applicationResourceProvider.getScreenAnalytics(
                        view.step,
                        "invalid_as_joint_applicant"
                    )
                )
            }

            // Matched by comparing the service error code with a fixed string, not by a dedicated
            // inspector method.
            ntbServiceErrorHandlerImpl.getErrorCode(it) == "RESIDENTIAL_ADDRESS_MISMATCH" -> {
                updateState {
                    copy(errorState = PersonalDetailsErrorState.ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH)
                }
                AnalyticsHelper.trackAddressMismatch(analytics, applicationResourceProvider)
            }

            else -> errorHandler(it)
        }
    }

    /**
     * Sends the trimmed details, with missing values as empty strings, the mobile number
     * normalised, and the birth date converted to ISO form; after that completes it continues with
     * view.observeCurrentStep.
     */
    private fun setJointDetailsRequest(view: PersonalDetailsView2) {
        applicationResourceProvider.setJointType(
            view.step,
            true,
            JointApplicantDetails(
                firstName = state.firstName?.value?.trim() ?: "",
                lastName = state.lastName?.value?.trim() ?: "",
                email = state.email?.value?.trim() ?: "",
                mobile = state.mobileNumber?.value?.trim()?.normalizeAuPhoneNumber(
                    phoneNumberRepository
                ) ?: "",
                dob = state.birthDate?.value?.trim()?.toIsoDate() ?: ""
            )
        )
            .observeOn(uiScheduler)
            .andThen(view.observeCurrentStep())
            .doFinally {
                // Hides the loader that onSelectBirthDate showed, whether the chain completes or
                // fails.
                setLoading(false)
            }
            .subscribe(
                analytics,
                onError = {
                    handleSubmitError(view, it)
                }
            )
    }

    /**
     * Stores the date together with the error from getBirthDateError, so the field and its message
     * are always updated together.
     */
    override fun onBirthDateChanged(
        birthDate: String,
        error: DateEditorView.DateValidationResult
    ) {
        updateState {
            copy(
                birthDate = getBirthDateError(
                    birthDate,
                    error
                )
            )
        }
    }

    /**
     * Only closes the help dialog; it does not move the flow forward.
     */
    override fun onContinue() {
        updateState {
            copy(
                showHelpDialog = false
            )
        }
    }

    /**
     * Clears any submit error state so the form is shown again.
     */
    override fun onBack() {
        updateState {
            copy(
                errorState = PersonalDetailsErrorState.ERROR_STATE_NONE
            )
        }
    }

    /**
     * Records the help action and opens the help dialog.
     */
    override fun onEmailFocusLost() {
        AnalyticsHelper.trackAction(
            analytics,
            applicationResourceProvider,
            "existing_customer_not_found_help",
            view
        )
        updateState {
            copy(
                showHelpDialog = true
            )
        }
    }

    /**
     * Emits to the debounced pipeline first, then shows the new text while keeping the previous
     * error until validation finishes.
     */
    override fun onEmailChanged(email: String) {
        emailSubject.onNext(email)

        updateState {
            copy(
                email = StringEditItem(email, state.email?.error)
            )
        }
    }

    /**
     * Curly quotes are replaced before storing, and validation runs on the trimmed value while the
     * untrimmed text is kept for display.
     */
    override fun onFirstNameChanged(firstName: String) {
        val valueToSet = firstName.replaceCurlyQuotes()
        updateState {
            copy(
                firstName = StringEditItem(
                    valueToSet,
                    firstErrorMessage(firstNameValidator.getFailedRules(valueToSet.trim()))
                )
            )
        }
    }

    /**
     * Order matters: the view must be attached before loading texts and before
     * setupEmailValidation, which needs a non-null view.
     */
    override fun onAttach(view: PersonalDetailsView2) {
        super.onAttach(view)

        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "existing_customer_look_up")
        )

        loadPrepopulatedData(view)
        setupEmailValidation()
    }

    /**
     * Same steps as onFirstNameChanged, using the last-name validator.
     */
    override fun onLastNameChanged(lastName: String) {
        val valueToSet = lastName.replaceCurlyQuotes()
        updateState {
            copy(
                lastName = StringEditItem(
                    valueToSet,
                    firstErrorMessage(lastNameValidator.getFailedRules(valueToSet.trim()))
                )
            )
        }
    }

    /**
     * Submits the form: tracks the action, shows the loader, then sends the request; nothing
     * happens without an attached view.
     */
    override fun onSelectBirthDate() {
        view?.let {
            AnalyticsHelper.trackAction(
                analytics,
                applicationResourceProvider,
                "existing_customer_look_up_next",
                view
            )
            setLoading(true)
            setJointDetailsRequest(it)
        }
    }

    /**
     * Only asks the view to reset its step.
     */
    override fun onMobileFocusLost() {
        view?.resetStep()
    }

    /**
     * The phone validator gets the trimmed number, while the raw input is stored as the field
     * value.
     */
    override fun onMobileNumberChanged(mobileNumber: String) {
        updateState {
            copy(
                mobileNumber = StringEditItem(
                    mobileNumber,
                    mobileNumber.trim().validatePhoneNumberView(phoneNumberRepository, view)
                )
            )
        }
    }

    /**
     * Android 13 and later use the typed getSerializable overload; older versions cast, and a
     * missing or wrong-typed value leaves the current state in place.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        savedInstanceState?.let {
            (
                if (isAtLeastAndroid13()) it.getSerializable(
                    KEY_SAVED_STATE,
                    PresenterState::class.java
                ) else {
                    it.getSerializable(KEY_SAVED_STATE) as? PresenterState
                }
                )?.let {
                state = it
            }
        }
    }

    /**
     * Saves the whole state, including the progress and email-checking flags.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)

        outState.putSerializable(KEY_SAVED_STATE, state)
    }

    /**
     * Serializable so it can be stored in the Bundle; a null field means the user has not entered
     * that value, which lets loadPrepopulatedData fill it.
     */
    data class PresenterState(
        val firstName: StringEditItem? = null,
        val lastName: StringEditItem? = null,
        val mobileNumber: StringEditItem? = null,
        val email: StringEditItem? = null,
        val birthDate: StringEditItem? = null,
        val prepopulateNames: Boolean = false,
        val errorState: PersonalDetailsErrorState = PersonalDetailsErrorState.ERROR_STATE_NONE,
        val isProgressBarVisible: Boolean = false,
        val enableNextButton: Boolean = false,
        val showHelpDialog: Boolean = false,
        val isCheckingEmail: Boolean = false,
        val btnCta: String = ""
    ) : Serializable

    /**
     * Keys for the saved state and for the text map returned by getTexts.
     */
    companion object {
        private const val KEY_SAVED_STATE = "saved_state"

        private const val TEXT_KEY_FIRST_NAME = "text_key_joint_applicant_first_name"
        private const val TEXT_KEY_LAST_NAME = "text_key_joint_applicant_last_name"
        private const val TEXT_KEY_BIRTH_DATE = "text_key_joint_applicant_dob"
        private const val TEXT_KEY_PREPOPULATED = "text_key_joint_applicant_prepopulated"
        private const val TEXT_KEY_EMAIL = "text_key_joint_applicant_email"
        private const val TEXT_KEY_MOBILE = "text_key_joint_applicant_mobile"
        /**
         * Shares the personal-details key rather than a joint-applicant key; its value must parse
         * as an Int.
         */
        private const val TEXT_KEY_MIN_AGE = "text_key_personal_details_min_age"
    }
}
