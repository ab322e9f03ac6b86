/*
 * Drives an identity-verification step of an account-opening flow: it loads the step's resources
 * and the stored party, lets the user choose and enter ID documents, and then either verifies the
 * party or routes to an error or no-ID screen. All screen state lives in one immutable
 * PresenterState, and every change goes through updateState, which recomputes the Next-button flag
 * and renders a fresh UiState. Licence fields are validated by the validators of the chosen
 * AustralianState, which submitState records before revalidating. A verification status is stored
 * locally and mapped to one of the abstract Completables that subclasses supply. PresenterState is
 * written to and read back from a Bundle so the form survives recreation.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.analytics7.AnalyticsHelper
import app.clock.TimeProvider
import app.errors2.NtbServiceErrorHandler
import app.logging.Logger
import app.ntb.NtbRepository
import app.ntb.R
import app.ntb.view.NtbViewUtils.isExpiryWithinYears
import app.ntb.flow.ApplicationStep
import app.ntb.presenter.IdentityVerificationPresenter.IdentityErrorState
import app.ntb.view2.OpenAccountIdentityView
import app.option.None
import app.option.Option
import app.option.toOption
import app.rx.justObservable
import app.rx.toOptionalSingle as toOptionSingle
import app.rx.zipToPair
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.isValid
import au.com.valrevan.helper.validators.AdvancedStringValidator
import au.com.valrevan.helper.validators.CardNumber10NumericValidator
import au.com.valrevan.helper.validators.CardNumber10Validator
import au.com.valrevan.helper.validators.CardNumber6To8Validator
import au.com.valrevan.helper.validators.CardNumber9Validator
import au.com.valrevan.helper.validators.DriverLicenceCard9Validator
import au.com.valrevan.helper.validators.DriverLicenceCardRangeValidator
import au.com.valrevan.helper.validators.DriverLicenceCardValidator
import au.com.valrevan.helper.validators.LicenceNumber6To8Validator
import au.com.valrevan.helper.validators.LicenceNumber6Validator
import au.com.valrevan.helper.validators.LicenceNumber7Validator
import au.com.valrevan.helper.validators.LicenceNumber8To9Validator
import au.com.valrevan.helper.validators.LicenceNumberValidator
import au.com.valrevan.helper.validators.LicenceNumberValidator2
import au.com.valrevan.helper.validators.Numeric9Validator
import au.com.valrevan.helper.validators.PassportNumberValidator
import au.com.valrevan.helper.validators.VicDriverLicenceCardValidator
import au.com.valrevan.helper.validators.VicLicenceNumberValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbIdDocs
import au.com.valrevan.repository.ntb.model.NtbLinkedApplication
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbRegisterPartyResponse
import au.com.valrevan.repository.ntb.model.VerifyPartyResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import idling.IdlingResourceHolder
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import ntb.flow.isTrue
import java.io.Serializable

/**
 * Bundle key used by both saveInstanceState and restoreInstanceState; the two must agree or the
 * restore finds nothing and keeps the default state.
 */
private const val SAVED_STATE = "saved_state"

/**
 * Subclasses supply the accept, skip and failure actions and the mapping of a register-party
 * response. A null applicationId makes registerPartyAndProceed register the party without a linked
 * application.
 */
abstract class IdVerificationPresenter(
    protected val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    protected val ntbRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val kronosRepository: TimeProvider,
    protected val applicationId: String?,
) :
    IdentityVerificationPresenter() {

    /**
     * Set only by submitState from the state name, and null when no AustralianState matches it.
     * While it is null, the licence fields carry no validation error. It is not part of
     * PresenterState, so it is neither saved nor restored with the Bundle.
     */
    private var selectedState: AustralianState? = null

    /**
     * Replaced wholesale, never mutated. updateState is the path that also renders.
     * restoreInstanceState assigns it directly and relies on onAttach to render.
     */
    private var state = PresenterState()

    /**
     * Passport rules do not depend on the state of issue, so one validator instance serves every
     * submission.
     */
    private val passportNumberValidator = PassportNumberValidator()

    /**
     * Reached from errorHandler when the service reports the user as not eligible. The analytics
     * screen view is sent only while a view is attached, but the error state is set either way.
     */
    private fun showCustomerAliasTaken() {
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_MAC_ID_ALREADY_EXISTS) }
        view?.let {
            AnalyticsHelper.trackScreenView(
                analytics,
                applicationResourceProvider.getScreenAnalytics(it.step, "customer_alias_taken"),
            )
        }
    }

    /**
     * Does nothing, and acquires no idling resource, unless a view with a step is attached. Step
     * resources and the party are fetched together and delivered as one pair. doFinally releases
     * the idling resource on success, error or disposal, which keeps acquire and release balanced.
     * Failures are only logged, leaving the form as it was.
     */
    private fun loadApplicationData() {
        val view = view ?: return
        val stepId = view.step ?: return
        IdlingResourceHolder.acquire()
        applicationResourceProvider.getStepResources(stepId)
            .zipToPair(ntbRepository.getParty())
            .observeOn(uiScheduler)
            .doFinally { IdlingResourceHolder.release() }
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = { logError(it) },
                onSuccess = { onPartyLoaded(it) },
            )
    }

    private fun hideProgress() {
        updateState { copy(isProgressBarVisible = false) }
    }

    /**
     * Also records which verification mode is running, so that onRetry can repeat the same mode. A
     * visible progress bar forces enableNext to false in updateState.
     */
    private fun showProgress(isVerifyingWithIds: Boolean) {
        updateState { copy(isVerifyingWithIds = isVerifyingWithIds, isProgressBarVisible = true) }
    }

    /**
     * Only used by errorHandler when no specific error screen is showing yet.
     */
    private fun showUnknownError() {
        AnalyticsHelper.trackErrorScreen(analytics, applicationResourceProvider)
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_UNKNOWN) }
    }

    private fun setErrorState(errorState: IdentityErrorState) {
        updateState { copy(errorState = errorState) }
        AnalyticsHelper.trackErrorScreen(analytics, applicationResourceProvider)
    }

    private fun logError(it: Throwable) {
        Logger.e(it)
    }

    /**
     * The two flags are text values in the step resources, read through isTrue. showPartyInfo
     * returns early without a view, but the prefill still runs and updates state.
     */
    private fun onPartyLoaded(pair: Pair<StepResources, NtbParty>) {
        val stepResources = pair.first
        val partyInfo = pair.second

        showPartyInfo(
            partyInfo,
            stepResources.texts[KEY_IS_PRE_COMMENCEMENT_FLOW].isTrue(),
            stepResources.texts[KEY_IS_BSA_PRIMARY_APPLICANT].isTrue(),
        )

        prefillLicenceDetails(partyInfo, stepResources)
    }

    // Re-submits stored ID details, keeping anything the user already typed in.
    private fun prefillLicenceDetails(
        partyInfo: NtbParty,
        stepResources: StepResources,
    ) {
        // Each stored document value is pushed through its submit method so it is validated like
        // typed input. Where the form already holds a different value, that value wins. For
        // example, a stored licence number "A1" with "B2" in the form submits "B2", while an empty
        // form submits "A1". The licence number is validated against the state selected before
        // this call. submitState then revalidates it, and the card number that follows is checked
        // against the new state.
        partyInfo.ntbIdDocs?.let { ntbIdDocs ->
            ntbIdDocs.driverLicenseNumber?.let { driverLicenseNumber ->
                val item = state.driverLicenceNumber
                submitLicenceNumber(
                    if (item != null && item.value != driverLicenseNumber) item.value else driverLicenseNumber,
                )
            }
            // Runs before the card number so that selectedState is already updated when the card
            // number is validated.
            ntbIdDocs.driverLicenseState?.let { driverLicenseState ->
                val item = state.stateOfIssue
                submitState(
                    if (item != null && item.value != driverLicenseState) item.value else driverLicenseState,
                )
            }
            ntbIdDocs.driverLicenseCardNumber?.let { driverLicenseCardNumber ->
                val item = state.driverLicenceCardNumber
                submitLicenceCardNumber(
                    if (item != null && item.value != driverLicenseCardNumber) item.value else driverLicenseCardNumber,
                )
            }
            ntbIdDocs.passportNumber?.let { passportNumber ->
                val item = state.passportNumber
                submitPassportNumber(
                    if (item != null && item.value != passportNumber) item.value else passportNumber,
                )
            }
        }
        // Applied last, after the submit calls above have each rendered. stepResources is carried
        // in state so that it reaches the view inside every UiState.
        updateState {
            copy(
                email = partyInfo.ntbPersonalInfo?.emailAddress,
                stepResources = stepResources,
            )
        }
    }

    /**
     * Progress is hidden first, whatever the outcome. Checks run in a fixed order: the two
     * eligibility checks of the error handler come first, then known error codes, each of which
     * sets its own error screen. An unrecognised error shows the generic error screen when no
     * error screen is up. If an error screen is already showing, only a toast with the service
     * message is shown, and the current screen stays as it is.
     */
    private fun errorHandler(throwable: Throwable) {
        hideProgress()

        when {
            ntbServiceErrorHandlerImpl.isUserNotExists(throwable) -> {
                showBlacklistedCustomer()
                return
            }

            ntbServiceErrorHandlerImpl.isUserNotEligible(throwable) -> {
                showCustomerAliasTaken()

                return
            }
        }
        when (ntbServiceErrorHandlerImpl.getErrorCode(throwable)) {
            "APPLICATION_CANCELLED" -> {
                setErrorState(IdentityErrorState.ERROR_STATE_APPLICATION_CANCELLED)
                return
            }

            "APPLICATION_DECLINED" -> {
                setErrorState(IdentityErrorState.ERROR_STATE_APPLICATION_DECLINED)
                return
            }

            "APPLICATION_EXPIRED" -> {
                setErrorState(IdentityErrorState.ERROR_STATE_APPLICATION_EXPIRED)
                return
            }

            "RESIDENTIAL_ADDRESS_MISMATCH" -> {
                setErrorState(IdentityErrorState.ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH)
                return
            }
        }

        if (state.errorState == IdentityErrorState.ERROR_STATE_NONE) {
            showUnknownError()
            return
        }

        view?.apply {
            showToast(ntbServiceErrorHandlerImpl.getErrorMessage(throwable), ToastHelper.ToastType.ERROR)
        }
    }

    private fun showBlacklistedCustomer() {
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_VERIFICATION_FORBIDDEN) }
        view?.let {
            AnalyticsHelper.trackScreenView(
                analytics,
                applicationResourceProvider.getScreenAnalytics(it.step, "customer_is_blacklisted"),
            )
        }
    }

    /**
     * Writes the current form's ID documents and the step's product id into the stored party. The
     * updated party is what verifyParty then receives.
     */
    private fun getPartyWithProduct(): Single<NtbParty> {
        return getProductId().flatMap { productIdOptional ->
            ntbRepository.updateParty { party ->
                copyPartyWithIds(productIdOptional, party)
            }
        }
    }

    /**
     * Without an attached view or step there are no texts to read, so the product id is None and
     * the party later gets a null productId.
     */
    private fun getProductId(): Single<Option<String>> {
        val stepId = view?.step
        return stepId?.let {
            applicationResourceProvider.getTexts(it).map(::extractProductId)
        } ?: Single.just<Option<String>>(None)
    }

    /**
     * Reads the form values from state at the moment the update lambda runs. Both selection flags
     * are saved, and the numbers for a deselected document type are still included when present.
     * Numbers that were never entered are stored as null.
     */
    private fun copyPartyWithIds(
        productIdOptional: Option<String>,
        party: NtbParty,
    ): NtbParty {
        return party.copy(
            ntbIdDocs = NtbIdDocs(
                state.isDriverLicenceSelected,
                state.isPassportSelected,
                state.driverLicenceNumber?.value,
                state.driverLicenceCardNumber?.value,
                state.stateOfIssue?.value,
                state.passportNumber?.value,
            ),
            productId = productIdOptional.getOrNull(),
        )
    }

    /**
     * An absent key gives null, which is then wrapped into the Option.
     */
    private fun extractProductId(fetchApplicationResponse: Map<String, String>): Option<String> {
        return fetchApplicationResponse[KEY_PRODUCT_ID].toOption()
    }

    private fun setDriverLicenceSelected(isSelected: Boolean) {
        updateState { copy(isDriverLicenceSelected = isSelected) }
    }

    /**
     * On the second-applicant verify step this leads to the second-applicant login step; on any
     * other step it leads to the main one. The error state is cleared straight away, without
     * waiting for navigation. Navigation failures go through errorHandler.
     */
    override fun showDetails() {
        view?.apply {
            getStepScreen(
                if (step == ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY) {
                    ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN
                } else {
                    ApplicationStep.CREATE_LOGIN
                },
            )
                .observeOn(uiScheduler)
                .subscribe(analytics, onError = ::errorHandler)

            resetErrorState()
        }
    }

    private fun setPassportSelected(isSelected: Boolean) {
        updateState { copy(isPassportSelected = isSelected) }
    }

    /**
     * Available to subclasses, for example from their failure handling. The screen view is tracked
     * only while a view is attached.
     */
    protected fun onFirstVerificationFailed() {
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_VERIFICATION_FAILED) }
        view?.let {
            AnalyticsHelper.trackScreenView(
                analytics,
                applicationResourceProvider.getScreenAnalytics(it.step, "id_first_fail"),
            )
        }
    }

    protected fun onSecondVerificationFailed() {
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_SECOND_VERIFICATION_FAILED) }
        view?.let {
            AnalyticsHelper.trackScreenView(
                analytics,
                applicationResourceProvider.getScreenAnalytics(it.step, "id_second_fail"),
            )
        }
    }

    /**
     * Returning to ERROR_STATE_NONE also lets onBackPressed close the flow again and changes how
     * errorHandler reports later errors.
     */
    private fun resetErrorState() {
        updateState { copy(errorState = IdentityErrorState.ERROR_STATE_NONE) }
    }

    /**
     * The single path for state changes: it applies the update, derives the Next flag and renders.
     * Next needs an Australian ID, no progress, at least one document type chosen, and every field
     * of each chosen type valid. For example, with the passport chosen and valid and the licence
     * deselected, Next is enabled even if the licence fields are empty.
     */
    private fun updateState(update: PresenterState.() -> PresenterState) {
        state = state.update()
        val enableNext =
            state.hasApplicantAustralianId &&
                    !state.isProgressBarVisible &&
                    (!state.isDriverLicenceSelected ||
                            (state.driverLicenceNumber.isValid() &&
                                    state.stateOfIssue.isValid() &&
                                    state.driverLicenceCardNumber.isValid())) &&
                    (!state.isPassportSelected || state.passportNumber.isValid()) &&
                    (state.isPassportSelected || state.isDriverLicenceSelected)

        // Overrides the field check. An applicant without an Australian ID, or under 15, always
        // gets an enabled Next button, even with every field empty.
        state = state.copy(
            enableNextButton = enableNext || !state.hasApplicantAustralianId || state.isApplicantUnder15YearsOld,
        )

        // The UiState is built positionally, so this argument order must match its constructor. A
        // null email is rendered as an empty string.
        val view = OpenAccountIdentityView.UiState(
            state.hasApplicantAustralianId,
            state.showIdOptionsSection,
            state.showVerifyIdFields,
            state.showVerifyOffline,
            state.isApplicantUnder15YearsOld,
            state.isPrecommencementFlow,
            state.isBsaPrimaryApplicant,
            state.isDriverLicenceSelected,
            state.isPassportSelected,
            state.driverLicenceNumber,
            state.driverLicenceCardNumber,
            state.stateOfIssue,
            state.passportNumber,
            state.errorState,
            state.email.orEmpty(),
            state.isVerifyingWithIds,
            state.isProgressBarVisible,
            state.stepResources,
            state.enableNextButton,
        )
        // With no view attached, the state is still stored. onAttach renders it later via
        // updateState { this }.
        this.view?.renderIdentityState(view)
    }

    /**
     * The age flag comes from isExpiryWithinYears applied to the date of birth with
     * APPLICANT_MIN_AGE. A missing date of birth yields false, so the applicant is treated as
     * under 15.
     */
    private fun showPartyInfo(
        partyInfo: NtbParty,
        isPrecommencementFlow: Boolean,
        isBsaPrimaryApplicant: Boolean,
    ) {
        val view = view ?: return

        val isAged15OrOver = partyInfo.ntbPersonalInfo?.dateOfBirth?.let {
            isExpiryWithinYears(it, kronosRepository, APPLICANT_MIN_AGE)
        } ?: false

        val isVerifyId = partyInfo.hasApplicantAustralianId
        // When no ID documents are stored, the driver licence is preselected and the passport is
        // not, matching the PresenterState defaults.
        val isDriverLicenceSelected = partyInfo.ntbIdDocs?.isDriverLicenceSelected ?: true
        val isPassportSelected = partyInfo.ntbIdDocs?.isPassportSelected ?: false

        AnalyticsHelper.trackScreenView(
            analytics,
            applicationResourceProvider.getScreenAnalytics(
                view.step,
                if (isAged15OrOver) "id_verification" else "id_verification_u_15",
            ),
        )

        // Examples: with an ID and aged 15 or over, the options and verify fields show and offline
        // is hidden. Without an ID and not a BSA primary applicant, offline shows. Under 15, the
        // options and verify fields are hidden and offline shows whatever the ID answer.
        updateState {
            copy(
                hasApplicantAustralianId = isVerifyId,
                showIdOptionsSection = isAged15OrOver,
                showVerifyIdFields = isVerifyId && isAged15OrOver,
                showVerifyOffline = (!isVerifyId && !isBsaPrimaryApplicant) || !isAged15OrOver,
                isApplicantUnder15YearsOld = !isAged15OrOver,
                isPrecommencementFlow = isPrecommencementFlow,
                isBsaPrimaryApplicant = isBsaPrimaryApplicant,
                isDriverLicenceSelected = isDriverLicenceSelected,
                isPassportSelected = isPassportSelected,
            )
        }
    }

    /**
     * The fetch helpers call showProgress while the chain is being built, before subscription. The
     * returned evStatus is saved to local state and paired with the failed-attempt count read from
     * the updated local state. selectNextAction then runs on the UI scheduler. doFinally hides
     * progress and releases the idling resource for every outcome, and errors go to errorHandler.
     */
    private fun verifyParty(isVerifyingWithIds: Boolean) {
        IdlingResourceHolder.acquire()

        val verifyInfo = (
            if (isVerifyingWithIds) {
                fetchVerifiedPartyWithIds()
            } else {
                fetchVerifiedPartyWithoutIds()
            }
            )
            .flatMap { response ->
                ntbRepository.updateLocalState { it.copy(verifyStatus = response.evStatus) }
                    .map { response.evStatus to it.verifyPartyFailedCount }
            }
            .observeOn(uiScheduler)
            .flatMapCompletable(::selectNextAction)
            .doFinally {
                hideProgress()
                IdlingResourceHolder.release()
            }

        verifyInfo.subscribe(analytics, onError = ::errorHandler)
    }

    /**
     * Only the ID answer and the panels that depend on it change here. The age flag and the
     * options section keep the values set by showPartyInfo.
     */
    private fun onTextsLoaded(
        userHasId: Boolean,
        texts: Map<String, String>,
    ) {
        updateState {
            copy(
                hasApplicantAustralianId = userHasId,
                showVerifyIdFields = userHasId,
                showVerifyOffline = !userHasId && !texts[KEY_IS_BSA_PRIMARY_APPLICANT].isTrue(),
            )
        }
    }

    /**
     * The throwable is ignored; any failure to reach the finished step only resets the view's
     * step.
     */
    private fun handleFinishError(it: Throwable) {
        view?.resetStep()
    }

    /**
     * The first value of the pair is the verification status and the second is the failed-attempt
     * count. Any status other than EV_ACCEPT or EV_SKIP, including null, counts as a failure. For
     * example, a null status with a count of 2 calls handleVerificationFailure(2).
     */
    private fun selectNextAction(status: Pair<String?, Int>): Completable {
        return when (status.first) {
            EV_ACCEPT -> acceptIdVerification()

            EV_SKIP -> skipIdVerification()

            else -> handleVerificationFailure(status.second)
        }
    }

    /**
     * Persists the entered IDs before verifying, so the stored party and the request carry the
     * same documents.
     */
    private fun fetchVerifiedPartyWithIds(): Single<VerifyPartyResponse> {
        showProgress(true)
        return getPartyWithProduct().flatMap { ntbRepository.verifyParty(it) }
    }

    /**
     * The party sent here has ID documents removed and the product id set. This copy only goes to
     * verifyParty; it is not written back through updateParty, so the stored ID documents stay
     * unchanged.
     */
    private fun fetchVerifiedPartyWithoutIds(): Single<VerifyPartyResponse> {
        showProgress(false)
        return ntbRepository.getParty().flatMap {
            getProductId().map { productIdOptional ->
                it.copy(
                    productId = productIdOptional.getOrNull(),
                )
            }
        }
            .flatMap { party ->
                ntbRepository.verifyParty(
                    party.copy(ntbIdDocs = null),
                )
            }
    }

    /**
     * Read-only access for subclasses; they cannot replace the state, and every change still goes
     * through updateState.
     */
    protected val presenterState get() = state

    /**
     * Rendering first shows the current, possibly restored, state and recomputes the Next flag
     * before the asynchronous load finishes.
     */
    override fun onAttach(view: OpenAccountIdentityView) {
        super.onAttach(view)
        updateState { this }
        loadApplicationData()
    }

    /**
     * Repeats the mode recorded by the last showProgress call. Before any progress has been shown,
     * the default is verification with IDs.
     */
    override fun onRetry() {
        verifyParty(state.isVerifyingWithIds)
    }

    override fun reload() = loadApplicationData()

    /**
     * The flag is persisted and the step texts are loaded together. The UI updates only after both
     * have succeeded.
     */
    override fun setUserHasId(userHasId: Boolean) {
        val view = view ?: return
        val stepId = view.step ?: return

        Single.zip(
            ntbRepository.updateParty { it.copy(hasApplicantAustralianId = userHasId) },
            applicationResourceProvider.getTexts(stepId),
        ) { _, texts -> texts }
            .observeOn(uiScheduler)
            .subscribe(
                onSuccess = { onTextsLoaded(userHasId, it) },
            )
    }

    /**
     * Clearing the error state returns the user from the no-ID screen to the form. The analytics
     * event is sent only while a view is attached.
     */
    fun onNoIdBack() {
        view ?: return
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "verification_no_id_back", view)
        resetErrorState()
    }

    /**
     * The analytics label depends on age. Both cases then navigate to the create-login step.
     */
    override fun onSkip() {
        val skipLabel = if (state.isApplicantUnder15YearsOld) {
            "id_verification_u_15_edit_email"
        } else {
            "skip_id_edit_email"
        }
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, skipLabel, view)
        showDetails()
    }

    /**
     * Exit analytics are sent only for a BSA primary applicant. If navigating to the finished step
     * fails, the view's step is reset instead of showing an error.
     */
    fun onExit() {
        if (view != null && state.isBsaPrimaryApplicant) {
            val exitLabel = when (state.errorState) {
                IdentityErrorState.ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID -> "verification_no_id_exit"
                IdentityErrorState.ERROR_STATE_SECOND_VERIFICATION_FAILED -> "id_second_fail_exit"
                else -> ""
            }
            AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, exitLabel, view)
        }
        view?.getStepScreen(ApplicationStep.APPLICATION_FINISHED)
            ?.observeOn(uiScheduler)
            ?.subscribe(analytics, onError = { handleFinishError(it) })
    }

    /**
     * The help label is chosen in order: under 15 first, then the two error states, and otherwise
     * the skip label. Only the BSA no-ID state opens showIdentityLoading; every other state opens
     * showIdentityError.
     */
    override fun onHelp() {
        val view = view ?: return

        val step = when {
            state.isApplicantUnder15YearsOld -> "id_verification_u_15_help_centre"
            state.errorState == IdentityErrorState.ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID ->
                "verification_no_id_help_centre"

            state.errorState == IdentityErrorState.ERROR_STATE_SECOND_VERIFICATION_FAILED ->
                "id_second_fail_help_centre"

            else -> "skip_id_help_centre"
        }

        AnalyticsHelper.trackScreenView(analytics, applicationResourceProvider.getScreenAnalytics(view.step, step))

        when (state.errorState) {
            IdentityErrorState.ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID -> view.showIdentityLoading()
            else -> view.showIdentityError()
        }
    }

    /**
     * Goes to acceptIdVerification through onSubmit, without another verification request.
     */
    override fun onConfirm() {
        AnalyticsHelper.trackEvent(
            analytics,
            applicationResourceProvider,
            "id_second_fail_next",
            view,
            AnalyticsHelper.selectedIdTypes(state.isPassportSelected, state.isDriverLicenceSelected),
        )
        onSubmit()
    }

    /**
     * Toggles the driver-licence selection. The Next flag then follows the new selection through
     * updateState.
     */
    override fun onEdit() {
        setDriverLicenceSelected(!state.isDriverLicenceSelected)
    }

    /**
     * The analytics event is sent only while a view is attached. Clearing the error returns the
     * user to the ID form.
     */
    override fun onCancel() {
        view ?: return
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "id_first_fail_review_id_details", view)
        resetErrorState()
    }

    /**
     * The target step depends on the current step, in the same way as showDetails. The error state
     * is cleared without waiting for navigation.
     */
    fun onReviewDetails() {
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "id_first_fail_review_details", view)
        view?.apply {
            getStepScreen(
                if (step == ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY) {
                    ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS
                } else {
                    ApplicationStep.ENTER_PERSONAL_DETAILS
                },
            )
                .observeOn(uiScheduler)
                .subscribe(analytics, onError = ::errorHandler)

            resetErrorState()
        }
    }

    /**
     * Toggles the passport selection independently of the licence, so both or neither may be
     * chosen. Choosing neither disables Next for an applicant who has an ID and is 15 or over.
     */
    override fun onDocumentSelected() {
        setPassportSelected(!state.isPassportSelected)
    }

    /**
     * showProgress(false) also records verification without IDs, so a later onRetry verifies
     * without IDs.
     */
    override fun onSubmit() {
        showProgress(false)
        acceptIdVerification()
            .observeOn(uiScheduler)
            .doFinally { hideProgress() }
            .subscribe(analytics, onError = ::errorHandler)
    }

    /**
     * Fetches the party and, when applicationId is set, the application in parallel. Without an
     * applicationId the application is None. The subclass's registerParty extension turns the
     * register response into a Completable. After registration, the chain waits on the view's
     * current step, discarding its value.
     */
    protected fun registerPartyAndProceed(): Completable {
        val partySingle = ntbRepository.getParty()
        val applicationSingle = applicationId?.let {
            ntbRepository.getApplication(it).toOptionSingle()
        } ?: Single.just<Option<NtbApplication>>(None)

        return partySingle
            .zipWith(applicationSingle) { partyInfo, applicationOptional -> partyInfo to applicationOptional }
            .flatMapCompletable { (partyInfo, applicationOptional) ->
                // Links the party to the joint application's temporary applicant, if there is one.
                val party = applicationOptional.getOrNull()?.let { application ->
                    val applicantId = application.jointApplicants.firstOrNull {
                        // Both conditions must hold, and only the first matching applicant is
                        // used. When none matches, the link keeps the application id with a null
                        // applicant id.
                        it.jointType == "skip_invite" && it.applicantIdType == "TEMPID"
                    }?.applicantId
                    partyInfo.copy(linkedApplication = NtbLinkedApplication(application.id, applicantId))
                } ?: partyInfo
                ntbRepository.registerParty(party).registerParty()
            }
            .observeOn(uiScheduler)
            .andThen(
                Completable.defer {
                    // Deferred so that the view is read only after registration completes; without
                    // a view the chain simply completes.
                    view?.observeCurrentStep()?.ignoreElement() ?: Completable.complete()
                },
            )
    }

    /**
     * Shares showDetails, so it navigates to the create-login step and clears any error.
     */
    override fun onStateSelectionRequested() {
        AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "update_valrevan_id", view)
        showDetails()
    }

    /**
     * Back is ignored while an error screen or the progress bar is showing, so only the plain form
     * closes the flow.
     */
    override fun onBackPressed() {
        if (state.errorState != IdentityErrorState.ERROR_STATE_NONE) return

        val view = view ?: return
        if (state.isProgressBarVisible) {
            return
        }
        view.closeFlow()
    }

    /**
     * Uses the card validator of the selected state and keeps only the first failed rule's
     * message. With no selected state the error is null.
     */
    override fun submitLicenceCardNumber(licenceCardNumber: String) {
        val error =
            selectedState?.licenceCardValidator?.getFailedRules(licenceCardNumber)?.firstErrorMessage()
        updateState {
            copy(
                driverLicenceCardNumber = StringEditItem(licenceCardNumber, error),
            )
        }
    }

    /**
     * Same pattern as the card number, using the selected state's licence-number validator.
     */
    override fun submitLicenceNumber(licenceNumber: String) {
        val error =
            selectedState?.licenceNumberValidator?.getFailedRules(licenceNumber)?.firstErrorMessage()
        updateState { copy(driverLicenceNumber = StringEditItem(licenceNumber, error)) }
    }

    /**
     * From Android 13 the typed getSerializable is used; earlier versions cast the untyped result.
     * A missing bundle, a missing key or the wrong type leaves the current state untouched.
     * Nothing is rendered here.
     */
    override fun restoreInstanceState(savedState: Bundle?) {
        super.restoreInstanceState(savedState)

        val state = if (isAtLeastAndroid13()) {
            savedState?.getSerializable<PresenterState>(SAVED_STATE, PresenterState::class.java)
        } else {
            savedState?.getSerializable(SAVED_STATE) as? PresenterState
        } ?: return

        this.state = state
    }

    /**
     * Acts only when Next is enabled. The party is reloaded so the age check uses the stored date
     * of birth, and load errors are only logged.
     */
    override fun onContinue() {
        val view = view ?: return
        val stepId = view.step ?: return

        if (state.enableNextButton) {
            ntbRepository.getParty()
                .observeOn(uiScheduler)
                .subscribe(
                    onError = { logError(it) },
                    onSuccess = { onPartyLoadedForSubmit(stepId, it) },
                )
        }
    }

    /**
     * Decides what to submit. Aged 15 or over with an ID verifies with IDs. Otherwise a BSA
     * primary applicant gets the no-ID error screen with no verification call, and everyone else
     * is verified without IDs. An applicant under 15 who has an ID takes the second path.
     */
    private fun onPartyLoadedForSubmit(
        step: Step,
        party: NtbParty,
    ) {
        val isAged15OrOver = party.ntbPersonalInfo?.dateOfBirth?.let {
            isExpiryWithinYears(it, kronosRepository, APPLICANT_MIN_AGE)
        } ?: false

        if (isAged15OrOver && state.hasApplicantAustralianId) {
            AnalyticsHelper.trackEvent(
                analytics,
                applicationResourceProvider,
                "id_verification_submit",
                view,
                AnalyticsHelper.selectedIdTypes(state.isPassportSelected, state.isDriverLicenceSelected),
            )
            verifyParty(true)
        } else {
            if (isAged15OrOver) {
                AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "skip_id_confirm", view)
            } else {
                AnalyticsHelper.trackEvent(analytics, applicationResourceProvider, "id_verification_u_15_submit", view)
            }

            if (state.isBsaPrimaryApplicant) {
                AnalyticsHelper.trackScreenView(
                    analytics,
                    applicationResourceProvider.getScreenAnalytics(step, "verification_no_id_primary"),
                )
                updateState {
                    copy(
                        errorState = IdentityErrorState.ERROR_STATE_BSA_PRIMARY_APPLICANT_NO_ID,
                    )
                }
            } else {
                verifyParty(false)
            }
        }
    }

    /**
     * Saves the whole PresenterState under SAVED_STATE; selectedState is not included.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)

        outState.putSerializable(SAVED_STATE, state)
    }

    /**
     * The error is the first failed passport rule's message, whatever the selected document type.
     */
    override fun submitPassportNumber(passportNumber: String) {
        val validationError = passportNumberValidator.getFailedRules(passportNumber).firstErrorMessage()

        updateState {
            copy(
                passportNumber = StringEditItem(passportNumber, validationError),
            )
        }
    }

    /**
     * A blank name gives the required-field error, which is null when no view can supply the
     * string. selectedState must be set before updateState, because copyStateOfIssue revalidates
     * the licence fields with it. A name that matches no AustralianState clears both licence
     * errors.
     */
    override fun submitState(state: String) {
        val validationError =
            if (state.isBlank()) view?.getResourceString(R.string.error_state_of_issue_required) else null
        selectedState = AustralianState.fromName(state)

        updateState {
            copyStateOfIssue(state, validationError)
        }
    }

    /**
     * Called both for an EV_ACCEPT status and directly by onSubmit.
     */
    abstract fun acceptIdVerification(): Completable

    abstract fun skipIdVerification(): Completable

    /**
     * Receives the failed-attempt count read from local state after the latest status was stored.
     */
    abstract fun handleVerificationFailure(failedAttempts: Int): Completable

    /**
     * Applied in registerPartyAndProceed to the register-party response; subclasses decide what
     * registration leads to.
     */
    abstract fun Single<NtbRegisterPartyResponse>.registerParty(): Completable

    companion object {
        /**
         * Passed as the year count to isExpiryWithinYears for both age checks.
         */
        private const val APPLICANT_MIN_AGE = 15
        /**
         * Keys looked up in the step's text maps; their values are read as booleans through
         * isTrue, except the product id.
         */
        private const val KEY_PRODUCT_ID = "text_product_id"
        private const val KEY_IS_PRE_COMMENCEMENT_FLOW = "text_key_is_pre_commencement_flow"
        private const val KEY_IS_BSA_PRIMARY_APPLICANT = "text_key_is_bsa_primary_applicant"
        /**
         * Status values compared in selectNextAction; any other value is handled as a failure.
         */
        private const val EV_ACCEPT = "EV_ACCEPT"
        private const val EV_SKIP = "EV_SKIP"
    }

    /**
     * Each constant builds its validators lazily, once, on first access, and reuses them
     * afterwards.
     */
    enum class AustralianState {
        ACT {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumberValidator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { DriverLicenceCardValidator() }
        },
        NSW {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumber6To8Validator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { CardNumber10NumericValidator() }
        },
        NT {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { Numeric9Validator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { CardNumber6To8Validator() }
        },
        QLD {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumber8To9Validator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { CardNumber10Validator() }
        },
        SA {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumber6Validator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { CardNumber9Validator() }
        },
        TAS {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumberValidator2() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { DriverLicenceCard9Validator() }
        },
        VIC {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { VicLicenceNumberValidator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { VicDriverLicenceCardValidator() }
        },
        WA {
            override val licenceNumberValidator: AdvancedStringValidator by lazy { LicenceNumber7Validator() }
            override val licenceCardValidator: AdvancedStringValidator by lazy { DriverLicenceCardRangeValidator() }
        },
        ;

        abstract val licenceCardValidator: AdvancedStringValidator

        abstract val licenceNumberValidator: AdvancedStringValidator

        companion object {
            /**
             * Case-sensitive match on the constant name, so "VIC" matches while "vic" or
             * "Victoria" returns null. Unlike valueOf, an unknown name gives null instead of
             * throwing.
             */
            fun fromName(state: String): AustralianState? {
                entries.forEach {
                    if (it.name == state) return it
                }
                return null
            }
        }
    }

    /**
     * Serializable so it can go into the Bundle. Java serialization also requires every field's
     * runtime type to be serializable. The defaults match the first render: an ID is assumed, the
     * licence is preselected, and verification with IDs is the retry mode.
     */
    data class PresenterState(
        val hasApplicantAustralianId: Boolean = true,
        val showIdOptionsSection: Boolean = false,
        val showVerifyIdFields: Boolean = false,
        val showVerifyOffline: Boolean = false,
        val isApplicantUnder15YearsOld: Boolean = false,
        val isPrecommencementFlow: Boolean = false,
        val isBsaPrimaryApplicant: Boolean = false,
        val isDriverLicenceSelected: Boolean = true,
        val isPassportSelected: Boolean = false,
        val driverLicenceNumber: StringEditItem? = null,
        val driverLicenceCardNumber: StringEditItem? = null,
        val stateOfIssue: StringEditItem? = null,
        val passportNumber: StringEditItem? = null,
        val enableNextButton: Boolean = false,
        val errorState: IdentityErrorState = IdentityErrorState.ERROR_STATE_NONE,
        val email: String? = null,
        val isVerifyingWithIds: Boolean = true,
        val isProgressBarVisible: Boolean = false,
        val stepResources: StepResources? = null,
    ) : Serializable

    // Revalidates the entered licence details against the newly selected state.
    private fun PresenterState.copyStateOfIssue(
        stateOfIssue: String,
        stateOfIssueError: String? = null,
    ): PresenterState {
        // Fields that are null stay null. Existing values are rechecked with the validators of the
        // state submitState has just set. For example, a licence number that passed under one
        // state can gain an error after switching to another.
        val licenceNumber = driverLicenceNumber?.value?.let { value ->
            StringEditItem(
                value,
                selectedState?.licenceNumberValidator?.getFailedRules(value)?.firstErrorMessage(),
            )
        }
        val licenceCardNumber = driverLicenceCardNumber?.value?.let { value ->
            StringEditItem(
                value,
                selectedState?.licenceCardValidator?.getFailedRules(value)?.firstErrorMessage(),
            )
        }
        return copy(
            driverLicenceNumber = licenceNumber,
            driverLicenceCardNumber = licenceCardNumber,
            stateOfIssue = StringEditItem(stateOfIssue, stateOfIssueError),
        )
    }
}
