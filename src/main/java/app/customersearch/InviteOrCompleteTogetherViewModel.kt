/*
 * Runs a screen where the user chooses how a second, joint applicant is handled, keeping one
 * Compose-observable NtbOptionUiState that each change replaces with a copy. Construction calls
 * refreshUiState, which loads the option items and the progress tracker in parallel for the
 * current flow step, turns them into parallel text lists, and caches the applicant names.
 * selectAnswer records the chosen index and an analytics event name. setJointType may validate the
 * joint applicant and then awaits the step history. Both coroutines clear any error and show
 * progress first, and hide progress in finally.
 */
package app.customersearch

import app.zalneVel.NtbOptionUiState
import app.errors2.NtbServiceErrorHandler
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.valrevan.utils.navigationflow.Step
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ntb.flow.JointApplicantFlowContract
import timber.log.Timber
import Dw.c

class InviteOrCompleteTogetherViewModel @Inject constructor(
    private val applicationResourceProvider: JointApplicantFlowContract,
    private val ntbServiceErrorHandlerImpl: NtbServiceErrorHandler,
    private val ntbApplicationFlowNavigator: FlowController,
) :
    RxViewModel() {

    companion object

    /**
     * Set only by a successful refresh and null before that; showError puts these back when an
     * error is cleared.
     */
    private var screenName: String? = null
    private var secondName: String? = null

    /**
     * Each helper writes a copy of the current value, so updates made one after another build on
     * each other.
     */
    private val uiState: MutableState<NtbOptionUiState> = mutableStateOf(NtbOptionUiState())

    init {
        refreshUiState()
    }

    private fun updateState(state: NtbOptionUiState) {
        uiState.value = state
    }

    private fun showProgress(showProgressBar: Boolean) {
        updateState(uiState.value.copy(showProgressbar = showProgressBar))
    }

    /**
     * The not-eligible and generic errors replace the screen name with the name-option prefix plus
     * a fixed suffix and clear the second name; for example, prefix "joint" with GENERIC_ERROR
     * gives "joint_unexpected_error". Every other status, including NO_ERROR and
     * PAGE_LOADING_ERROR, restores the cached names.
     */
    private fun showError(errorStatus: NtbOptionUiState.ErrorStatus) {

        val names = applicationResourceProvider.getApplicantNameOptions(step = ntbApplicationFlowNavigator.getCurrentStepSync())

        val select = when (errorStatus) {
            NtbOptionUiState.ErrorStatus.NOT_ELIGIBLE_ERROR -> (names.first + "_ineligible_as_joint_applicant_secondary") to null
            NtbOptionUiState.ErrorStatus.GENERIC_ERROR -> (names.first + "_unexpected_error") to null
            else -> screenName to secondName
        }

        updateState(uiState.value.copy(
                screenName = select.first,
                newScreenName = select.second,
                errorStatus = errorStatus

        ))

    }

    fun clearError() {
        showError(NtbOptionUiState.ErrorStatus.NO_ERROR)
    }

    fun getUiState(): NtbOptionUiState = uiState.value

    /**
     * Index 0 takes the first suffix and any other index the second; for example, with a
     * name-option second of "x", index 1 on HOW_TO_COMPLETE_SECOND_APPLICANT gives
     * "x_complete_next", and index 0 on any other step gives "x_yes_next".
     */
    fun selectAnswer(selectedIndex: Int, step: Step) {
        val flag = step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT
        val ext = if (flag) {
            if (selectedIndex == 0) "_invite_next" else "_complete_next"
        } else {
            if (selectedIndex == 0) "_yes_next" else "_no_next"
        }
        val nameOptions = applicationResourceProvider.getApplicantNameOptions(step)
        val analyticsPrimary = "${nameOptions.second}$ext"
        updateState(uiState.value.copy(
                selectedOptionIndex = selectedIndex,
                analyticsPrimaryEventName = analyticsPrimary
        ))
    }

    fun refreshUiState() {
        viewModelScope.launch {
            try {
                // Clearing first removes an error left by an earlier attempt before the retry
                // shows progress.
                clearError()
                showProgress(true)
                val step = ntbApplicationFlowNavigator.getCurrentStepSync()
                // c() suspends until the Single emits its value
                // coroutineScope rethrows a failed load into the catch below.
                val (items, tracker) = coroutineScope {
                    val optDef = async { applicationResourceProvider.getOptionItems(step = step).c() }
                    val trackDef = async { applicationResourceProvider.getProgressTracker(step).c() }
                    // A failed tracker result becomes null instead of throwing, so only a failed
                    // options load sends the refresh to the catch.
                    optDef.await() to trackDef.await().getOrNull()
                }
                
                // The three lists stay index-aligned with the items, and missing text becomes an
                // empty string so positions never shift.
                val titles = ArrayList<String>()
                val descriptions = ArrayList<String>()
                val extras = ArrayList<String>()
                for (item in items) {
                    titles.add(item.displayName.orEmpty())
                    descriptions.add(item.description.orEmpty())
                    extras.add(item.extras.orEmpty())
                }
                val options = applicationResourceProvider.getApplicantNameOptions(step)
                val first = options.first
                val second = options.second
                val names = applicationResourceProvider.getApplicantNames(step)
                screenName = names.first
                secondName = names.second
                // Without a tracker, both the step count and the current step fall back to 5.
                updateState(uiState.value.copy(
                    titles = titles,
                    descriptions = descriptions,
                    extras = extras,
                    screenName = screenName,
                    newScreenName = secondName,
                    analyticsButtonPrefix = first,
                    analyticsPrimaryEventName = second,
                    numberOfSteps = tracker?.totalSteps ?: 5,
                    currentStep = tracker?.step ?: 5,
                    trackerIconId = tracker?.icon
                ))
            } catch (t: Throwable) {
                Timber.e(t)
                showError(NtbOptionUiState.ErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                showProgress(false)
            }
        }
    }

    fun setJointType(hasJointAccount: Boolean, isEditFlow: Boolean) {
        viewModelScope.launch {
            try {
                clearError()
                showProgress(true)
                val step = ntbApplicationFlowNavigator.getCurrentStepSync()
                // Validation runs only on ARE_THEY_MAC_CUSTOMER when the user has a joint account
                // and is not editing; otherwise the code goes straight to the step history.
                if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER && hasJointAccount && !isEditFlow) {
                    applicationResourceProvider.validateJointApplicant(
                        step, null
                    ).c()
                }
                ntbApplicationFlowNavigator.getStepHistory().c()
            } catch (t: Throwable) {
                Timber.e(t)
                // Failures from either call are sorted by the error handler into not-eligible or
                // generic, and each gives its own error screen name.
                showError(
                    if (ntbServiceErrorHandlerImpl.isUserNotEligible(t)) NtbOptionUiState.ErrorStatus.NOT_ELIGIBLE_ERROR
                    else NtbOptionUiState.ErrorStatus.GENERIC_ERROR
                )
            } finally {
                showProgress(false)
            }
        }
    }

}
