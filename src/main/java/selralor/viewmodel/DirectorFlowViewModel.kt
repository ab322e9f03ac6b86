/*
 * Drives a director's pass through the new-to-bank application flow: the navigator holds the step
 * history and the repository holds local state. On construction the view model links itself into
 * the navigator and resource provider. It then republishes every step history the navigator emits
 * as a success on stepStream. Navigation and start failures reach the same stream as errors.
 * startSubmission writes directorId into local state, waits for the first history step and then
 * calls discardDraft, so directorId must be set before the chain subscribes.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import au.com.valrevan.banking.selralor.helper.ApplicationBosV2TxnResourceProvider
import au.com.valrevan.banking.selralor.navigator.BosV2DirectorFlowNavigatorImpl
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import app.util3.Resource
import app.util3.RxViewModel
import app.data.EncryptedRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ntb.flow.NtbFlowContract
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.APPLICATION_START
import app.ntb.flow.ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT
import app.ntb.flow.FlowController
import app.ntb.NtbRepository
import app.session.NtbSessionManager
import analytics2.Analytics
import javax.inject.Inject
import javax.inject.Named

class DirectorFlowViewModel @Inject constructor(
    @Named("director flow navigator")
    private val navigator: FlowController,
    private val resourceProvider: NtbFlowContract,
    private val repository: NtbRepository,
    private val sessionManager: NtbSessionManager,
    private val analytics: Analytics,
    private val encryptedRepository: EncryptedRepository,
    private val uiScheduler: Scheduler,
) : app.util3.BaseFlowViewModel() {

    /**
     * There is no replay and one extra slot that drops its oldest value, so tryEmit never fails. A
     * slow collector sees only the newest history, and values emitted while nobody collects are
     * lost.
     */
    private val _stepStream = MutableSharedFlow<Resource<List<ApplicationStep>>>(
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    val stepStream = _stepStream.asSharedFlow()

    var application: NtbApplication? = null

    var ready: Boolean = false

    private var submitSubscription: Disposable? = null

    var submitting: Boolean = false

    val loadingState = mutableStateOf(false)

    val resourceState = mutableStateOf<ApplicationResourceProvider.OverlayDetails?>(null)

    /**
     * Stays -1 until the host sets it. createLocalState copies whatever value it holds when the
     * repository invokes it, so an unset id writes the same -1 that resetLocalState writes.
     */
    var directorId: Int = -1

    var applicantSelected: Boolean = false
        private set

    var showSecondApplicant: Boolean = true
        private set

    private fun onApplicationsLoaded(it: List<ApplicationStep>) {
        _stepStream.tryEmit(Resource.success(it))
    }

    private fun emitError(it: Throwable) {
        _stepStream.tryEmit(Resource.error(it))
    }

    private fun emitStartError(it: Throwable) {
        _stepStream.tryEmit(Resource.error(it))
    }

    private fun resetLocalState(it: NtbLocalState): NtbLocalState {
        return it.copy(currentApplicantIndex = -1)
    }

    private fun clearSubscription() {
        submitSubscription = null
    }

    /**
     * Throws ClassCastException unless the SelraLor director navigator and resource provider are
     * injected.
     */
    init {
        (navigator as BosV2DirectorFlowNavigatorImpl).directorFlowViewModel = this
        (resourceProvider as ApplicationBosV2TxnResourceProvider).viewModel = this
        // Each history is moved onto uiScheduler and published unchanged as a success.
        navigator.getStepHistoryFlow().observeOn(uiScheduler).subscribeObservableWith(onNext = ::onApplicationsLoaded)
    }

    val currentStep get() = navigator.getCurrentStepSync()

    private fun clearRepository() {
        repository.clearCache()
    }

    /**
     * Deferral postpones the updateLocalState call until startSubmission's chain is subscribed,
     * rather than making it while the chain is assembled.
     */
    private fun deferSessionSetup(): Completable {
        return Completable.defer(::setupSession)
    }

    private fun setupSession(): Completable {
        return repository.updateLocalState(::createLocalState).ignoreElement()
    }

    // Stores the currently selected director in the local state.
    private fun createLocalState(state: NtbLocalState): NtbLocalState {
        return state.copy(currentApplicantIndex = directorId)
    }

    fun resetSession(): Boolean {
        sessionManager.clearNtbSession()
        sessionManager.logout()
        repository.resetState()
        repository.clearCache()
        return true
    }

    fun observeFirstStep(): Single<ApplicationStep> {
        // An empty history makes first() throw inside map, and subscribers receive that as an
        // error.
        return navigator.getStepHistory().observeOn(uiScheduler).map { it.first() }
    }

    /**
     * When step already equals the current step, the navigator is not asked for a path. Otherwise
     * the path's emitted value is discarded, so callers see only completion or an error.
     */
    fun navigateToStep(step: ApplicationStep): Completable {
        return when (step) {
            navigator.getCurrentStepSync() -> Completable.complete()
            else -> navigator
                .getPathTo(step)
                .observeOn(uiScheduler)
                .ignoreElement()
        }
    }

    fun observeErrors() {
        navigator.getCurrentStep().observeOn(uiScheduler).subscribeSingleWith(analytics, onError = ::emitError)
    }

    fun resetApplication() {
        repository
            .updateLocalState(::resetLocalState)
            .ignoreElement()
            .subscribeCompletableWith(analytics)
    }

    fun updateApplicantSelection(step: ApplicationStep, selected: Boolean) {
        // The second-applicant step stores the inverse. For example, selected = true gives
        // showSecondApplicant = false, so isHandOverFlow() returns false. Any other step stores
        // selected as given in applicantSelected.
        if (step == HOW_TO_COMPLETE_SECOND_APPLICANT) showSecondApplicant = !selected
        else applicantSelected = selected
    }

    fun resetFlow() {
        encryptedRepository.reset()
        sessionManager.logout()
        sessionManager.clearNtbSession()
        repository.resetState()
        // The Single's value is unused. Subscribing it lets doFinally clear the cache once the
        // read succeeds, fails or is disposed, which happens after resetState has run.
        repository
            .getLocalState()
            .observeOn(uiScheduler)
            .doFinally(::clearRepository)
            .subscribeSingleWith(analytics)
    }

    /** Whether the director was opened to resume an earlier director flow. */
    var resumeFlow: Boolean = false

    /** Set when the director already has an application of their own. */
    var hasExistingApplication: Boolean = false

    /** Shown over the current step: the hand-over overlay. */
    val showOverlay = mutableStateOf(false)

    /** The director completes the application together with the primary applicant. */
    fun isHandOverFlow(): Boolean = showSecondApplicant

    /** The director is an existing customer, found by the customer check. */
    fun isSecondaryApplicantFlow(): Boolean = applicantSelected

    /** Session time-outs concern the director flow only while a new-to-bank session is open. */
    fun isSessionActive(): Boolean = sessionManager.hasNtbSession()

    fun startSubmission() {
        // Enum constants are singletons, so this identity check matches equality. A non-null
        // submitSubscription means a start is already in flight.
        if (navigator.getCurrentStepSync() !== APPLICATION_START) return
        if (submitSubscription != null) return
        // The order is fixed: local state gets the director index, the first step is awaited, then
        // discardDraft runs. doFinally nulls the subscription, so the flow can be started again
        // after either success or failure.
        submitSubscription = deferSessionSetup()
            .andThen(observeFirstStep())
            .ignoreElement()
            .andThen(repository.discardDraft())
            .doFinally(::clearSubscription)
            .subscribeCompletableWith(analytics, onError = ::emitStartError)
    }
}
