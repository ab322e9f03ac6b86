/*
 * Collects and checks the applicant's personal details, saves them, and hands the mobile number to
 * the view for SMS verification. All field values, flags and the error and progress state live in
 * one serializable PresenterState. Every change goes through updateState, which re-renders a
 * complete UiState, and Next is enabled only when isFormValid passes and no request is running. On
 * first attach the party is loaded once and merged into what is already entered. Continue saves,
 * the view's verification result comes back through onVerifyResult, a verified mobile runs the
 * application check, and Next or Skip subscribes to the view's current step to move the flow on.
 */
package app.ntb.presenter

import analytics2.Analytics
import android.os.Bundle
import app.clock.TimeProvider
import app.core.toDisplayDate
import app.core.toIsoDate
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.CloseType
import app.ntb.view.NtbViewUtils
import app.ntb.view2.ApplicantDetailsView
import app.phone.PhoneValidator
import app.resourceids3.ValueTable
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.NtbUiAddress
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.isValid
import au.com.valrevan.banking.ntb.model.toStringEditItem
import au.com.valrevan.helper.validators.FirstNameValidator
import au.com.valrevan.helper.validators.LastNameValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.ntb.model.NtbAddress
import au.com.valrevan.repository.ntb.model.NtbMailing
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.ToastHelper
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.io.Serializable
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.validatePhoneNumberView
import tracking.AnalyticsHelper

/**
 * The applicant's personal details step (names, other names, birth date, mobile, residential and
 * postal address). Continue saves the details on the party and has the mobile verified by SMS; a
 * verified mobile checks the application ([requestPersonalInfoLoad]) before the flow moves on.
 * [NtbMatchPresenter][app.ntb.presenter3.NtbMatchPresenter] matches the party instead.
 */
open class PersonalDetailsPresenter2(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val kronosRepository: TimeProvider,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val phoneNumberRepository: PhoneValidator,
    private val newToBankRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val isJointApplicant: Boolean,
    private val applicationId: String?
) : ApplicantDetailsPresenter() {

    /**
     * Subclasses can read the state but change it only through updateState, so every change is
     * rendered.
     */
    protected var state = PresenterState()
        private set

    /**
     * The same two validators check both the names and the other names.
     */
    private val firstNameValidator = FirstNameValidator()
    private val lastNameValidator = LastNameValidator()

    /** The step the attached view shows, or null without a view. */
    protected val currentStep: Step?
        get() = view?.step

    override fun onAttach(view: ApplicantDetailsView) {
        // A picked address or the mobile check's answer attaches the screen before its onResume does.
        if (view === this.view) return
        super.onAttach(view)
        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, SCREEN_NAME)
        )
        // Renders restored or earlier values on the new view before any load, so a recreated
        // screen shows them at once.
        render()
        // isLoaded turns true after both success and failure, so the party is fetched at most once
        // per presenter state, including restored state.
        if (!state.isLoaded) loadPersonalInfo()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // A missing key or a value of another type keeps the current state. The render in onAttach
        // shows a restored one.
        val restored = if (isAtLeastAndroid13()) {
            savedInstanceState?.getSerializable(KEY_SAVED_STATE, PresenterState::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getSerializable(KEY_SAVED_STATE) as? PresenterState
        }
        if (restored != null) state = restored
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(KEY_SAVED_STATE, state)
    }

    // region state

    protected fun updateState(update: PresenterState.() -> PresenterState) {
        // The state is replaced before rendering, so the view is always given the newest values.
        state = state.update()
        render()
    }

    private fun render() {
        val s = state
        view?.renderState(
            ApplicantDetailsView.UiState(
                firstName = s.firstName,
                middleName = s.middleName,
                lastName = s.lastName,
                alertTitle = s.alertTitle,
                alertDescription = s.alertDescription,
                enableEditNamesAndDob = s.enableEditNamesAndDob,
                noOtherName = s.noOtherName,
                otherFirstName = s.otherFirstName,
                otherMiddleName = s.otherMiddleName,
                otherLastName = s.otherLastName,
                birthDate = s.birthDate,
                mobileNumber = s.mobileNumber,
                residentialAddress = s.residentialAddress,
                postalAddress = s.postalAddress,
                isPostalAddressSameAsResidential = s.isPostalSameAsResidential,
                errorState = s.errorState,
                isProgressBarVisible = s.isProgressBarVisible,
                enableNextButton = !s.isProgressBarVisible && isFormValid(s)
            )
        )
    }

    /**
     * Middle names are optional, and other names are needed only when noOtherName is false. Postal
     * text is needed only when postal is not the residential address. For example, with
     * noOtherName true the null other-name items do not matter.
     */
    private fun isFormValid(s: PresenterState): Boolean =
        s.firstName.isValid() && s.lastName.isValid() && s.middleName.isValid(isOptional = true) &&
            (s.noOtherName || (s.otherFirstName.isValid() && s.otherLastName.isValid())) &&
            s.birthDate.isValid() && s.mobileNumber.isValid() &&
            !s.residentialAddress.address?.value.isNullOrBlank() &&
            (s.isPostalSameAsResidential || !s.postalAddress.address?.value.isNullOrBlank())

    protected fun setProgressVisible(isVisible: Boolean) {
        updateState { copy(isProgressBarVisible = isVisible) }
    }

    protected fun setErrorState(errorState: ErrorState) {
        updateState { copy(errorState = errorState) }
    }

    protected fun clearErrors() {
        setErrorState(ErrorState.ERROR_STATE_NONE)
    }

    /** The match or verify call failed: the screen offers to try again. */
    protected fun showMatchRequestError(throwable: Throwable) {
        setProgressVisible(false)
        setErrorState(ErrorState.ERROR_STATE_MATCH_REQUEST_FAILED)
    }

    /**
     * Unlike showMatchRequestError, this leaves the error state unchanged and reports by toast
     * alone.
     */
    protected fun showServiceError(throwable: Throwable) {
        setProgressVisible(false)
        view?.showToast(ntbServiceErrorHandlerImpl.getErrorMessage(throwable), ToastHelper.ToastType.ERROR)
    }

    // endregion

    // region loading and saving

    private fun loadPersonalInfo() {
        setProgressVisible(true)
        // On failure the fields stay as entered and isLoaded still becomes true, so the fetch is
        // not repeated on the next attach.
        subscribe(
            newToBankRepository.getParty().observeOn(uiScheduler),
            analytics,
            onError = {
                setProgressVisible(false)
                updateState { copy(isLoaded = true) }
            },
            onSuccess = { party ->
                val info = party.ntbPersonalInfo
                updateState {
                    // Names, birth date and mobile already in state win over the party's values.
                    // For addresses the party's stored address wins when present. The postal
                    // address counts as the same when there is no mailing record or its address
                    // equals the residential one.
                    copy(
                        isLoaded = true,
                        isProgressBarVisible = false,
                        firstName = firstName ?: info?.ntbName?.firstName.toStringEditItem(),
                        middleName = middleName ?: info?.ntbName?.middleName.toStringEditItem(),
                        lastName = lastName ?: info?.ntbName?.lastName.toStringEditItem(),
                        otherFirstName = otherFirstName ?: info?.ntbOtherName?.firstName.toStringEditItem(),
                        otherMiddleName = otherMiddleName ?: info?.ntbOtherName?.middleName.toStringEditItem(),
                        otherLastName = otherLastName ?: info?.ntbOtherName?.lastName.toStringEditItem(),
                        noOtherName = if (info?.ntbOtherName != null) false else noOtherName,
                        birthDate = birthDate ?: info?.dateOfBirth?.toDisplayDate().toStringEditItem(),
                        mobileNumber = mobileNumber ?: info?.mobile.toStringEditItem(),
                        residentialAddress = party.ntbResidential?.ntbAddress?.toUiAddress() ?: residentialAddress,
                        postalAddress = party.ntbMailing?.ntbAddress?.toUiAddress() ?: postalAddress,
                        isPostalSameAsResidential = party.ntbMailing == null ||
                            party.ntbMailing?.ntbAddress == party.ntbResidential?.ntbAddress
                    )
                }
            }
        )
    }

    /** Keeps the entered details on the party (and on the application, once there is one). */
    private fun saveDetails(): Completable {
        val s = state
        // Values are trimmed, blank middle names become null, the birth date is converted from
        // display to ISO form and the mobile is normalised. isSelf follows noOtherName.
        val info = NtbPersonalInfo(
            ntbName = NtbName(s.firstName?.value?.trim().orEmpty(), s.middleName?.value?.trim()?.ifBlank { null },
                s.lastName?.value?.trim().orEmpty()),
            ntbOtherName = if (s.noOtherName) null else NtbName(
                s.otherFirstName?.value?.trim().orEmpty(), s.otherMiddleName?.value?.trim()?.ifBlank { null },
                s.otherLastName?.value?.trim().orEmpty()
            ),
            dateOfBirth = s.birthDate?.value?.toIsoDate(),
            mobile = s.mobileNumber?.value?.trim()?.normalizeAuPhoneNumber(phoneNumberRepository),
            hasMiddleName = !s.middleName?.value.isNullOrBlank(),
            isSelf = s.noOtherName
        )
        val residential = NtbMailing(s.residentialAddress.toNtbAddress())
        // When postal is the same, the residential mailing object itself is reused.
        val postal = if (s.isPostalSameAsResidential) residential else NtbMailing(s.postalAddress.toNtbAddress())
        // The form has no email, so the party's existing email is carried over; isJoint records
        // whether this is the joint applicant.
        val saveParty = newToBankRepository.updateParty { party: NtbParty ->
            party.copy(
                ntbPersonalInfo = info.copy(emailAddress = party.ntbPersonalInfo?.emailAddress),
                ntbResidential = residential,
                ntbMailing = postal,
                isJoint = isJointApplicant
            )
        }.ignoreElement()
        // Without an application id only the party is saved. With one, the first name, last name
        // and ISO birth date go to the application only after the party update completes.
        val id = applicationId ?: return saveParty
        return saveParty.andThen(
            newToBankRepository.savePersonalDetails(
                id, info.ntbName?.firstName.orEmpty(), info.ntbName?.lastName.orEmpty(), info.dateOfBirth
            )
        )
    }

    /**
     * Checks the application for the entered name; when it passes the view is told to move on. A
     * subclass checks the details in its own way.
     */
    protected open fun requestPersonalInfoLoad() {
        // The view is captured here so the success callback uses the view that started the check.
        val view = view ?: return
        setProgressVisible(true)
        // doFinally hides the progress after both success and failure. A failure sets the
        // verify-failed error state, and the screen shows that instead of moving on.
        subscribe(
            newToBankRepository
                .verifyApplication(state.firstName?.value?.trim().orEmpty(), state.lastName?.value?.trim().orEmpty())
                .observeOn(uiScheduler)
                .doFinally { setProgressVisible(false) },
            analytics,
            onError = { setErrorState(ErrorState.ERROR_STATE_VERIFY_APPLICATION_FAILED) },
            onSuccess = { view.showNextStep() }
        )
    }

    private fun proceed() {
        val view = view ?: return
        // Subscribing to the view's current step moves the flow on; a failure is shown as a toast.
        subscribe(view.observeCurrentStep().ignoreElement(), analytics, onError = ::showServiceError)
    }

    // endregion

    // region actions

    override fun onContinueClicked() {
        val view = view ?: return
        // Matches the disabled Next button: an invalid form or a request in progress makes the tap
        // do nothing, so a second save cannot start.
        if (!isFormValid(state) || state.isProgressBarVisible) return
        setProgressVisible(true)
        // After the save, the trimmed mobile goes to the view for SMS verification, and its answer
        // comes back through onVerifyResult.
        subscribe(
            saveDetails().observeOn(uiScheduler).doFinally { setProgressVisible(false) },
            analytics,
            onError = ::showServiceError,
            onSuccess = { view.showMobileNumber(state.mobileNumber?.value?.trim().orEmpty()) }
        )
    }

    override fun onVerifyResult(isVerified: Boolean) {
        // An unverified mobile leaves the step as it is with no error shown.
        if (isVerified) requestPersonalInfoLoad()
    }

    override fun onNextClicked() = proceed()

    override fun onSaveClicked() = onContinueClicked()

    override fun onDoneClicked() = onContinueClicked()

    /**
     * Retry repeats only the application check; the details are not saved again.
     */
    override fun onRetryClicked() = requestPersonalInfoLoad()

    override fun onSkipClicked() {
        clearErrors()
        proceed()
    }

    override fun onBackPressed() {
        // The first Back closes an open error; only with no error does it reset the step.
        if (state.errorState != ErrorState.ERROR_STATE_NONE) clearErrors() else view?.resetStep()
    }

    override fun onBackClicked() = onBackPressed()

    override fun onCancelClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    override fun onCloseClicked() {
        clearErrors()
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    override fun onEditClicked() = clearErrors()

    override fun onReviewClicked() = clearErrors()

    override fun onVerifyApplicationFailedConfirmed() = clearErrors()

    override fun onMatchRequestFailedDismissed() = clearErrors()

    override fun onDismissClicked() {
        clearErrors()
        view?.dismissAlert()
    }

    /** An existing customer logs in instead of applying as new. */
    override fun onConfirmClicked() {
        clearErrors()
        view?.showAlert()
    }

    override fun onRefreshClicked() = onConfirmClicked()

    override fun onHelpClicked() = onCloseClicked()

    /**
     * A positive dialog result acts like Confirm; a negative one only clears the error.
     */
    override fun onDialogResult(result: Boolean) {
        if (result) onConfirmClicked() else clearErrors()
    }

    /** The screen hides its own hint when scrolled to the end; nothing here depends on it. */
    override fun onScrolledToBottom() = Unit

    // endregion

    // region fields

    override fun setFirstName(firstName: String) = updateState {
        // The value is kept together with the message that firstErrorMessage derives from the
        // failed rules.
        copy(firstName = StringEditItem(firstName, firstErrorMessage(firstNameValidator.getFailedRules(firstName))))
    }

    /**
     * Middle names have no validator; isFormValid treats them as optional.
     */
    override fun setMiddleName(middleName: String) = updateState { copy(middleName = StringEditItem(middleName)) }

    override fun setLastName(lastName: String) = updateState {
        copy(lastName = StringEditItem(lastName, firstErrorMessage(lastNameValidator.getFailedRules(lastName))))
    }

    override fun setNoOtherName(noOtherName: Boolean) = updateState { copy(noOtherName = noOtherName) }

    override fun setOtherFirstName(otherFirstName: String) = updateState {
        copy(otherFirstName = StringEditItem(otherFirstName, firstErrorMessage(firstNameValidator.getFailedRules(otherFirstName))))
    }

    override fun setOtherMiddleName(otherMiddleName: String) =
        updateState { copy(otherMiddleName = StringEditItem(otherMiddleName)) }

    override fun setOtherLastName(otherLastName: String) = updateState {
        copy(otherLastName = StringEditItem(otherLastName, firstErrorMessage(lastNameValidator.getFailedRules(otherLastName))))
    }

    override fun setMobileNumber(mobileNumber: String) = updateState {
        // The raw text is kept while the trimmed number is checked, with the view passed to the
        // check.
        copy(mobileNumber = StringEditItem(mobileNumber, mobileNumber.trim().validatePhoneNumberView(phoneNumberRepository, view)))
    }

    override fun onBirthDateChanged(birthDate: String?, error: DateEditorView.DateValidationResult?) = updateState {
        // A null date clears the field, and the form is then invalid until a date is entered.
        copy(birthDate = birthDate?.let { StringEditItem(it, birthDateError(it, error)) })
    }

    /** An invalid date, then the minimum age, then the 121-year bound. */
    private fun birthDateError(birthDate: String, error: DateEditorView.DateValidationResult?): String? =
        when {
            // Without a view each message here is null, so the date then carries no error.
            error != DateEditorView.DateValidationResult.VALID_DATE ->
                view?.getResourceString(ValueTable.birthDateInvalidError)
            !NtbViewUtils.isExpiryWithinYears(birthDate, kronosRepository, MIN_AGE) ->
                view?.getResourceString(ValueTable.minimumAgeError, MIN_AGE)
            NtbViewUtils.isExpiryWithinYears(birthDate, kronosRepository, MAX_AGE) ->
                view?.getResourceString(ValueTable.maximumAgeError)
            else -> null
        }

    override fun setPostalAddressSame(checked: Boolean) = updateState { copy(isPostalSameAsResidential = checked) }

    override fun setPostalSameAsResidential(checked: Boolean) = setPostalAddressSame(checked)

    override fun setResidentialAddress(address: String) = setResidentialAddressQuery(address)

    override fun setResidentialAddressQuery(address: String?) = updateState {
        copy(residentialAddress = residentialAddress.copy(searchedAddress = address, address = address?.let { StringEditItem(it) },
            line1 = null, line2 = null, line3 = null))
    }

    override fun setResidentialPostcode(postcode: String) =
        updateState { copy(residentialAddress = residentialAddress.copy(postcode = StringEditItem(postcode))) }

    override fun setResidentialState(state: String) =
        updateState { copy(residentialAddress = residentialAddress.copy(state = StringEditItem(state))) }

    override fun setResidentialSuburb(suburb: String) =
        updateState { copy(residentialAddress = residentialAddress.copy(suburb = StringEditItem(suburb))) }

    override fun onResidentialAddressSelected(address: Address) =
        updateState { copy(residentialAddress = address.toUiAddress(), errorState = ErrorState.ERROR_STATE_NONE) }

    override fun selectResidentialAddress(address: Address) = onResidentialAddressSelected(address)

    override fun setPostalAddress(address: String) = setPostalAddressQuery(address)

    override fun setPostalAddressQuery(address: String) = updateState {
        copy(postalAddress = postalAddress.copy(searchedAddress = address, address = StringEditItem(address),
            line1 = null, line2 = null, line3 = null))
    }

    override fun setPostalPostcode(postcode: String) =
        updateState { copy(postalAddress = postalAddress.copy(postcode = StringEditItem(postcode))) }

    override fun setPostalState(state: String) =
        updateState { copy(postalAddress = postalAddress.copy(state = StringEditItem(state))) }

    override fun setPostalSuburb(suburb: String) =
        updateState { copy(postalAddress = postalAddress.copy(suburb = StringEditItem(suburb))) }

    override fun onPostalAddressSelected(address: Address) = updateState { copy(postalAddress = address.toUiAddress()) }

    override fun selectPostalAddress(address: Address) = onPostalAddressSelected(address)

    override fun onAddressLookupClicked() = onResidentialLookupClicked()

    /**
     * Only the lookup/manual flag changes; the entered parts stay.
     */
    override fun onResidentialLookupClicked() =
        updateState { copy(residentialAddress = residentialAddress.copy(isManuallyEntered = false)) }

    override fun onPostalLookupClicked() =
        updateState { copy(postalAddress = postalAddress.copy(isManuallyEntered = false)) }

    override fun onAddressSearchClicked() = onResidentialLookupClicked()

    override fun onManualEntryClicked() =
        updateState { copy(residentialAddress = residentialAddress.copy(isManuallyEntered = true)) }

    override fun onPostalManualEntryClicked() =
        updateState { copy(postalAddress = postalAddress.copy(isManuallyEntered = true)) }

    // endregion

    private fun Address.toUiAddress(): NtbUiAddress {
        // Non-blank lines are joined with ", ", so "1 Main St", null, "" gives "1 Main St". The
        // separate lines are still kept for saving.
        val line = listOfNotNull(addressLine1, addressLine2, addressLine3).filter { it.isNotBlank() }
            .joinToString(", ")
        return NtbUiAddress(
            searchedAddress = line, isManuallyEntered = false, address = StringEditItem(line),
            line1 = addressLine1, line2 = addressLine2, line3 = addressLine3,
            suburb = suburb.toStringEditItem(), postcode = postcode.toStringEditItem(), state = state.toStringEditItem()
        )
    }

    private fun NtbAddress.toUiAddress(): NtbUiAddress {
        // A stored address keeps its own manual-entry flag, while a picked search result is always
        // marked as not manual.
        val line = listOfNotNull(line1, line2, line3).filter { it.isNotBlank() }.joinToString(", ")
        return NtbUiAddress(
            searchedAddress = line, isManuallyEntered = isManuallyEntered, address = StringEditItem(line),
            line1 = line1, line2 = line2, line3 = line3,
            suburb = suburb.toStringEditItem(), postcode = postcode.toStringEditItem(), state = state.toStringEditItem()
        )
    }

    private fun NtbUiAddress.toNtbAddress(): NtbAddress = NtbAddress(
        isManuallyEntered = isManuallyEntered,
        line1 = line1 ?: address?.value,
        line2 = line2,
        line3 = line3,
        suburb = suburb?.value,
        postcode = postcode?.value,
        state = state?.value
    )

    /**
     * A null edit item means the field was never filled. noOtherName and isPostalSameAsResidential
     * start as true. This class never changes enableEditNamesAndDob or the alert texts from their
     * defaults; render only passes them to the view.
     */
    data class PresenterState(
        val isLoaded: Boolean = false,
        val firstName: StringEditItem? = null,
        val middleName: StringEditItem? = null,
        val lastName: StringEditItem? = null,
        val noOtherName: Boolean = true,
        val otherFirstName: StringEditItem? = null,
        val otherMiddleName: StringEditItem? = null,
        val otherLastName: StringEditItem? = null,
        val birthDate: StringEditItem? = null,
        val mobileNumber: StringEditItem? = null,
        val residentialAddress: NtbUiAddress = NtbUiAddress(),
        val postalAddress: NtbUiAddress = NtbUiAddress(),
        val isPostalSameAsResidential: Boolean = true,
        val enableEditNamesAndDob: Boolean = true,
        val alertTitle: String? = null,
        val alertDescription: String? = null,
        val errorState: ErrorState = ErrorState.ERROR_STATE_NONE,
        val isProgressBarVisible: Boolean = false
    ) : Serializable

    companion object {
        private const val KEY_SAVED_STATE = "saved_state"
        private const val SCREEN_NAME = "personal_details"
        /**
         * Passed to the minimum age check and included in its error message.
         */
        private const val MIN_AGE = 12
        /**
         * Upper bound passed to the birth date check that shows the maximum age error.
         */
        private const val MAX_AGE = 121
    }
}
