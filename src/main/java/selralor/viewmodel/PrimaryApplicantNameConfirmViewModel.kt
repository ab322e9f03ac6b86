/*
 * Drives a name-confirmation screen in an application flow by keeping one Compose state value that
 * every method replaces with a modified copy of the current ReviewDetailUiState. Construction
 * loads the local state and the current step's application in parallel, then fills in the names
 * shown, the screen title and whether the name match was already accepted. After the user picks an
 * option, onContinue either checks for a duplicate and submits the step, or cancels the
 * application. Each network path turns progress on, maps failures to an error status and turns
 * progress off.
 */
package selralor.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.zalneVel.ReviewDetailUiState
import app.logging.Logger2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ntb.flow.NtbFlowContract

class PrimaryApplicantNameConfirmViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val bosApplicationResourceProvider: NtbFlowContract,
    private val newToBankRepository: NtbRepository
) : RxViewModel() {

    private val _uiState: MutableState<ReviewDetailUiState> = mutableStateOf(ReviewDetailUiState())
    /**
     * Stays empty until refreshUiState finishes loading, so any screen name built from it before
     * then has no prefix.
     */
    private var currentPage = ""

    init {
        refreshUiState(ntbApplicationFlowNavigator.getCurrentStepSync())
    }

    private fun applyUiState(uiState: ReviewDetailUiState) {
        _uiState.value = uiState
    }

    private fun showProgress(showProgressBar: Boolean) {
        applyUiState(
            getUiState().copy(
                showProgressbar = showProgressBar
            )
        )
    }

    /**
     * NO_ERROR rebuilds the screen name from currentPage plus "name_match", replacing any step
     * title set by refreshUiState; any other status uses the default-prefix unexpected_error page
     * name.
     */
    private fun showError(errorStatus: ReviewDetailUiState.ReviewErrorStatus) {
        applyUiState(
            getUiState().copy(
                screenName = if (errorStatus == ReviewDetailUiState.ReviewErrorStatus.NO_ERROR) {
                    "${currentPage}name_match"
                } else {
                    "${AnalyticsHelper.getDefaultPageNamePrefix()}unexpected_error"
                },
                errorStatus = errorStatus
            )
        )
    }

    fun getUiState(): ReviewDetailUiState = _uiState.value

    fun clearError() {
        showError(ReviewDetailUiState.ReviewErrorStatus.NO_ERROR)
    }

    /**
     * Selecting enables the button and derives the analytics prefix from the current screen name,
     * e.g. screen name "abc" with index 0 gives "abc_yes", and any other index gives "abc_no".
     */
    fun selectOption(selectedOptionIndex: Int) {
        applyUiState(
            getUiState().copy(
                selectedOptionIndex = selectedOptionIndex,
                buttonEnabled = true,
                analyticsButtonPrefix = "${getUiState().screenName}_${if (selectedOptionIndex == 0) "yes" else "no"}"
            )
        )
    }

    fun onContinue(applicationId: String?) {
        // Option 0 confirms the name match; no selection or any other option cancels the application.
        when (getUiState().selectedOptionIndex) {
            0 -> {
                // The step is read synchronously when the user continues, not taken from the step
                // used at load time.
                confirmNameMatch(ntbApplicationFlowNavigator.getCurrentStepSync())
            }
            else -> {
                cancelApplication(applicationId)
            }
        }
    }

    private fun cancelApplication(applicationId: String?) {
        // A null or empty id shows GENERIC_ERROR without starting a coroutine or calling the
        // service.
        if (applicationId.isNullOrEmpty()) {
            showError(ReviewDetailUiState.ReviewErrorStatus.GENERIC_ERROR)
        } else viewModelScope.launch {
            try {
                clearError()
                showProgress(true)
                // await suspends until the Rx call completes, and any error it emits is thrown
                // into the catch block below.
                bosApplicationResourceProvider.cancelApplication(applicationId, "APPLICANT_DID_NOT_ACCEPT_NAME_MATCH").await()
                // A successful cancel is shown through the error channel, with
                // NAME_NOT_MATCH_ERROR and an entity_ineligibility screen name.
                applyUiState(
                    getUiState().copy(
                        screenName = "${currentPage}entity_ineligibility",
                        errorStatus = ReviewDetailUiState.ReviewErrorStatus.NAME_NOT_MATCH_ERROR
                    )
                )
            } catch (e: Throwable) {
                Logger2.e(e)
                showError(ReviewDetailUiState.ReviewErrorStatus.DATA_PATCH_ERROR)
            } finally {
                // Runs after success or failure, so the progress bar never stays visible.
                showProgress(false)
            }
        }
    }

    private fun confirmNameMatch(currentStep: ApplicationStep) {
        viewModelScope.launch {
            try {
                clearError()
                showProgress(true)
                val hasDuplicate = bosApplicationResourceProvider.checkDuplicateApplication(currentStep).await()
                // With a duplicate the step is not submitted, yet the step history is still
                // fetched.
                if (!hasDuplicate) {
                    bosApplicationResourceProvider.submitStep(currentStep).await()
                }
                // The history result is discarded; only its completion or failure matters here.
                ntbApplicationFlowNavigator.getStepHistory().await()
            } catch (e: Throwable) {
                Logger2.e(e)
                showError(ReviewDetailUiState.ReviewErrorStatus.DATA_PATCH_ERROR)
            } finally {
                showProgress(false)
            }
        }
    }

    fun refreshUiState(step: ApplicationStep) {
        viewModelScope.launch {
            try {
                // Progress is shown and any previous error cleared before either load starts.
                applyUiState(getUiState().copy(showProgressbar = true, errorStatus = ReviewDetailUiState.ReviewErrorStatus.NO_ERROR))
                // Both loads run at the same time; if either fails, coroutineScope rethrows it and
                // the catch block shows PAGE_LOADING_ERROR.
                val (localStateResult, realAppResult) = coroutineScope {
                    val localState = async { newToBankRepository.getLocalState().await() }
                    val ntbApplication = async { bosApplicationResourceProvider.getApplication(step).await() }

                    localState.await() to ntbApplication.await()
                }

                // A missing acceptance flag counts as not accepted.
                val nameMatch = realAppResult.primaryApplicant.userAcceptedNameMatch ?: false

                val isPrivateCompany = localStateResult.isPrivateCompany
                currentPage = AnalyticsHelper.getPageNamePrefix(isPrivateCompany)
                val stepTitle = bosApplicationResourceProvider.getStepTitle(step, isPrivateCompany)
                val defDirector = localStateResult.primaryDirector
                // When already accepted, options are hidden, the button is enabled and option 0 is
                // preselected so onContinue confirms; otherwise options show, nothing is selected
                // and the button waits for selectOption.
                applyUiState(
                    getUiState().copy(
                        screenName = stepTitle,
                        analyticsButtonPrefix = stepTitle,
                        identityName = defDirector?.applicantNameOnID.orEmpty() to defDirector?.fullName.orEmpty(),
                        isConfirmed = nameMatch,
                        showOption = !nameMatch,
                        buttonEnabled = nameMatch,
                        selectedOptionIndex = if (nameMatch) 0 else null,
                    )
                )
            } catch (e: Throwable) {
                Logger2.e(e)
                showError(ReviewDetailUiState.ReviewErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                showProgress(false)
            }
        }
    }
}
