/*
 * Drives a joint-applicant screen where the user either sends an invite to a second applicant or
 * completes the application together, then submits that choice. Every change goes through
 * updateState, which fixes the bottom button text, works out whether Next is enabled and renders
 * the result to the view. Email input goes into a subject that is debounced, checked locally and,
 * when the feature flag is on, checked remotely, with stale results dropped. onAttach starts the
 * flow by tracking the screen, loading texts that seed the fields and then listening for email
 * changes. Submission calls setJointType on the io scheduler and maps known service errors to
 * error states.
 */
package app.ntb.presenter

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.auth.UserService2
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.replaceCurlyQuotes
import app.dashboard.feature.FeatureFlag
import app.errors2.NtbServiceErrorHandler
import app.ntb.flow.ApplicationStep
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.parseBooleanOrDefault as parseBoolean
import ntb.flow.validatePhoneNumberView
import app.ntb.presenter.InvitePresenter.ErrorState
import app.ntb.presenter.InvitePresenter.InviteType
import app.ntb.presenter.InvitePresenter.InviteType.COMPLETE_TOGETHER
import app.ntb.presenter.InvitePresenter.InviteType.NONE
import app.ntb.presenter.InvitePresenter.InviteType.SEND_INVITE
import app.ntb.view2.JointApplicationView
import app.option.Option
import app.phone.PhoneValidator
import app.util2.isAtLeastAndroid13
import analytics2.Analytics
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
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import fu.Scheduler
import java.io.Serializable
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

class JointApplicantPresenter(
        private val analytics: Analytics,
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
        private val phoneNumberRepository: PhoneValidator,
        private val userRepository: UserService2,
        private val featureFlagManager: FeatureFlags,
        private val applicationResourceProvider: ApplicationResourceProvider
) : InvitePresenter() {
    /**
     * Replaced as a whole by updateState and by restoreInstanceState; never mutated in place.
     */
    private var state = PresenterState()
    private val initialState = state

    private val firstNameValidator = FirstNameValidator()
    private val lastNameValidator = LastNameValidator()
    private val emailValidator = EmailLengthValidator()
    private val fallbackEmailValidator = EmailWithFormatValidator()
    /**
     * Overwritten from loaded texts in onTextsLoaded; updateState shows it only while the way to
     * complete is SEND_INVITE.
     */
    private var bottomButtonText = "Send invite and open account"

    /**
     * Fed with every raw email by setEmail and consumed by the pipeline built in
     * observeEmailChanges.
     */
    private val emailSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Read once at construction, so a flag change while this presenter lives has no effect.
     */
    private val emailValidationEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.API_EMAIL_VALIDATION.flagName)

    /**
     * The computed Next flag is passed to the view but not written back into state. Example:
     * SEND_INVITE with all four fields valid and no progress gives enabled; the same state with
     * isCheckingEmail true gives disabled.
     */
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        state = stateUpdate(state).let {
            // Forces the button text to follow the current way, so switching away from SEND_INVITE
            // always shows "Next".
            it.copy(bottomButtonText = if (it.wayToCompleteJointApplication == SEND_INVITE) bottomButtonText else "Next")
        }

        // Next is enabled for complete invite details or for completing together, unless busy
        val enableNextButton = with(state) {
            // With NONE the result is false, so Next stays disabled until a way is chosen.
            val validationPassed = when (wayToCompleteJointApplication) {
                SEND_INVITE -> firstName.isValid() && lastName.isValid() && email.isValid() && mobileNumber.isValid()
                COMPLETE_TOGETHER -> true
                else -> false
            }
            !isProgressBarVisible && validationPassed && !isCheckingEmail
        }

        // With no view attached the state is still updated and only shows on a later update.
        view?.renderUiState(
            JointApplicationView.UiState(
                state.firstName,
                state.lastName,
                state.mobileNumber,
                state.email,
                state.isCheckingEmail,
                state.prepopulateNames,
                state.alwaysHideBottomButtons,
                state.wayToCompleteJointApplication,
                state.errorState,
                state.isProgressBarVisible,
                state.bottomButtonText,
                enableNextButton
            )
        )
    }

    private fun observeEmailChanges() {
        view ?: return
        // debounce waits for 500 ms of quiet, so fast typing yields one check;
        // switchMapCompletable disposes an in-flight remote check when a newer email arrives.
        subscribe(
                emailSubject
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .map { emailWithValidation(it) }
                        .observeOn(uiScheduler)
                        .switchMapCompletable { checkEmailChange(it) },
                analytics,
                onError = ::errorHandler
        )
    }

    /**
     * Pairs the email with the first failed length rule, or null when every rule passes.
     */
    private fun emailWithValidation(email: String): Pair<String, String?> = email to firstErrorMessage(emailValidator.getFailedRules(email))

    private fun checkEmailChange(change: Pair<String, String?>): Completable {
        val (email, validationError) = change
        // Remote validation only runs for locally valid emails when the feature is enabled
        return if (validationError == null && emailValidationEnabled) {
            // doOnSubscribe stores the email without error and sets the checking flag; doFinally
            // clears the flag on success, error or disposal by switchMap.
            userRepository.validateEmail(ValidateEmailRequestDto(email))
                    .observeOn(uiScheduler)
                    .doOnSubscribe { updateState { emailCheckingState(email, it) } }
                    .doFinally { updateState { it.copy(isCheckingEmail = false) } }
                    .map { emailValidationResult(email, it) }
                    .onErrorReturn { emailErrorState(email, it) }
                    .ignoreElement()
        } else {
            // Only touches the field if it still holds this email, so a late result can't
            // overwrite newer input; the message shown comes from the format validator.
            if (email == state.email?.value) {
                updateState { emailFallbackError(email, it) }
            }
            Completable.complete()
        }
    }

    private fun emailCheckingState(email: String, it: PresenterState): PresenterState =
            it.copy(email = StringEditItem(email, null), isCheckingEmail = true)

    /**
     * Only valid == true counts as valid; false or null gives the error text, and a response for
     * an older email is ignored.
     */
    private fun emailValidationResult(email: String, dto: ValidateEmailResponseDto) {
        val error = if (dto.valid == true) null else "Please provide a valid email address"
        if (email == state.email?.value) {
            updateState { emailWithError(email, error, it) }
        }
    }

    private fun emailWithError(email: String, error: String?, it: PresenterState): PresenterState = it.copy(email = StringEditItem(email, error))

    /**
     * The Throwable is ignored: any remote failure falls back to the local format check.
     */
    private fun emailErrorState(email: String, error: Throwable) {
        updateState { emailFallbackError(email, it) }
    }

    private fun emailFallbackError(email: String, it: PresenterState): PresenterState =
            it.copy(email = StringEditItem(email, firstErrorMessage(fallbackEmailValidator.getFailedRules(email))))

    /**
     * Order matters: loadTexts seeds the fields before the email stream starts reacting to input.
     */
    override fun onAttach(view: JointApplicationView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(analytics,
                applicationResourceProvider.getScreenAnalytics(view.step, "joint_applicant_signup_options"))
        loadTexts(view)
        observeEmailChanges()
    }

    /**
     * Progress is turned on after the step reset is requested.
     */
    override fun onBackClicked() {
        showAccountScreen()
        setProgressVisible(true)
    }

    /**
     * Only clears the error; the chosen way is left as it is.
     */
    override fun onSendInviteClicked() {
        updateState { it.copy(errorState = ErrorState.ERROR_STATE_NONE) }
    }

    /**
     * Progress is shown first and hidden in doFinally once the ACCOUNT_TYPE step screen finishes;
     * any failure becomes the unknown error state.
     */
    override fun onCompleteTogetherClicked() {
        updateState { it.copy(errorState = ErrorState.ERROR_STATE_NONE, isProgressBarVisible = true) }
        val view = view ?: return
        subscribe(view.getStepScreen(ApplicationStep.ACCOUNT_TYPE)
            .observeOn(uiScheduler)
            .doFinally { setProgressVisible(false) }, analytics, onError = ::errorHandler)
    }

    /**
     * Switches to COMPLETE_TOGETHER after a sent invite, skipping the update when already
     * selected.
     */
    override fun onInviteSent() {
        if (state.wayToCompleteJointApplication != COMPLETE_TOGETHER) {
            selectCompleteTogether()
        }
    }

    /**
     * A failed invite is submitted as completing together.
     */
    override fun onInviteFailed() {
        submitJointApplication(COMPLETE_TOGETHER)
    }

    /**
     * Reloading texts keeps fields already in state, because onTextsLoaded prefers existing
     * values.
     */
    override fun onContinueClicked() {
        view?.let {
            updateState { state -> state.copy(errorState = ErrorState.ERROR_STATE_NONE) }
            loadTexts(it)
        }
    }

    /**
     * Dismissing returns the selection to SEND_INVITE when it isn't already.
     */
    override fun onDismissClicked() {
        if (state.wayToCompleteJointApplication != SEND_INVITE) {
            selectSendInvite()
        }
    }

    /**
     * The previous error is kept until the debounced check replaces it.
     */
    override fun setEmail(email: String) {
        emailSubject.onNext(email)
        updateState { it.copy(email = StringEditItem(email, it.email?.error)) }
    }

    /**
     * Curly quotes are replaced before validation so the stored and validated text match.
     */
    override fun setFirstName(firstName: String) {
        val fname = firstName.replaceCurlyQuotes()
        val error = firstErrorMessage(firstNameValidator.getFailedRules(fname))
        updateState { it.copy(firstName = StringEditItem(fname, error = error)) }
    }

    override fun setLastName(lastName: String) {
        val lname = lastName.replaceCurlyQuotes()
        val error = firstErrorMessage(lastNameValidator.getFailedRules(lname))
        updateState { it.copy(lastName = StringEditItem(lname, error = error)) }
    }

    /**
     * Acts as submit: COMPLETE_TOGETHER first fetches overlay details on the io scheduler,
     * SEND_INVITE submits directly, and NONE shows the unknown error state.
     */
    override fun onCancelClicked() {
        val view = view ?: return
        when (state.wayToCompleteJointApplication) {
            COMPLETE_TOGETHER -> subscribe(applicationResourceProvider
                .getOverlayDetails(view.step, ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler), analytics, onSuccess = { showOverlayOrSubmit(view, it) })
            SEND_INVITE -> submitJointApplication(SEND_INVITE)
            else -> errorHandler(Throwable("Joint type was not selected yet"))
        }
    }

    override fun setMobileNumber(mobileNumber: String) {
        // Validation is delegated to validatePhoneNumberView with the phone validator and the
        // current view.
        updateState { it.copy(mobileNumber = StringEditItem(mobileNumber, error = mobileNumber.validatePhoneNumberView(phoneNumberRepository, view))) }
    }

    /**
     * Called after a successful submit; the subscription has no handlers and its result is not
     * kept.
     */
    private fun refreshStep(view: JointApplicationView) {
        view.observeCurrentStep().subscribe()
    }

    /**
     * Restored state is rendered only on the next updateState call; a missing or wrong-typed entry
     * leaves the current state.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // Android 13 and later use the typed getSerializable overload; older versions cast,
            // which yields null on a type mismatch.
            val savedState = if (isAtLeastAndroid13()) {
                savedInstanceState.getSerializable("saved_state", PresenterState::class.java)
            } else {
                savedInstanceState.getSerializable("saved_state") as? PresenterState
            }
            if (savedState != null) {
                state = savedState
            }
        }
    }

    /**
     * The whole state is stored under the same key that restoreInstanceState reads.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable("saved_state", state)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        updateState { it.copy(isProgressBarVisible = isVisible) }
    }

    /**
     * Progress is shown before the view check. Names, birth date, email and mobile are trimmed;
     * the mobile is also normalised.
     */
    private fun submitJointApplication(wayToCompleteJointApplication: InviteType) {
        setProgressVisible(true)
        val view = view ?: return
        val action = "joint_applicant_signup_option_next"

        with(analytics) {
            val setJointTypeCompletable = when (wayToCompleteJointApplication) {
                COMPLETE_TOGETHER -> {
                    // COMPLETE_TOGETHER sends only names and birth date, and uses a distinct
                    // analytics action when the screen's step is COMPLETE_TOGETHER.
                    AnalyticsHelper.trackAction(this, applicationResourceProvider, if (view.step == ApplicationStep.COMPLETE_TOGETHER) "entity_auto_skip_invite_next" else action, this@JointApplicantPresenter.view, AnalyticsHelper.jointApplicationAttributes(true))
                    applicationResourceProvider.setJointType(view.step, false, JointApplicantDetails(state.firstName?.value?.trim(), state.lastName?.value?.trim(), state.birthDate?.trim()))
                }
                SEND_INVITE -> {
                    // SEND_INVITE also sends email and mobile, with its own action name on the
                    // INVITE_NEW step.
                    AnalyticsHelper.trackAction(this, applicationResourceProvider, if (view.step == ApplicationStep.INVITE_NEW) "entity_auto_invite_new_next" else action, this@JointApplicantPresenter.view, AnalyticsHelper.jointApplicationAttributes(false))
                    applicationResourceProvider.setJointType(view.step, false, JointApplicantDetails(state.firstName?.value?.trim(), state.lastName?.value?.trim(), state.birthDate?.trim(), state.email?.value?.trim(), state.mobileNumber?.value?.trim()?.normalizeAuPhoneNumber(phoneNumberRepository)))
                }
                else -> Completable.error(ApiException2("Joint type was not selected yet"))
            }
            // Success refreshes the step; failures go to onSubmitError, and progress is hidden
            // either way.
            subscribe(setJointTypeCompletable
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .doFinally { setProgressVisible(false) }, analytics, onError = ::onSubmitError, onSuccess = { refreshStep(view) })
        }
    }

    /**
     * Already-NTB is checked before not-eligible; anything else becomes the unknown error with
     * progress hidden.
     */
    private fun onSubmitError(error: Throwable) {
        when {
            ntbServiceErrorHandlerImpl.isUserInNtb(error) -> updateState { alreadyNtbState(it) }
            ntbServiceErrorHandlerImpl.isUserNotEligible(error) -> updateState { notEligibleState(it) }
            else -> errorHandler(error)
        }
    }

    private fun notEligibleState(it: PresenterState): PresenterState = it.copy(errorState = ErrorState.ERROR_STATE_NOT_ELIGIBLE)

    private fun alreadyNtbState(it: PresenterState): PresenterState = it.copy(errorState = ErrorState.ERROR_STATE_ALREADY_NTB)

    /**
     * The Throwable is not inspected; every such failure shows the same unknown error.
     */
    private fun errorHandler(e: Throwable) {
        setProgressVisible(false)
        updateState { it.copy(errorState = ErrorState.ERROR_STATE_UNKNOWN) }
    }

    /**
     * Progress stays on until the texts arrive or fail; failure sets the unknown error state.
     */
    private fun loadTexts(resettedView: JointApplicationView) {
        setProgressVisible(true)
        val disposable = applicationResourceProvider.getTexts(resettedView.step)
                .observeOn(uiScheduler)
                .doFinally { setProgressVisible(false) }

        subscribe(disposable,
                onError = { updateState { unknownErrorState(it) } },
                onSuccess = ::onTextsLoaded)
    }

    /**
     * Values already in state win over text defaults: a typed first name "Ann" stays even if the
     * texts give "Bob".
     */
    private fun onTextsLoaded(texts: Map<String, String>) {
        val firstName = state.firstName?.value ?: texts["text_key_joint_applicant_first_name"]
        val lastName = state.lastName?.value ?: texts["text_key_joint_applicant_last_name"]
        val prepopulate = texts["text_key_joint_applicant_prepopulated"].parseBoolean()
        // Names are prepopulated only when the text flag parses true and at least one name exists.
        val prepopulateNames = prepopulate && (firstName != null || lastName != null)

        // The way is derived from the step each time texts load, replacing any earlier selection;
        // HOW_TO_COMPLETE_SECOND_APPLICANT reads it from a text flag.
        val jointApplicantSetup = when (view?.step) {
            ApplicationStep.INVITE_NEW -> SEND_INVITE
            ApplicationStep.COMPLETE_TOGETHER -> COMPLETE_TOGETHER
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> if (texts["text_key_joint_applicant_is_invite"].parseBoolean()) SEND_INVITE else NONE
            else -> NONE
        }

        // On the COMPLETE_TOGETHER step the bottom buttons are always hidden.
        val alwaysHideBottomButtons = view?.step == ApplicationStep.COMPLETE_TOGETHER

        bottomButtonText = texts["text_key_send_invite_cta_name"] ?: "Send invite and open account"

        updateState {
            it.copy(
                    firstName = firstName.toStringEditItem(),
                    lastName = lastName.toStringEditItem(),
                    mobileNumber = state.mobileNumber ?: texts["text_key_joint_applicant_mobile"].toStringEditItem(),
                    email = state.email ?: texts["text_key_joint_applicant_email"].toStringEditItem(),
                    birthDate = state.birthDate ?: texts["text_key_joint_applicant_dob"],
                    prepopulateNames = prepopulateNames,
                    wayToCompleteJointApplication = jointApplicantSetup,
                    alwaysHideBottomButtons = alwaysHideBottomButtons
            )
        }
    }

    private fun unknownErrorState(it: PresenterState): PresenterState =
            it.copy(errorState = ErrorState.ERROR_STATE_UNKNOWN)


    /**
     * An overlay, when present, is shown instead of submitting; the user's later action decides
     * what follows.
     */
    private fun showOverlayOrSubmit(view: JointApplicationView, it: Option<ApplicationResourceProvider.OverlayDetails>) {
        val overlay = it.getOrNull()
        if (overlay != null) {
            view.showOverlay(overlay)
        } else {
            // Without an overlay the flow continues by completing together
            submitJointApplication(COMPLETE_TOGETHER)
        }
    }

    private fun selectCompleteTogether() {
        updateState { completeTogetherState(it) }
    }

    private fun completeTogetherState(it: PresenterState): PresenterState = it.copy(wayToCompleteJointApplication = COMPLETE_TOGETHER)

    private fun selectSendInvite() {
        updateState { sendInviteState(it) }
    }

    private fun sendInviteState(it: PresenterState): PresenterState = it.copy(wayToCompleteJointApplication = SEND_INVITE)

    fun showAccountScreen() {
        view?.resetStep()
    }

    /**
     * Serializable so it can live in a Bundle; null fields mean "not set yet", which lets
     * onTextsLoaded tell user input from missing values.
     */
    internal data class PresenterState(val firstName: StringEditItem? = null,
                                       val lastName: StringEditItem? = null,
                                       val birthDate: String? = null,
                                       val mobileNumber: StringEditItem? = null,
                                       val email: StringEditItem? = null,
                                       val isCheckingEmail: Boolean = false,
                                       val prepopulateNames: Boolean = false,
                                       val wayToCompleteJointApplication: InviteType = InviteType.NONE,
                                       val alwaysHideBottomButtons: Boolean = false,
                                       val errorState: ErrorState = ErrorState.ERROR_STATE_NONE,
                                       val isProgressBarVisible: Boolean = false,
                                       val bottomButtonText: String = "Next",
                                       val enableNextButton: Boolean = false) : Serializable

    companion object {
        const val STATE_COUNT = 8
    }
}
