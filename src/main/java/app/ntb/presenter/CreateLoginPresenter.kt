package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.auth.UserService2 as UserRepository
import app.errors2.MacErrorInspector
import app.core.ApiException2
import app.ntb.NtbRepository
import app.ntb.R
import app.ntb.analytics.NtbAnalyticsTracker
import app.ntb.view2.MacLoginView
import app.validation.PasswordValidator
import app.option.None
import app.option.Option
import app.option.toOption
import app.rx.toOptionalSingle
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.isValid
import au.com.valrevan.helper.validators.EmailValidator
import au.com.valrevan.helper.validators.EmailWithFormatValidator
import au.com.valrevan.helper.validators.UsernameValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.ntb.model.CheckPasswordResponse
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import idling.IdlingResourceHolder
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class CreateLoginPresenter(

    /**
     * Analytics
     */
    private val analytics: Analytics,

    /**
     * The UI scheduler
     */
    private val uiScheduler: Scheduler,

    /**
     * The application id subject
     */
    private val applicationIdSubject: BehaviorSubject<String>,

    /**
     * NTB service error handler
     */
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,

    /**
     * The NTB repository
     */
    private val ntbRepository: NtbRepository,

    /**
     * User service.
     */
    private val userRepository: UserRepository,

    /**
     * Whether to use api for email validation
     */
    private val isApiEmailValidation: Boolean,

    /**
     * application resource provider
     */
    private val applicationResourceProvider: ApplicationResourceProvider

) : SignInPresenter() {

    // Represents initial ui state.
    private val initialState: PresenterState = PresenterState()

    // Represents initial password error.
    private val initialPasswordError: PasswordError = PasswordError()

    // Represents current state of UI, this is updated whenever state is changed and
    // UI is updated with this state.
    private var state = initialState

    // Password validator
    private val passwordValidator: PasswordValidator = PasswordValidator()

    // Mac Id validator, this is used if username is not same as email.
    private val macIdValidator = EmailWithFormatValidator()

    // Email validator, this is used when username is same as email.
    private val emailValidator = EmailValidator()

    // Rule validator for Mac Id.
    private val macIdRuleValidator = UsernameValidator()

    // This subject is used to listen to email changes, it validates the email and
    // checks its availability.
    private val emailSubject: PublishSubject<String> = PublishSubject.create()

    // This subject is used to listen to macId changes, it validates the macId and
    // checks its availability.
    private val macIdSubject: PublishSubject<String> = PublishSubject.create()

    // This subject is used as type search of password, it validates the password and
    // makes an API call to check the password.
    private val passwordSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * This listens to email input and validates it, if it passes then checks email availability.
     */

    private fun observeEmailInput() {
        // With no view attached, no subscription is made, so input sent to the subject is not
        // validated.
        val view = view ?: return

        // debounce with a time unit emits on RxJava's computation scheduler. That is why
        // validation runs off the UI thread and observeOn(uiScheduler) precedes any copyState.
        emailSubject
            // Debounce user input so validation only runs once typing pauses.
            .debounce(500L, TimeUnit.MILLISECONDS)

            // Validate email input and keep the first error, if any.
            .map { validateEmailInput(it) }

            .observeOn(uiScheduler)

            .switchMapSingle { (email, emailError) ->
                // If form is valid then we check email availability.
                checkEmailAvailability(email, emailError)
            }

            .flatMapCompletable { (email, emailError) ->
                if (emailError == null && state.useEmailAsMacId) {
                    // If used email as username then we check username for given email, so
                    // we display error to user accordingly.
                    checkUsernameAvailability(view, email)
                        .doOnSuccess { updateEmailError(email, it) }
                        .doOnEvent { _, _ -> IdlingResourceHolder.release() }
                        .ignoreElement()
                } else {
                    // Drops a stale result when the field changed while this value was debounced
                    // or checked.
                    if (email == state.email?.value) {
                        copyState {
                            it.copy(email = StringEditItem(email, emailError))
                        }
                        // The password is revalidated because containsUsernameOrEmail compares it
                        // with the current email.
                        if (emailError == null) {
                            notifyPassword()
                        }
                    }

                    // Mark the idling resource as idle.
                    IdlingResourceHolder.release()
                    Completable.complete()
                }
            }

            .doFinally { IdlingResourceHolder.release() }

            // Attach life cycle with this presenter.
            .subscribe(analytics = analytics, onError = ::errorHandler)
    }

    /**
     * This listens to macId input and validates it, if it passes then checks availability.
     */

    private fun observeMacIdInput() {
        val view = view ?: return

        macIdSubject
            // Debounce user input so validation only runs once typing pauses.
            .debounce(500L, TimeUnit.MILLISECONDS)

            // Validate macId input using failed rules returned by validation.
            .map { validateMacId(it) }

            .observeOn(uiScheduler)

            .flatMapCompletable { (macId, errorRules) ->
                // Verify returned rules from validator for macId.
                IdlingResourceHolder.acquire()
                // Ticks update for every debounced value, before availability is checked.
                filterRules(errorRules)

                if (errorRules.isEmpty()) {
                    // If form is valid then checks macId availability.
                    checkUsernameAvailability(view, macId)
                        .doOnSuccess { updateMacIdError(macId, it) }
                        .doOnEvent { _, _ -> IdlingResourceHolder.release() }
                        .ignoreElement()
                } else {
                    // Keep the entered macId without an error message.
                    if (state.macId?.value == macId) {
                        copyState {
                            it.copy(
                                macId = StringEditItem(macId, ""),
                            )
                        }
                    }

                    IdlingResourceHolder.release()
                    Completable.complete()
                }
            }

            .doFinally { IdlingResourceHolder.release() }

            // Attach life cycle with this presenter.
            .subscribe(analytics = analytics, onError = ::errorHandler)
    }

    /**
     * This listens to password input and validates it, if it passes then does a call
     * to API to check whether password is valid or not.
     */

    private fun observePasswordInput() {
        view ?: return

        passwordSubject
            // Debounce user input so validation only runs once typing pauses.
            .debounce(500L, TimeUnit.MILLISECONDS)

            .map { password: String ->
                // Check password strength using password validator.
                checkPasswordStrength(password)
            }

            .observeOn(uiScheduler)

            .switchMapSingle {
                // Check password result using API.
                checkPasswordResult(it)
            }

            .doOnNext { IdlingResourceHolder.release() }

            .doFinally { IdlingResourceHolder.release() }

            // Attach life cycle with this presenter.
            .subscribe(
                analytics = analytics,
                onError = ::errorHandler,
                onNext = { onPasswordChecked(it) }
            )
    }

    /**
     * Checks email validity using email validator or macId validator.
     */

    private fun validateEmailInput(email: String): Pair<String, String?> {
        // Validate email input using email validator.
        val errors = if (state.useEmailAsMacId) {
            emailValidator.getFailedRules(email)
        } else {
            macIdValidator.getFailedRules(email)
        }
        // Get first error using validation errors util.
        return email to firstErrorMessage(errors)
    }

    private fun checkEmailAvailability(
        email: String,
        emailError: String?
    ): Single<Pair<String, String?>> {
        // Released later by the flatMapCompletable branch handling this value.
        IdlingResourceHolder.acquire()
        return if (emailError == null && isApiEmailValidation) {
            userRepository.validateEmail(ValidateEmailRequestDto(email))
                .observeOn(uiScheduler)
                .doOnSubscribe { onEmailChecking(email) }
                .doFinally { onCheckingDone() }
                .map { buildEmailValidationResult(email, it) }
                .onErrorReturn { mapEmailError(email, it) }
        } else {
            Single.just(email to emailError)
        }
    }

    private fun onEmailChecking(email: String) {
        copyState {
            it.copy(
                email = StringEditItem(email, null),
                isCheckingEmail = true
            )
        }
    }

    private fun onCheckingDone() {
        copyState { it.copy(isCheckingEmail = false) }
    }

    private fun buildEmailValidationResult(
        email: String,
        it: ValidateEmailResponseDto
    ): Pair<String, String?> {
        // A null valid is treated the same as false.
        return if (it.valid == true) {
            email to null
        } else {
            email to "Please provide a valid email address"
        }
    }

    /**
     * A result for an email the user has since changed is ignored. A current one also rechecks the
     * password against the new email.
     */
    private fun updateEmailError(email: String, result: Option<String>) {
        if (email == state.email?.value) {
            copyState { it.copy(email = StringEditItem(email, result.getOrNull())) }
            notifyPassword()
        }
    }

    private fun updateMacIdError(macId: String, result: Option<String>) {
        if (state.macId?.value == macId) {
            copyState { it.copy(macId = StringEditItem(macId, result.getOrNull())) }
            notifyPassword()
        }
    }

    private fun checkUsernameAvailability(
        view: MvpView,
        username: String
    ): Single<Option<String>> {
        // The result is empty when the username is available and the unavailable message when it
        // is taken. After a failed check it holds "", once the toast has shown.
        return ntbRepository.checkUsername(username)
            .observeOn(uiScheduler)
            .doOnSubscribe { onCheckingUsername() }
            .doFinally { resetChecking() }
            .map { isAvailable ->
                (if (isAvailable) null else view.getResourceString(R.string.username_unavailable)).toOption()
            }
            .onErrorReturn { onUsernameCheckError(it) }
    }

    private fun onCheckingUsername() {
        copyState { it.copy(isCheckingUsername = true) }
    }

    /**
     * Only an HTTP 400 from BusinessMacServiceThrowable marks the email invalid. Any other failure
     * lets the email through with no error.
     */
    private fun mapEmailError(email: String, it: Throwable): Pair<String, String?> {
        return when {
            (it as? BusinessMacServiceThrowable)?.httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST -> {
                email to "Please provide a valid email address"
            }

            else -> {
                email to null
            }
        }
    }

    /**
     * Checks macId validity using macId validator.
     */

    private fun validateMacId(it: String): Pair<String, List<String>> {
        return it to macIdRuleValidator.getFailedRules(it).map { rule -> rule.ruleName }
    }

    private fun resetChecking() {
        copyState { it.copy(isCheckingUsername = false) }
    }

    /**
     * The error is reported through errorHandler, and the returned "" is stored as the field's
     * error instead of null.
     */
    private fun onUsernameCheckError(e: Throwable): Option<String> {
        errorHandler(e)
        return "".toOption()
    }

    /**
     * These literal names must equal the ruleName values UsernameValidator returns, or the
     * matching tick never clears. For example, ["rule_min_length"] gives isMacIdMinLenValid false,
     * the other four true, and ticks shown.
     */
    private fun filterRules(errorRules: List<String>) {
        val showMacIdMinLength =
            errorRules.contains("rule_min_length").not()
        val showMacIdMaxLength =
            errorRules.contains("rule_max_length").not()
        val showMacIdAlphabetic =
            errorRules.contains("rule_must_have_chars").not()
        val showMacIdSpecialChar =
            errorRules.contains("rule_forbidden_chars").not()
        val showMacIdConsecutiveSpaces =
            errorRules.contains("rule_no_consecutive_space").not()

        copyState {
            it.copy(
                showMacIdValidationTicks = errorRules.isNotEmpty(),
                isMacIdMinLenValid = showMacIdMinLength,
                isMacIdMaxLenValid = showMacIdMaxLength,
                isMacId1AlphabeticValid = showMacIdAlphabetic,
                isMacIdNoSpecialCharValid = showMacIdSpecialChar,
                isMacIdNoConsecutiveSpacesValid = showMacIdConsecutiveSpaces
            )
        }
    }

    /**
     * Every state change goes through here. The Next button is recomputed and the whole UiState is
     * rendered. State is still updated when no view is attached, and only the render is skipped.
     */
    private fun copyState(stateUpdate: (PresenterState) -> PresenterState) {

        state = stateUpdate(state)
        val isEmailValid = state.email.isValid()
        val isPasswordValid = state.password.isValid() &&
                state.isPasswordLengthValid &&
                state.isPasswordRepeatRequirementValid &&
                state.isPasswordAphabeticValid &&
                state.isPasswordNonAphabeticValid

        // In email-as-username mode macId is null, so it is not required.
        val isMacIdValid = if (state.useEmailAsMacId) {
            true
        } else {
            state.macId.isValid()
        }

        // Next stays disabled while any email, username or password check is in flight or the
        // progress bar shows.
        val isNextButtonEnable =
            isEmailValid &&
                    isMacIdValid &&
                    isPasswordValid &&
                    state.isProgressBarVisible.not() && !state.isCheckingEmail &&
                    !state.isCheckingUsername && !state.isCheckingPassword

        view?.render(
            MacLoginView.UiState(
                email = state.email,
                useEmailAsMacId = state.useEmailAsMacId,
                macId = state.macId,
                isCheckingUsername = state.isCheckingUsername,
                isCheckingEmail = state.isCheckingEmail,
                showValidationTicks = state.showMacIdValidationTicks,
                isMacIdMinLenValid = state.isMacIdMinLenValid,
                isMacIdMaxLenValid = state.isMacIdMaxLenValid,
                isMacId1AlphabeticValid = state.isMacId1AlphabeticValid,
                isMacIdNoSpecialCharValid = state.isMacIdNoSpecialCharValid,
                isMacIdNoConsecutiveSpacesValid = state.isMacIdNoConsecutiveSpacesValid,
                isCheckingPassword = state.isCheckingPassword,
                password = state.password,
                showPassword = state.showPassword,
                showHidePasswordBtnVisibility = state.showHidePasswordBtnVisibility,
                isPasswordLengthValid = state.isPasswordLengthValid,
                isPasswordRepeatRequirementValid = state.isPasswordRepeatRequirementValid,
                isPasswordAphabeticValid = state.isPasswordAphabeticValid,
                isPasswordNonAphabeticValid = state.isPasswordNonAphabeticValid,
                errorState = state.errorState,
                isProgressBarVisible = state.isProgressBarVisible,
                enableNextButton = isNextButtonEnable
            )
        )
    }

    /**
     *  This function checks them when user type in password field.
     */
    private fun checkPasswordStrength(it: String): Pair<String, PasswordError> {
        val hasValidLength = passwordValidator.hasValidLength(it)
        val hasNoRepeatedRun = passwordValidator.hasNoRepeatedRun(it)
        val hasEnoughLetters = passwordValidator.hasEnoughLetters(it)
        val isAlphabeticOnly = passwordValidator.hasNonLetter(it)
        val containsUsernameOrEmail = containsUsernameOrEmail(it)

        // Arguments are positional and follow PasswordError's field order, so reordering those
        // fields silently swaps the checks. hasNonLetter fills isNonAlphabeticValid, and
        // containsUsernameOrEmail fills isSameAsUsername.
        val result = initialPasswordError.copy(
            hasValidLength,
            hasNoRepeatedRun,
            hasEnoughLetters,
            isAlphabeticOnly,
            containsUsernameOrEmail,
            null,
        )

        return it to result
    }

    /**
     * Check password result using API.
     */

    private fun checkPasswordResult(o: Pair<String, PasswordError>): Single<Pair<String, PasswordError>> {
        val (password, error) = o

        IdlingResourceHolder.acquire()
        // The API is called only when every local check passes and the password differs from
        // username and email. Otherwise the local result is passed on as is, with no request.
        return if (error.getErrorMessage() == null) {
            ntbRepository.checkPassword(password)
                .observeOn(uiScheduler)
                .doOnSubscribe { onPasswordChecking() }
                .doFinally { resetPasswordChecking() }
                .toOptionalSingle()
                .observeOn(uiScheduler)
                .onErrorReturn { mapPasswordError(it) }
                .map {
                    checkPasswordResultMapping(password, error, it)
                }
        } else {
            Single.just(password to error)
        }
    }

    private fun onPasswordChecking() {
        copyState { it.copy(isCheckingPassword = true) }
    }

    private fun resetPasswordChecking() {
        copyState { it.copy(isCheckingPassword = false) }
    }

    /**
     * The failure is shown as a toast and None is returned, so the response is treated as absent
     * and the password gets no server error.
     */
    private fun mapPasswordError(it: Throwable): Option<CheckPasswordResponse> {
        errorHandler(it)
        return None
    }

    private fun onPasswordChecked(o: Pair<String, PasswordError>) {
        val (password, error) = o

        // isCheckingPassword is cleared here as well as in doFinally, so a locally failed
        // password, which never calls the API, also leaves the flag false.
        copyState {
            it.copy(
                isCheckingPassword = false,
                password = StringEditItem(password, error.getErrorMessage()),
                showHidePasswordBtnVisibility = password.isNotEmpty(),
                isPasswordLengthValid = error.isLengthValid,
                isPasswordRepeatRequirementValid = error.isRepeatRequirementValid,
                isPasswordAphabeticValid = error.isAphabeticValid,
                isPasswordNonAphabeticValid = error.isNonAlphabeticValid
            )
        }
    }

    private fun checkPasswordResultMapping(
        password: String,
        error: PasswordError,
        it: Option<CheckPasswordResponse>,
    ): Pair<String, PasswordError> {
        val response = it.getOrNull()
        // A response that is not valid contributes its first violation's message. A missing
        // response (None after an error) or a valid one leaves responseError null.
        val responseError = if (response != null && !response.valid) {
            val violation = response.violations.first().message
            violation
        } else {
            null
        }

        val errorWithResult = error.copy(
            responseError = responseError
        )

        return password to errorWithResult
    }

    /**
     * UI state snapshot. It is replaced only through copyState and saved across recreation.
     */
    data class PresenterState(

        /**
         * The email
         */
        val email: StringEditItem? = null,

        /**
         * Whether to use email as mac id
         */
        val useEmailAsMacId: Boolean = true,

        /**
         * The user name
         */
        val macId: StringEditItem? = null,

        /**
         * Whether mac id is being checked
         */
        val isCheckingUsername: Boolean = false,

        /**
         * Whether email is being checked
         */
        val isCheckingEmail: Boolean = false,

        /**
         * Whether mac id validation state is visible
         */
        val showMacIdValidationTicks: Boolean = false,

        /**
         * Whether mac id min length is valid
         */
        val isMacIdMinLenValid: Boolean = false,

        /**
         * Whether mac id max length is valid
         */
        val isMacIdMaxLenValid: Boolean = false,

        /**
         * Whether mac id alphabetic is valid
         */
        val isMacId1AlphabeticValid: Boolean = false,

        /**
         * Whether mac id does not have special char is valid or not
         */
        val isMacIdNoSpecialCharValid: Boolean = false,

        /**
         * Whether there is no consecutive spaces
         */
        val isMacIdNoConsecutiveSpacesValid: Boolean = false,

        /**
         * Whether password is being checked
         */
        val isCheckingPassword: Boolean = false,

        /**
         * The password
         */
        val password: StringEditItem? = null,

        /**
         * Whether to show password
         */
        val showPassword: Boolean = false,

        /**
         * Whether to show hide button
         */
        val showHidePasswordBtnVisibility: Boolean = false,

        /**
         * Whether password length is valid
         */
        val isPasswordLengthValid: Boolean = false,

        /**
         * Whether password is repeat req valid
         */
        val isPasswordRepeatRequirementValid: Boolean = false,

        /**
         * Whether password alphabetic is valid
         */
        val isPasswordAphabeticValid: Boolean = false,

        /**
         * Whether password non alphabetic is valid
         */
        val isPasswordNonAphabeticValid: Boolean = false,

        /**
         * The error state
         */
        val errorState: SignInPresenter.ErrorState = SignInPresenter.ErrorState.ERROR_STATE_NONE,

        /**
         * Whether progress bar is visible
         */
        val isProgressBarVisible: Boolean = false,

        /**
         * Whether next button is enabled or not
         */
        val enableNextButton: Boolean = false,

        ) : Serializable {
        // The username: the email when it is used as mac id, else the mac id.
        val username: String?
            get() = if (useEmailAsMacId) email?.value else macId?.value
    }

    private fun navigateNext() {
        view?.resetStep()
    }

    /**
     * Without an application id this navigates at once. Otherwise navigation waits for the update
     * and the jointType reset, and a failure shows a toast and stays put.
     */
    private fun skipInvite() {
        applicationIdSubject.value?.let { applicationId ->
            ntbRepository.updateApplication(applicationId, tempId = "TEMPID", action = "skip_invite")
                .andThen(ntbRepository.updateLocalState { clearJointType(it) }.ignoreElement())
                .observeOn(uiScheduler)
                .subscribe(
                    analytics = analytics,
                    onError = ::errorHandler,
                    onComplete = { navigateNext() }
                )
        } ?: navigateNext()
    }

    private fun saveParty(): Completable {
        return ntbRepository.updateParty { party -> copyPartyWithState(party) }.ignoreElement()
    }

    private fun copyPartyWithState(party: NtbParty): NtbParty {
        val info = party.ntbPersonalInfo ?: NtbPersonalInfo()
        // A party without personal info gets a fresh NtbPersonalInfo. In email mode the stored
        // username is the email.
        return party.copy(
            ntbPersonalInfo = info.copy(emailAddress = state.email?.value),
            password = state.password?.value,
            username = state.username,
            useEmailAsMacId = state.useEmailAsMacId
        )
    }

    /**
     * A load error sets ERROR_LOAD_PAGE_FAILED instead of showing a toast. onLoginClicked clears
     * it and loads again.
     */
    private fun loadNtbParty() {
        ntbRepository.getParty()
            .observeOn(uiScheduler)
            .doFinally { resetLoading() }
            .subscribe(
                analytics = analytics,
                onError = { onLoadFailed() },
                onSuccess = ::applyNtbParty
            )
    }

    /**
     * Balances the acquire made in onAttach.
     */
    private fun resetLoading() {
        // Marks the idling resource as idle.
        IdlingResourceHolder.release()
    }

    private fun onLoadFailed() {
        onLoadError()
    }

    private fun onLoadError() {
        NtbAnalyticsTracker.trackPageLoadFailed(analytics, applicationResourceProvider)
        copyState { it.copy(errorState = SignInPresenter.ErrorState.ERROR_LOAD_PAGE_FAILED) }
    }

    private fun applyNtbParty(party: NtbParty) {

        // PresenterState is a data class, so this is a field-by-field comparison. A restored or
        // already edited state takes the else branch, which keeps the user's values and re-emits
        // them into the subjects created in onAttach.
        if (state == initialState) {

            // This must run before setEmail and setMacId. It fixes which validator the email uses
            // and clears macId, which would otherwise wipe a macId set earlier.
            setRememberMe(party.useEmailAsMacId)

            party.ntbPersonalInfo?.emailAddress?.let {
                setEmail(it)
            }

            party.password?.let {
                setPassword(it)
            }

            if (!party.useEmailAsMacId) {
                party.username?.let {
                    setMacId(it)
                }
            }
        } else {
            if (state.useEmailAsMacId) {
                state.email?.value?.let { emailSubject.onNext(it) }
            } else {
                state.macId?.value?.let { macIdSubject.onNext(it) }
            }
            state.password?.value?.let { passwordSubject.onNext(it) }
        }
    }

    private fun containsUsernameOrEmail(password: String): Boolean {
        return !password.isNullOrBlank() && (
                state.email?.value.equals(password, true) ||
                        state.username.equals(password, true)
                )
    }

    private fun setLoading(isVisible: Boolean) {
        copyState { it.copy(isProgressBarVisible = isVisible) }
    }

    private fun clearErrorState() {
        copyState { it.copy(errorState = SignInPresenter.ErrorState.ERROR_STATE_NONE) }
    }

    private fun clearJointType(it: NtbLocalState) = it.copy(jointType = NtbLocalState.JointType.JOINT_NEW)

    private fun MacLoginView.createSession(): Completable {
        val username = state.username
        val password = state.password?.value

        // Fails with create_session_error when either username or password is missing. Both must
        // be non-null for a session request.
        return username?.let {
            password?.let { ntbRepository.createNtbSession(username, password) }
        } ?: Completable.error(
            ApiException2(getResourceString(R.string.create_session_error))
        )
    }

    private fun notifyPassword() {
        state.password?.value?.let { setPassword(it) }
    }

    /**
     * This releases the idling resource acquired in onHelpClicked.
     */
    private fun hideLoading() = setLoading(false).also { IdlingResourceHolder.release() }

    /**
     * isCheckingEmail is not reset here; the email check's own doFinally clears it.
     */
    private fun errorHandler(e: Throwable) {
        setLoading(false)
        copyState { it.copy(isCheckingUsername = false, isCheckingPassword = false) }
        view?.showToast(ntbServiceErrorHandlerImpl.getErrorMessage(e), ToastHelper.ToastType.ERROR)
    }

    override fun onAttach(view: MacLoginView) {
        super.onAttach(view)

        // Released by resetLoading once the party load finishes.
        IdlingResourceHolder.acquire()

        NtbAnalyticsTracker.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "create_login")
        )

        // A progress flag restored from saved state would otherwise keep Next disabled.
        setLoading(false)

        // Renders the current, possibly restored, state on the new view without changing it.
        copyState { state }

        // We listen to email input and validates it, if it passes then checks email availability.
        observeEmailInput()

        // We listen to macId input and validates it, if it passes then checks availability.
        observeMacIdInput()

        // This listens to password input and validates it, if it passes then does a call
        // to API to check whether password is valid or not.
        observePasswordInput()

        // Load ntb party.
        loadNtbParty()
    }

    override fun onHelpClicked() {
        val view = view ?: return

        IdlingResourceHolder.acquire()

        NtbAnalyticsTracker.trackNextEvent(
            analytics,
            applicationResourceProvider,
            "create_login_next",
            view,
            NtbAnalyticsTracker.userType(state.useEmailAsMacId)
        )

        setLoading(true)
        // The party is saved before the session is created, and the next step runs only after both
        // succeed. hideLoading releases the acquire above on every outcome.
        saveParty()
            .andThen(view.createSession())
            .observeOn(uiScheduler)
            .andThen(view.observeCurrentStep().ignoreElement())
            .doFinally { hideLoading() }
            .subscribe(
                analytics = analytics,
                onError = ::errorHandler
            )
    }

    override fun onRegisterClicked() {
        // Toggles visibility only while a view is attached.
        view?.apply {
            copyState {
                it.copy(showPassword = state.showPassword.not())
            }
        }
    }

    override fun onLoginClicked() {
        clearErrorState()
        loadNtbParty()
    }

    // The create-login step has no close action of its own (its screen never calls this).
    override fun onCloseClicked() {}

    override fun onBackClicked() {
        skipInvite()
    }

    override fun onSupportClicked() {
        skipInvite()
    }

    override fun onForgotPasswordClicked() {
        NtbAnalyticsTracker.trackEvent(
            analytics,
            applicationResourceProvider,
            "joint_overlay_animation_next",
            view
        )
        // Fire and forget: no completion or error handler is attached.
        ntbRepository.updateLocalState {
            withNtbLocalState(it)
        }.observeOn(uiScheduler).subscribe()
    }

    private fun withNtbLocalState(it: NtbLocalState) = it.copy(jointCompleted = true)

    /**
     * The previous error is kept until the debounced validation of this value replaces it.
     */
    override fun setEmail(email: String) {
        emailSubject.onNext(email)
        copyState { it.copy(email = StringEditItem(email, it.email?.error)) }
    }

    override fun setMacId(macId: String) {
        macIdSubject.onNext(macId)
        copyState { it.copy(macId = StringEditItem(macId, it.macId?.error)) }
    }

    override fun setPassword(password: String) {
        passwordSubject.onNext(password)
        copyState { it.copy(password = StringEditItem(password, it.password?.error)) }
    }

    override fun setRememberMe(checked: Boolean) {
        view?.run {

            copyState {
                // macId is cleared so a username from the other mode is not kept. The email is
                // then re-emitted so it is revalidated with the validator for the new mode and its
                // username check is redone.
                it.copy(useEmailAsMacId = checked, macId = null)
            }

            state.email?.value?.let { emailSubject.onNext(it) }
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        // From Android 13 the typed getSerializable is used, while older versions need the
        // unchecked cast. The key must match saveInstanceState.
        val state: Any? = savedInstanceState?.run {
            if (isAtLeastAndroid13()) {
                getSerializable("saved_state", PresenterState::class.java)
            } else {
                getSerializable("saved_state") as? PresenterState
            }
        }

        (state as? PresenterState)?.let { this@CreateLoginPresenter.state = it }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)

        // Saved as a whole, which is why PresenterState implements Serializable.
        outState.putSerializable("saved_state", state)
    }

    /**
     * Local password check results plus the server's message. getErrorMessage turns them into the
     * field's error.
     */
    private data class PasswordError(
        val isLengthValid: Boolean = false,
        val isRepeatRequirementValid: Boolean = false,
        val isAphabeticValid: Boolean = false,
        val isNonAlphabeticValid: Boolean = false,
        val isSameAsUsername: Boolean = true,
        val responseError: String? = null,
    ) {

        fun getErrorMessage(): String? {
            val result = isLengthValid &&
                isRepeatRequirementValid &&
                isAphabeticValid &&
                isNonAlphabeticValid
            // Gives null only when all four checks pass, the password differs from username and
            // email, and there is no responseError. Any failed local check gives "", not null. For
            // example, a too-short password yields "", which is enough to skip the API check.
            val errorMessage = if (result) {
                if (isSameAsUsername) {
                    "Your password cannot be the same as your username."
                } else {
                    responseError
                }
            } else {
                ""
            }

            return errorMessage
        }
    }

    companion object
}
