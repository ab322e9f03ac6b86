/*
 * Backs a Compose screen that collects a joint applicant's name, date of birth, mobile number and
 * email, checks each field as it is set, and submits the details to the joint applicant flow
 * contract. All screen data lives in one immutable CustomerSearchUiState held in a Compose
 * MutableState. Every change copies that state and writes it back, so the UI recomposes. Each
 * field setter ends by recomputing the submit button flag from the current state plus a private
 * date-of-birth error field. refreshUiState runs at construction to load the step tracker,
 * applicant names and heading text, and showErrorStatus restores that text when an error is
 * cleared.
 */
package app.customersearch

import Dw.c
import Xx.a_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.capitalizeFirst
import app.core.replaceCurlyQuotes
import app.core.toIsoDate
import app.zalneVel.CustomerSearchUiState
import app.errors2.MacErrorInspector
import app.ntb.businessflow.DataException
import app.ntb.businessflow.ValidationException
import app.ntb.flow.FlowController
import app.ntb.view.NtbViewUtils
import app.phone.PhoneValidator
import app.resourceids3.ValueTable
import app.util3.BaseEmailVerificationViewModel
import app.util3.ResourceProvider
import au.com.valrevan.helper.validators.AdvancedStringValidator
import au.com.valrevan.helper.validators.FirstNameValidator
import au.com.valrevan.helper.validators.LastNameValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ntb.flow.JointApplicantFlowContract
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.validatePhoneNumberProvider

/**
 * Customer Search view model for NTB.
 */
class CustomerSearchViewModel @Inject constructor(
    private val applicationResourceProvider: JointApplicantFlowContract,
    private val phoneNumberRepository: PhoneValidator,
    private val stringProvider: ResourceProvider,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val kronosRepository: TimeProvider,
    private val ntbApplicationFlowNavigator: FlowController,
    private val userRepository: UserService2,
    private val featureFlagManager: FeatureFlags

) : BaseEmailVerificationViewModel(userRepository, featureFlagManager) {

    /**
     * Reads go through uiState.value, so reading this inside composition subscribes the UI to
     * later writes.
     */
    val state: CustomerSearchUiState
        get() = uiState.value

    private val uiState: MutableState<CustomerSearchUiState> = mutableStateOf(CustomerSearchUiState())

    private val firstNameValidator = FirstNameValidator()
    private val lastNameValidator = LastNameValidator()

    /**
     * Heading and message saved by refreshUiState. showErrorStatus puts them back when the status
     * returns to NO_ERROR, so the page text replaces a cleared error's title.
     */
    private var savedTitle: String? = null
    private var savedMessage: String? = null
    /**
     * Set only by validateDateOfBirth and read by updateSubmitEnabled. It lives outside the UI
     * state, so the button flag reflects it only on the next updateSubmitEnabled call.
     */
    private var dobError: String? = null

    /**
     * Runs after the property initializers above it, so uiState already exists when refreshUiState
     * reads state.
     */
    init {
        refreshUiState()
    }

    private fun sanitizeAndValidateName(
        name: String,
        nameValidator: AdvancedStringValidator,
    ): Pair<String?, String?> {
        // Validation runs on the quote-replaced text before it is capitalized. The pair holds the
        // display value and the first failed rule's message.
        val sanitized = name.replaceCurlyQuotes()
        val validationError = nameValidator.getFailedRules(sanitized).firstErrorMessage()
        return sanitized.capitalizeFirst() to validationError
    }

    private fun updateState(newState: CustomerSearchUiState) {
        uiState.value = newState
    }

    private fun setProgressVisible(shouldShow: Boolean) {
        // Copies from the latest state, so fields written in the meantime are kept.
        updateState(state.copy(showProgressbar = shouldShow))
    }

    private fun showErrorStatus(errorStatus: CustomerSearchUiState.ErrorStatus) {
        // The first element of the name options is the prefix for the title keys chosen below. It
        // is looked up even for NO_ERROR.
        val namePrefix = applicationResourceProvider
            .getApplicantNameOptions(ntbApplicationFlowNavigator.getCurrentStepSync())
            .first

        // Example: with prefix "p", NOT_ELIGIBLE_ERROR gives title
        // "p_ineligible_as_joint_applicant" and a null message. PAGE_LOADING_ERROR and
        // GENERIC_ERROR both fall to the else branch.
        val (title, message) = when (errorStatus) {
            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR -> namePrefix + "_application_in_progress" to null
            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR -> namePrefix + "_dhl_is_in_progress" to null
            CustomerSearchUiState.ErrorStatus.NOT_ELIGIBLE_ERROR -> namePrefix + "_ineligible_as_joint_applicant" to null
            CustomerSearchUiState.ErrorStatus.NO_ERROR -> savedTitle to savedMessage
            else -> namePrefix + "_unexpected_error" to null
        }

        updateState(
            state.copy(
                title = title,
                message = message,
                errorStatus = errorStatus
            )
        )
    }

    /**
     * Called at the start of each submit, so a previous error is replaced by the saved page title
     * and message.
     */
    fun clearError() {
        showErrorStatus(CustomerSearchUiState.ErrorStatus.NO_ERROR)
    }

    /**
     * Only isExistingCustomer is cleared; entered fields, error messages and the button flag are
     * kept.
     */
    fun resetState() {
        updateState(
            state.copy(
                isExistingCustomer = null
            )
        )
    }

    /**
     * Stores a non-empty date of birth and re-evaluates the submit button.
     */
    fun setDateOfBirth(dob: String?) {
        // A null or empty value is ignored, so clearing the date leaves the previous dob in state
        // and the button flag unchanged.
        if (dob.isNullOrEmpty()) return
        updateState(state.copy(dob = dob))
        updateSubmitEnabled()
    }

    fun setFirstName(firstName: String) {
        // State receives the sanitized, capitalized text, not the raw input, and the new error
        // replaces any earlier one.
        val (sanitized, errorMsg) = sanitizeAndValidateName(firstName, firstNameValidator)
        updateState(state.copy(firstName = sanitized, firstNameErrorMessage = errorMsg))
        updateSubmitEnabled()
    }

    fun setLastName(lastName: String) {
        val (sanitized, errorMsg) = sanitizeAndValidateName(lastName, lastNameValidator)
        updateState(state.copy(lastName = sanitized, lastNameErrorMessage = errorMsg))
        updateSubmitEnabled()
    }

    fun setMobileNumber(mobileNumber: String) {
        // The number is stored as typed; it is trimmed and normalized only when the submit payload
        // is built.
        val mobileErrorMessage = mobileNumber.validatePhoneNumberProvider(
            phoneNumberRepository = phoneNumberRepository,
            stringProvider = stringProvider
        )
        updateState(
            state.copy(
                mobileNumber = mobileNumber,
                mobileNumberErrorMessage = mobileErrorMessage
            )
        )
        updateSubmitEnabled()
    }

    fun onPrimaryButtonClick(isJoint: Boolean = false) {
        // Order on both paths: clear the error, show progress, then validate. Any throwable is
        // mapped to an error status, and finally hides progress whether or not validation
        // succeeded.
        viewModelScope.launch {
            try {
                clearError()
                setProgressVisible(true)

                // Missing fields become empty strings rather than failing here. dob is trimmed and
                // converted with toIsoDate, and the mobile number is trimmed and normalized.
                val invitationDetails = JointApplicantDetails(
                    firstName = state.firstName?.trim() ?: "",
                    lastName = state.lastName?.trim() ?: "",
                    email = state.email?.trim() ?: "",
                    dob = state.dob?.trim()?.toIsoDate() ?: "",
                    mobile = state.mobileNumber
                        ?.trim()
                        ?.normalizeAuPhoneNumber(phoneNumberRepository) ?: ""
                )

                // Its result becomes isExistingCustomer below, and a thrown error goes straight to
                // the catch block.
                val fundedAccountLimit = applicationResourceProvider
                    .validateJointApplicant(ntbApplicationFlowNavigator.getCurrentStepSync(), invitationDetails)
                    .c()

                // When the name is fetched and the primary applicant has no first name, the
                // literal "Primary applicant" is used.
                val primaryApplicantName =
                    if (isJoint && state.primaryApplicantName.isNullOrEmpty()) {
                        // Get only if Joint Applicant and if not previously populated.
                        applicationResourceProvider
                            .getApplication(ntbApplicationFlowNavigator.getCurrentStepSync())
                            .c()
                            .primaryApplicant
                            .firstName ?: "Primary applicant"
                    } else {
                        state.primaryApplicantName
                    }

                updateState(
                    state.copy(
                        isExistingCustomer = fundedAccountLimit,
                        primaryApplicantName = primaryApplicantName,
                    )
                )
            } catch (error: Throwable) {
                a_2.a.e(error)
                // The two exception types are tested before the eligibility inspector, so a
                // DataException or ValidationException is never reported as NOT_ELIGIBLE_ERROR.
                val status = when {
                    error is DataException -> CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR
                    error is ValidationException -> CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR
                    ntbServiceErrorHandlerImpl.isUserNotEligible(error) -> CustomerSearchUiState.ErrorStatus.NOT_ELIGIBLE_ERROR
                    else -> CustomerSearchUiState.ErrorStatus.GENERIC_ERROR
                }
                showErrorStatus(status)
            } finally {
                // Runs after either the success update or showErrorStatus, so the spinner is
                // hidden in both cases.
                setProgressVisible(false)
            }
        }
    }

    fun refreshUiState() {
        viewModelScope.launch {
            try {
                // The status is reset to NO_ERROR directly, without restoring the saved title or
                // message as clearError does.
                updateState(state.copy(showProgressbar = true, errorStatus = CustomerSearchUiState.ErrorStatus.NO_ERROR))

                val flowContractId = ntbApplicationFlowNavigator.getCurrentStepSync()
                // Both requests start together. If either one fails, coroutineScope rethrows it and
                // the page shows PAGE_LOADING_ERROR.
                val (stepCounterResult, application) = coroutineScope {
                    val applicationDeferred = async { applicationResourceProvider.getApplication(flowContractId).c() }
                    val stepCounterDeferred = async { applicationResourceProvider.getProgressTracker(flowContractId).c() }
                    // Awaiting the tracker first does not make the calls run one after the other,
                    // because async has already started both.
                    stepCounterDeferred.await() to applicationDeferred.await()
                }

                // A null tracker result makes the step fields fall back to 5 of 5 and the icon id
                // to null.
                val stepCounter = stepCounterResult.orNull()
                val primaryApplicant = application.primaryApplicant

                val nameOptions = applicationResourceProvider.getApplicantNameOptions(flowContractId)
                val (namePrefix, nameSuffix) = nameOptions

                val applicantNames = applicationResourceProvider.getApplicantNames(flowContractId)
                val (title, message) = applicantNames

                // Kept for showErrorStatus, so clearing a later error brings this text back.
                savedTitle = title
                savedMessage = message

                // Name and email errors are cleared, but the mobile error and all entered values
                // stay as they were.
                updateState(
                    state.copy(
                        primaryApplicantName = primaryApplicant.firstName,
                        firstNameErrorMessage = null,
                        lastNameErrorMessage = null,
                        emailErrorMessage = null,
                        currentStep = stepCounter?.step ?: 5,
                        numberOfSteps = stepCounter?.totalSteps ?: 5,
                        trackerIconId = stepCounter?.icon,
                        title = savedTitle,
                        message = message,
                        namePrefix = namePrefix,
                        nameSuffix = nameSuffix
                    )
                )
            } catch (error: Throwable) {
                a_2.a.e(error)
                // Any failure, including one from a single async call, shows PAGE_LOADING_ERROR,
                // whose title comes from the else branch of showErrorStatus.
                showErrorStatus(CustomerSearchUiState.ErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                setProgressVisible(false)
            }
        }
    }

    fun validateDateOfBirth(dob: String, dobError: Boolean): String? {
        // The first matching branch wins. When dobError is true, the invalid-date message is
        // returned and neither year check runs.
        val error = when {
            dobError -> stringProvider.getResourceString(ValueTable.invalid_dob_error)
            !NtbViewUtils.isExpiryWithinYears(
                expiry = dob,
                timeProvider = kronosRepository,
                thresholdInYears = 12
            ) -> stringProvider.getResourceString(ValueTable.dob_min_age_error, 12)

            NtbViewUtils.isExpiryWithinYears(
                expiry = dob,
                timeProvider = kronosRepository,
                thresholdInYears = 121
            ) -> stringProvider.getResourceString(ValueTable.dob_max_age_error)

            else -> null
        }
        // Saved for updateSubmitEnabled; a null result clears an earlier date error.
        this.dobError = error
        return error
    }

    override fun onEmailValidated(email: String?, emailErrorMessage: String?) {
        // A null email keeps the last stored email and only replaces the error message, so an
        // earlier email can remain next to a new error.
        updateState(
            if (email == null) {
                state.copy(
                    emailErrorMessage = emailErrorMessage
                )
            } else {
                state.copy(
                    email = email,
                    emailErrorMessage = emailErrorMessage
                )
            }
        )
        // Trigger evaluation on email validation
        updateSubmitEnabled()
    }

    /**
     * Updates [isSubmitButtonEnabled] based on whether all required fields are non-empty and valid.
     */
    private fun updateSubmitEnabled() {
        val s = state
        // Example: all five fields are filled but mobileNumberErrorMessage is non-empty, so
        // allPopulated is false and the button is disabled. An empty error string counts as no
        // error.
        val allPopulated = !s.email.isNullOrEmpty() &&
                s.emailErrorMessage.isNullOrEmpty() &&
                !s.mobileNumber.isNullOrEmpty() &&
                s.mobileNumberErrorMessage.isNullOrEmpty() &&
                !s.dob.isNullOrEmpty() &&
                dobError.isNullOrEmpty() &&
                !s.firstName.isNullOrEmpty() &&
                s.firstNameErrorMessage.isNullOrEmpty() &&
                !s.lastName.isNullOrEmpty() &&
                s.lastNameErrorMessage.isNullOrEmpty()
        updateState(state.copy(buttonEnabled = allPopulated))
    }

    companion object
}
