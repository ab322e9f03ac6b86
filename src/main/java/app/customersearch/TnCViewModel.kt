/*
 * Loads and holds the UI state for the INTRO_STEP4 screen. Building the view model runs initIntro.
 * It loads the repository's local state and this step's progress tracker together, then folds
 * screen names, analytics names, step counts and joint applicant flags into one TnCUiState. Every
 * change goes through setState, which replaces the whole value with a modified copy. After
 * loading, a stored resume step that points at this step is cleared, and any failure is logged and
 * shown as an error.
 */
package app.customersearch

import app.zalneVel.TnCUiState
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import ntb.flow.JointApplicantFlowContract
import app.util3.RxViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.ntb.model.NtbLocalState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import javax.inject.Inject

class TnCViewModel @Inject constructor(private val newToBankRepository: NtbRepository
                                       ,private val applicationResourceProvider: JointApplicantFlowContract
) : RxViewModel() {

    companion object

    /**
     * Compose snapshot state, so composables that read state recompose when setState stores a new
     * value.
     */
    private val uiState = mutableStateOf(TnCUiState())
    val state: TnCUiState
        get() = uiState.value

    private fun resetState() = setState { copy(showError = false) }
    /**
     * Applies the copy lambda to the current value and stores the result, so each update starts
     * from the latest state.
     */
    private fun setState(u: TnCUiState.() -> TnCUiState) {
        uiState.value = uiState.value.u()
    }

    private fun showError() = setState { copy(showProgressbar = false, showError = true) }


    /**
     * Loading starts as soon as the view model is built; initIntro is public and clears the error
     * flag first, so it can be called again.
     */
    init{
        initIntro()
    }


    fun initIntro() {
        viewModelScope.launch {
            try {
                resetState()
                setState { copy(showProgressbar = true) }
                // Both loads start before either is awaited, so they run concurrently. A failure
                // in either is rethrown by coroutineScope, so it reaches the catch and shows the
                // error.
                val (localStateVal, trackerInfoVal) = coroutineScope {
                    val localState = async {newToBankRepository.getLocalState().await() }
                    val trackerInfo = async { applicationResourceProvider.getProgressTracker(
                        ApplicationStep.INTRO_STEP4
                    ).await().getOrNull() }

                    localState.await() to trackerInfo.await()
                }

                // When the button prefix is null, the screen prefix is used instead, with
                // underscores removed, so "ntb_" becomes "ntb".
                val (analyticsButtonPrefix, analyticsPrimaryEventName) = applicationResourceProvider.getApplicantNameOptions(ApplicationStep.INTRO_STEP4)
                val (applicantType, newApplicantType) = applicationResourceProvider.getApplicantNames(ApplicationStep.INTRO_STEP4)
                // One-click transaction flows use the "txn_" prefix, so an applicantType of
                // "joint" gives a screenName of "txn_joint".
                val screenPrefix = if (localStateVal.isOneClickTxn) "txn_" else "ntb_"
                val screenName = screenPrefix + applicantType

                // True only for a non-primary applicant in a new joint application that is
                // completed together.
                val isCompleteTogetherApplicant = !localStateVal.isPrimaryApplicant && localStateVal.jointType == NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER

                // Marks the case where the customer already has an existing joint account.
                val isExistingJointAccount = localStateVal.jointType == NtbLocalState.JointType.JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY

                setState {
                    copy(
                        showProgressbar = false,
                        // Without tracker info, show step 5 of 5
                        numberOfSteps = trackerInfoVal?.totalSteps
                            ?: 5,
                        currentStep = trackerInfoVal?.step
                            ?: 5,
                        analyticsButtonPrefix = (analyticsButtonPrefix?: screenPrefix).replace("_",""),
                        analyticsPrimaryEventName = analyticsPrimaryEventName,
                        seeMoreRequired = true,
                        buttonEnabled = false,
                        trackerIconId = trackerInfoVal?.icon,
                        hasCompleteTogetherApplicant = isCompleteTogetherApplicant,
                        newScreenName = newApplicantType,
                        screenName = screenName,
                        isResumeFromTnC = localStateVal.resumeStepId == ApplicationStep.INTRO_STEP4.stepId,
                        isJointAccountSelected = isExistingJointAccount
                    )
                }

                // Reads the state just set; the stored resume step is cleared so it no longer
                // points at this step.
                if (state.isResumeFromTnC) {
                    newToBankRepository.updateLocalState { it.copy(resumeStepId = null) }.await()
                }
            } catch (e: Throwable) {
                // A failure in either load or in the local state update ends here, which hides the
                // progress bar and shows the error.
                Timber.e(e)
                showError()
            }
        }
    }

    /**
     * Resets only the complete-together flag and keeps every other field.
     */
    fun clearState() {
        setState { copy(hasCompleteTogetherApplicant = false) }
    }

    /**
     * Enabling the button clears seeMoreRequired and disabling it sets the flag, so the two values
     * always stay opposite.
     */
    fun setButtonEnabled(buttonEnabled: Boolean) {
        setState { copy(buttonEnabled = buttonEnabled, seeMoreRequired = !buttonEnabled) }
    }
}
