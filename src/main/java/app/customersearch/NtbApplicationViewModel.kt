/*
 * Drives a multi-step application flow for the UI. It registers itself on the navigator and the
 * resource provider, subscribes to the navigator's step-history stream, and republishes each step
 * list on results as a success Resource, and failures as error Resources. Navigation goes through
 * performStep, which does nothing when the target is already the current step. The
 * second-applicant choices, the application id and the Compose overlay state are shared fields
 * that steps read and write. reset clears the encrypted store, the session and the repository,
 * while resetIfAdvanced clears the session and repository only once the flow is past its early
 * steps.
 */
package app.customersearch

import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.NtbApplicationFlowNavigatorImpl
import app.ntb.NtbRepository
import app.session.NtbSessionManager
import app.data.EncryptedRepository
import accounts2.AccountApi
import analytics2.Analytics
import app.util3.RxViewModel
import app.util3.Resource
import ntb.flow.JointApplicantFlowContract
import ui.util.addApplicationParams
import au.com.valrevan.banking.ntb.helper.NtbTxnHelper as ApplicationNtbTxnResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NtbApplicationViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val applicationResourceProvider: JointApplicantFlowContract,
    private val newToBankRepository: NtbRepository,
    private val ntbSessionManager: NtbSessionManager,
    private val encryptedRepository: EncryptedRepository,
    private val accountsRepository: AccountApi,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    var loading: Boolean = false

    var secondApplicantPending =false
    /**
     * There is one extra buffer slot and the oldest value is dropped on overflow, so tryEmit never
     * fails or suspends. Replay is zero, so a collector that subscribes late misses earlier
     * Resources.
     */
    private val resultSubject = MutableSharedFlow<Resource<List<ApplicationStep>>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val results: SharedFlow<Resource<List<ApplicationStep>>> = resultSubject.asSharedFlow()
    val overlayVisible = mutableStateOf(false)
    /**
     * Only showOverlay sets this to true, and setOverlay reads it, so backBySecondApplicant can
     * become true only after showOverlay has been called at least once.
     */
    var overlayRequested = mutableStateOf(false)
        private set

    var backBySecondApplicant = mutableStateOf(false)
        private set

    val overlayDetails: MutableState<OverlayDetails?> = mutableStateOf(null)
    var applicationId: String? = null
        private set
    /**
     * These defaults are restored by resetAndGetStep whenever the head of the step history is
     * HOW_TO_COMPLETE_SECOND_APPLICANT.
     */
    var completeTogetherSelected = true
        private set
    var existingMacSelected = false
        private set
    var jointApplicant: JointApplicantDetails? = null
    var submitResponse : NtbSubmitApplicationResponse? =null
    /** On-boarded: the New To Bank session exists, so its time-out closes the flow. */
    val isOnBoardingComplete: Boolean get() = ntbSessionManager.hasNtbSession()
    /** Whether the applicant declined the overdraft on the terms step (NtbTxnApplicationActivity sets it). */
    var overdraftDeclined: Boolean = false
    init {
        // the navigator and the resource provider keep a reference back to this view model
        ntbApplicationFlowNavigator as NtbApplicationFlowNavigatorImpl
        ntbApplicationFlowNavigator.ntbTxnViewModel = this
        applicationResourceProvider as ApplicationNtbTxnResourceProvider
        applicationResourceProvider.ntbTxnViewModel = this
        // Each emitted history list is handled by onStepsLoaded on uiScheduler; only onNext is
        // handled here.
        ntbApplicationFlowNavigator.getStepHistoryFlow()
            .observeOn(uiScheduler)
            .subscribeObservableWith(onNext = ::onStepsLoaded)
    }

    private fun emitError(it: Throwable) {
        resultSubject.tryEmit(Resource.error(it))
    }

    private fun emitApplicationError(it: Throwable) {
        resultSubject.tryEmit(Resource.error(it))
    }

    private fun onStepsLoaded(newState: List<ApplicationStep>) {
        // An empty history list makes first() throw NoSuchElementException.
        if (newState.first() == ApplicationStep.CREATE_APPLICATION) {
            // repository state is reset when the application is being created
            newToBankRepository.resetState()
        }
        // The success is emitted after any reset, so collectors see the repository already cleared
        // for CREATE_APPLICATION.
        resultSubject.tryEmit(Resource.success(newState))
    }

    /**
     * This reads the history once and yields its head, and resetAndGetStep clears the
     * second-applicant choices as a side effect.
     */
    fun observeStep(): Single<ApplicationStep> {
        return ntbApplicationFlowNavigator
            .getStepHistory()
            .observeOn(uiScheduler)
            .map(::resetAndGetStep)
    }

    private fun resetAndGetStep(step: List<ApplicationStep>): ApplicationStep {

        // reset the second applicant choices when returning to that step
        if (step.first() == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT) {
            completeTogetherSelected = true
            existingMacSelected = false
            jointApplicant = null
        }
        return step.first()

    }

    /**
     * @param step Step we want to navigate to
     */
    fun performStep(step: ApplicationStep): Completable {
        // If step equals the current step, the call completes at once without touching the
        // navigator; otherwise the path from getPathTo is discarded and only its completion or
        // error passes through.
        return if (step == ntbApplicationFlowNavigator.getCurrentStepSync()) {
            Completable.complete()
        } else {
            ntbApplicationFlowNavigator.getPathTo(step)
                .observeOn(uiScheduler)
                .ignoreElement()
        }
    }

    /**
     * Only failures reach results here, through emitError; a successful current-step value is
     * ignored.
     */
    fun subscribeStepErrors() {
        ntbApplicationFlowNavigator
            .getCurrentStep()
            .observeOn(uiScheduler)
            .subscribeSingleWith(analytics, onError = ::emitError)
    }

    fun setStepSelected(step: ApplicationStep, selected: Boolean) {
        if (step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT) {
            // The flag is inverted for this step:
            // setStepSelected(HOW_TO_COMPLETE_SECOND_APPLICANT, true) sets
            // completeTogetherSelected to false. Any other step writes existingMacSelected
            // directly.
            completeTogetherSelected = !selected
        } else {
            existingMacSelected = selected
        }
    }

    fun showOverlay(showOverLay: Boolean){
        overlayRequested.value = true
        // Called with default arguments, setOverlay also clears overlayDetails to null and sets
        // backBySecondApplicant to false.
        setOverlay(showOverLay)
    }

    fun startApplication(resumeApplication: NtbApplication?, hasInviteCode: Boolean) {
        // This is a no-op unless the flow is at APPLICATION_START.
        if (ntbApplicationFlowNavigator.getCurrentStepSync() == ApplicationStep.APPLICATION_START) {
            analytics.addApplicationParams()
            if (!hasInviteCode) {
                // With an invite code, applicationId keeps whatever value it already had, which
                // may be null.
                applicationId = resumeApplication?.id ?: UUID.randomUUID().toString()
            }
            // The id becomes an analytics default unless the resumed application is a one-click
            // transaction application; a null id is skipped.
            applicationId?.takeUnless { resumeApplication?.isOneClickTxnApplication == true }?.let {
                analytics.setDefaultParameter("application_id" to it)
            }

            resumeApplication?.applicationCategory?.let {
                analytics.setDefaultParameter("application_source" to it)
            }

            // reset if application is started
            newToBankRepository.resetState()
            // discardDraft runs only after the observeStep Single succeeds; an error from either
            // is published on results.
            observeStep()
                .ignoreElement()
                .andThen(newToBankRepository.discardDraft())
                .subscribeCompletableWith(analytics = analytics,
                    onError = ::emitApplicationError)
        }
    }

    fun setOverlay(showOverLay: Boolean, overlayDetails: OverlayDetails? = null, isBackBySecondApplicant: Boolean = false) {
        // Every call overwrites all three states. For example, setOverlay(true, details, true)
        // made before any showOverlay still leaves backBySecondApplicant false.
        overlayVisible.value = showOverLay
        this.overlayDetails.value = overlayDetails
        backBySecondApplicant.value = isBackBySecondApplicant && overlayRequested.value
    }

    /**
     * clears all user details from [EncryptedRepository],
     * session details from [NtbSessionManager] and [NtbRepository]
     */
    fun reset() {
        encryptedRepository.reset()
        ntbSessionManager.clearNtbSession()
        ntbSessionManager.clearNtbSession()
        newToBankRepository.resetState()
        newToBankRepository.clearCache()
    }

    fun getCurrentStep(): ApplicationStep {
        return ntbApplicationFlowNavigator.getCurrentStepSync()
    }

    fun setApplicantChoices(completeTogetherSelected: Boolean, existingMacSelected: Boolean) {
        this.completeTogetherSelected = completeTogetherSelected
        this.existingMacSelected = existingMacSelected
    }

    fun resetIfAdvanced(): Boolean {
        val step = ntbApplicationFlowNavigator.getCurrentStepSync()
        // Early steps return false and leave all state alone.
        return when (step) {
            ApplicationStep.UNKNOWN,
            ApplicationStep.NOT_FOUND,
            ApplicationStep.APPLICATION_START,
            ApplicationStep.PRODUCT_OFFER,
            ApplicationStep.CREATE_LOGIN -> false
            else -> {
                // Unlike reset, this leaves encryptedRepository untouched and returns true to
                // report that clearing happened.
                ntbSessionManager.clearNtbSession()
                ntbSessionManager.clearNtbSession()
                newToBankRepository.resetState()
                newToBankRepository.clearCache()
                true
            }
        }
    }
}
