/*
 * Drives a joint-applicant customer search screen. On creation it loads the current and primary
 * director from the repository into one Compose-observed CustomerSearchUiState. It then collects
 * the email and mobile number, submits the joint applicant's details for validation, and can
 * cancel the application. Every change replaces the state with an edited copy. Each coroutine
 * shows the progress bar on entry and hides it in finally, and failures become an ErrorStatus that
 * also sets the screen name.
 */
package selralor.viewmodel

import app.analytics.AnalyticsHelper as ScreenNames
import app.auth.UserService2
import app.zalneVel.CustomerSearchUiState
import app.zalneVel.CustomerSearchUiState.ErrorStatus
import app.errors2.NtbServiceErrorHandler
import app.ntb.NtbRepository
import app.ntb.businessflow.DataException
import app.ntb.businessflow.ValidationException
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import ntb.flow.NtbFlowContract
import ntb.flow.normalizeAuPhoneNumber
import ntb.flow.validatePhoneNumberProvider
import app.phone.PhoneValidator
import app.util3.BaseEmailVerificationViewModel
import app.util3.ResourceProvider
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.core.FeatureFlags
import app.core.toDisplayDate
import app.core.toIsoDate
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Named

class BosV2CustomerSearchViewModel @Inject constructor(
    private val applicationResourceProvider: NtbFlowContract,
    private val newToBankRepository: NtbRepository,
    private val phoneNumberRepository: PhoneValidator,
    private val stringProvider: ResourceProvider,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    @Named("director flow navigator") private val directorFlowNavigator: FlowController,
    private val userRepository: UserService2,
    private val featureFlagManager: FeatureFlags,
) : BaseEmailVerificationViewModel(userRepository, featureFlagManager) {

    /**
     * Step title fetched by refreshUiState and reused as the screen name whenever the error is
     * cleared; it stays null until that load succeeds.
     */
    private var statusMessage: String? = null
    /**
     * Single holder of screen state; every setter reads the current value and writes back a copy,
     * so unrelated fields survive each update.
     */
    private val uiState = mutableStateOf(CustomerSearchUiState())

    init {
        // Loading starts as soon as the view model is built, so the screen first appears with the
        // progress bar shown.
        refreshUiState()
    }

    private fun setUiState(c: CustomerSearchUiState) {
        uiState.value = c
    }

    private fun setProgressBarVisible(showProgressBar: Boolean) {
        setUiState(
            getUiState().copy(
                showProgressbar = showProgressBar,
            ),
        )
    }

    private fun setErrorStatus(errorStatus: ErrorStatus) {
        // Error screen names are this prefix plus a fixed suffix; for example NOT_ELIGIBLE_ERROR
        // gives the prefix followed by "ineligible_joint_applicant".
        val s = ScreenNames.screenPrefix()
        val c = getUiState()
        setUiState(
            c.copy(
                screenName =
                    when (errorStatus) {
                        // GENERIC_ERROR and PAGE_LOADING_ERROR have no case of their own, so they
                        // fall to the unexpected_error name.
                        ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR -> s + "application_in_progress"
                        ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR -> s + "dhl_is_in_progress"
                        ErrorStatus.NOT_ELIGIBLE_ERROR -> s + "ineligible_joint_applicant"
                        // Clearing the error restores the step title as the screen name rather
                        // than an error name.
                        ErrorStatus.NO_ERROR -> statusMessage
                        else -> s + "unexpected_error"
                    },
                errorStatus = errorStatus,
            ),
        )
    }

    fun getUiState(): CustomerSearchUiState = uiState.value

    fun clearErrorStatus() {
        setErrorStatus(ErrorStatus.NO_ERROR)
    }

    fun resetUiState() {
        // Drops the result of the last validation so isExistingCustomer is unset again.
        setUiState(getUiState().copy(isExistingCustomer = null))
    }

    fun onCancelApplication(t: String?) {
        // A null or empty id is reported as a generic error without any call being made.
        if (t.isNullOrEmpty()) {
            setErrorStatus(ErrorStatus.GENERIC_ERROR)
        } else {
            viewModelScope.launch {
                try {
                    // Clears any earlier error first, so the screen name is the step title while
                    // the request runs.
                    clearErrorStatus()
                    setProgressBarVisible(true)
                    applicationResourceProvider.cancelApplication(t).await()
                    // Navigation waits for the cancellation to finish, and a failure in either
                    // step shows GENERIC_ERROR.
                    directorFlowNavigator.getPathTo(ApplicationStep.APPLICATION_CANCELLED).await()
                } catch (e: Throwable) {
                    Timber.e(e)
                    setErrorStatus(ErrorStatus.GENERIC_ERROR)
                } finally {
                    setProgressBarVisible(false)
                }
            }
        }
    }

    fun onMobileNumberChanged(mobileNumber: String) {
        setUiState(
            getUiState().copy(
                mobileNumber = mobileNumber,
                mobileNumberErrorMessage =
                    mobileNumber.validatePhoneNumberProvider(
                        phoneNumberRepository,
                        stringProvider,
                    ),
            ),
        )
        // Recomputed after every edit so the button reflects the latest number and its error.
        updateContinueButtonState()
    }

    fun onPrimaryButtonClick() {
        viewModelScope.launch {
            try {
                clearErrorStatus()
                setProgressBarVisible(true)
                val c = getUiState()
                // Every field is trimmed and a missing one becomes an empty string; the date of
                // birth goes from display form to ISO, and the mobile number is normalised first.
                val jointApplicantDetails =
                    JointApplicantDetails(
                        c.firstName?.trim() ?: "",
                        c.lastName?.trim() ?: "",
                        c.dob?.trim()?.toIsoDate()
                            ?: "",
                        c.email?.trim() ?: "",
                        c.mobileNumber?.trim()?.normalizeAuPhoneNumber(phoneNumberRepository) ?: "",
                    )
                // Validation is tied to the flow's current step, and its result is stored as
                // isExistingCustomer.
                val b =
                    applicationResourceProvider
                        .validateJointApplicant(
                            directorFlowNavigator.getCurrentStepSync(),
                            jointApplicantDetails,
                        ).await()
                setUiState(getUiState().copy(isExistingCustomer = b))
            } catch (e: Throwable) {
                Timber.e(e)
                // DataException means an application is already in progress and
                // ValidationException means a DHL one is; other errors count as ineligibility only
                // if the handler says so, otherwise they are generic.
                setErrorStatus(
                    when (e) {
                        is DataException -> {
                            ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR
                        }

                        is ValidationException -> {
                            ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR
                        }

                        else -> {
                            if (ntbServiceErrorHandlerImpl.isUserNotEligible(e)) {
                                ErrorStatus.NOT_ELIGIBLE_ERROR
                            } else {
                                ErrorStatus.GENERIC_ERROR
                            }
                        }
                    },
                )
            } finally {
                setProgressBarVisible(false)
            }
        }
    }

    fun refreshUiState() {
        viewModelScope.launch {
            try {
                setUiState(
                    getUiState().copy(
                        showProgressbar = true,
                        errorStatus = ErrorStatus.NO_ERROR,
                    ),
                )
                val b = newToBankRepository.getLocalState().await()
                val currentDirector = b.currentDirector
                val primaryDirector = b.primaryDirector
                // The title depends on both the current step and whether the company is private.
                statusMessage = applicationResourceProvider.getStepTitle(
                    directorFlowNavigator.getCurrentStepSync(),
                    b.isPrivateCompany,
                )
                setUiState(
                    getUiState().copy(
                        firstName = currentDirector?.firstName,
                        lastName = currentDirector?.lastName,
                        fullName = currentDirector?.fullName,
                        primaryApplicantName = primaryDirector?.firstName,
                        dob = currentDirector?.dob?.toDisplayDate(),
                        screenName = statusMessage,
                    ),
                )
            } catch (e: Throwable) {
                Timber.e(e)
                // Any failure, including fetching the title, shows PAGE_LOADING_ERROR and leaves
                // the earlier fields unchanged.
                setErrorStatus(ErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                setProgressBarVisible(false)
            }
        }
    }

    override fun onEmailValidated(email: String?, emailErrorMessage: String?) {
        setUiState(
            if (email.isNullOrBlank().not()) {
                getUiState().copy(email = email, emailErrorMessage = emailErrorMessage)
            } else {
                getUiState().copy(emailErrorMessage = emailErrorMessage)
            },
        )
        updateContinueButtonState()
    }

    // Enabled only when email and mobile number are filled in and neither has an error message.
    private fun updateContinueButtonState() {
        val c = getUiState()
        val buttonEnabled =
            c.email.isNullOrEmpty().not() &&
                c.emailErrorMessage.isNullOrEmpty() &&
                c.mobileNumber.isNullOrEmpty().not() &&
                c.mobileNumberErrorMessage.isNullOrEmpty()
        // Reads the state again and writes the flag even when it is unchanged, replacing the state
        // each time.
        setUiState(getUiState().copy(buttonEnabled = buttonEnabled))
    }
}
