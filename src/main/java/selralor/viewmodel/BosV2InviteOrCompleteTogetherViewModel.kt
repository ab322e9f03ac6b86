/*
 * Backs a two-option screen for a joint application and keeps its state in a Compose state holder
 * of NtbOptionUiState. On creation it loads the option texts and step title alongside the locally
 * stored application state, and keeps the current director's details for later validation.
 * Selecting an option records the index and an analytics event name that depends on the current
 * flow step. Each coroutine action first clears the error and shows the progress bar, hides the
 * bar in finally, and turns failures into an error status.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.zalneVel.NtbOptionUiState
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import app.util3.normalizeText
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ntb.flow.NtbFlowContract
import timber.log.Timber

class BosV2InviteOrCompleteTogetherViewModel @Inject constructor(
    private val applicationResourceProvider: NtbFlowContract,
    private val newToBankRepository: NtbRepository,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    @Named("director flow navigator") private val directorFlowNavigator: FlowController
) : RxViewModel() {

    /**
     * Step title from the last successful refresh; null until then. It is restored as the screen
     * name when the error is cleared.
     */
    private var title: String? = null

    private val uiState = mutableStateOf(NtbOptionUiState())

    /**
     * Assigned only in refreshUiState after both loads succeed. If setJointType reads it before
     * then, the access throws inside its try block and ends in the catch.
     */
    lateinit var jointApplicantDetails: JointApplicantDetails

    init {
        // Loading starts as soon as the view model is created.
        refreshUiState()
    }

    private fun setUiState(uiState: NtbOptionUiState) {
        this.uiState.value = uiState
    }

    private fun setLoading(showLoading: Boolean) {
        // Copying keeps every other field, so toggling the progress bar leaves errors and texts
        // intact.
        setUiState(uiState.value.copy(showProgressbar = showLoading))
    }

    private fun showError(errorStatus: NtbOptionUiState.ErrorStatus) {
        val prefix = AnalyticsHelper.getAnalyticsPrefix()
        val uiState = getUiState()
        // NO_ERROR restores the cached title; NOT_ELIGIBLE_ERROR gives the prefix plus
        // "ineligible_joint_applicant"; every other status gives the prefix plus
        // "unexpected_error".
        val screenName = when (errorStatus) {
            NtbOptionUiState.ErrorStatus.NO_ERROR -> title
            NtbOptionUiState.ErrorStatus.NOT_ELIGIBLE_ERROR -> "${prefix}ineligible_joint_applicant"
            else -> "${prefix}unexpected_error"
        }
        setUiState(uiState.copy(errorStatus = errorStatus, screenName = screenName))
    }

    fun getUiState(): NtbOptionUiState {
        return uiState.value
    }

    fun clearError() {
        showError(NtbOptionUiState.ErrorStatus.NO_ERROR)
    }

    fun onCancelApplication(cancelReason: String?) {
        // A null or empty reason sends no request and shows GENERIC_ERROR straight away.
        cancelReason?.takeUnless(String::isEmpty)?.let { empty ->
            viewModelScope.launch {
                try {
                    clearError()
                    setLoading(true)
                    applicationResourceProvider.cancelApplication(empty).await()
                    // Navigation runs only after the cancel call completes. A failure in either
                    // call lands in the catch.
                    directorFlowNavigator.getPathTo(ApplicationStep.APPLICATION_CANCELLED).await()
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    showError(NtbOptionUiState.ErrorStatus.GENERIC_ERROR)
                } finally {
                    // Runs after any error has been set, so the progress bar is hidden on both
                    // success and failure.
                    setLoading(false)
                }
            }

        } ?: showError(NtbOptionUiState.ErrorStatus.GENERIC_ERROR)
    }

    fun selectOption(index: Int) {
        var part2 = ""
        // The event suffix depends on the step. On HOW_TO_COMPLETE_SECOND_APPLICANT, index 0 gives
        // "invite" and any other index gives "complete". Elsewhere it is "yes" or "no". With
        // button prefix "p", index 1 on another step gives "p_no".
        when (directorFlowNavigator.getCurrentStepSync()) {
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {
                if (index == 0) {
                    part2 = "invite"
                } else {
                    part2 = "complete"
                }
            }

            else -> {
                if (index == 0) {
                    part2 = "yes"
                } else {
                    part2 = "no"
                }
            }

        }

        setUiState(uiState.value.copy(
            selectedOptionIndex = index,
            analyticsPrimaryEventName =  uiState.value.analyticsButtonPrefix + "_" + part2
        ))
    }

    fun refreshUiState() {
        viewModelScope.launch {
            try {
                clearError()
                setLoading(true)

                // The local state request starts before the step is read, so it runs concurrently
                // with the options request. A failure in either is rethrown by its await.
                val localStateAsync = async {
                    newToBankRepository.getLocalState().await()
                }
                val currentStep = directorFlowNavigator.getCurrentStepSync()
                val optionsAsync = async { applicationResourceProvider.getOptionItems(currentStep).await() }
                val options = optionsAsync.await()
                val localState = localStateAsync.await()

                val primaryDirector = localState.currentDirector
               // Fields stay null when no current director exists.
               jointApplicantDetails = JointApplicantDetails(primaryDirector?.firstName, primaryDirector?.lastName, primaryDirector?.dob);
                val titles = mutableListOf<String>()
                val description = mutableListOf<String>()
                val extras = mutableListOf<String>()
                // The three lists stay index-aligned with the options, because null fields are
                // stored as empty strings. That lets selectOption's index refer to the same entry.
                options.forEach {
                    titles.add(it.displayName.orEmpty())
                    description.add(it.description.orEmpty())
                    extras.add(it.extras.orEmpty())
                }
                title = applicationResourceProvider.getStepTitle(currentStep, true)
                val  userName = primaryDirector?.firstName?.normalizeText();
                setUiState(uiState.value.copy(titles = titles, descriptions=description, extras = extras, name = userName, screenName = title))
            } catch (ex: Throwable) {
                Timber.e(ex)
                showError(NtbOptionUiState.ErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                setLoading(false)
            }
        }
    }

    fun setJointType(jointCustomer: Boolean, isResume: Boolean) {

        viewModelScope.launch {
            try {
                clearError()
                setLoading(true)

                val leadDirector = directorFlowNavigator.getCurrentStepSync()

                // Validation happens only on ARE_THEY_MAC_CUSTOMER for a joint customer who is not
                // resuming. Every other case goes straight to loading the step history.
                if (leadDirector === ApplicationStep.ARE_THEY_MAC_CUSTOMER) {

                    if (jointCustomer && !isResume) {
                        applicationResourceProvider.validateJointApplicant(leadDirector, jointApplicantDetails)
                            .await()
                    }
                }

                directorFlowNavigator.getStepHistory().await()
            } catch (ex: Throwable) {
                Timber.e(ex)
                // The inspector decides whether the failure counts as ineligibility; otherwise a
                // generic error is shown.
                showError(if (ntbServiceErrorHandlerImpl.isUserNotEligible(ex)) NtbOptionUiState.ErrorStatus.NOT_ELIGIBLE_ERROR else NtbOptionUiState.ErrorStatus.GENERIC_ERROR)
            } finally {
                setLoading(false)
            }
        }
    }


}
