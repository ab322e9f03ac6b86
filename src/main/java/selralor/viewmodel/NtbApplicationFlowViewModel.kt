/*
 * Hosts the business new-to-bank application flow: the navigator owns the step history and the
 * repository owns the local state. On construction the view model links itself into the concrete
 * navigator and resource provider. It republishes every step history on stepStream, and
 * navigationEvents derives the step to show from that stream. startApplication fixes the
 * application id and the analytics defaults and resets repository state. It then sets up the
 * session, awaits the first step and calls discardDraft. resetIfPastStart, resetFlow and
 * resetApplication each clear a different amount of session and repository state.
 */
package selralor.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import au.com.valrevan.banking.selralor.helper.ApplicationBosV2TxnResourceProvider
import au.com.valrevan.banking.selralor.navigator.BosV2ApplicationFlowNavigatorImpl
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import app.util3.Resource
import app.util3.RxViewModel
import app.data.EncryptedRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import ntb.flow.NtbFlowContract
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.APPLICATION_START
import app.ntb.flow.ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH
import app.ntb.flow.ApplicationStep.CREATE_APPLICATION
import app.ntb.flow.ApplicationStep.CREATE_LOGIN
import app.ntb.flow.ApplicationStep.INTRO_STEP1
import app.ntb.flow.ApplicationStep.NOT_FOUND
import app.ntb.flow.ApplicationStep.PRODUCT_OFFER
import app.ntb.flow.ApplicationStep.UNKNOWN
import app.ntb.flow.FlowController
import app.ntb.NtbRepository
import app.session.NtbSessionManager
import analytics2.Analytics
import ui.util.addApplicationParams
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class NtbApplicationFlowViewModel @Inject constructor(
    private val navigator: FlowController,
    private val resourceProvider: NtbFlowContract,
    private val repository: NtbRepository,
    private val sessionManager: NtbSessionManager,
    private val encryptedRepository: EncryptedRepository,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    @Named("application_id_subject")
    private val applicationIdSubject: BehaviorSubject<String?>,
) : app.util3.BaseFlowViewModel() {

    /**
     * There is no replay and one extra slot that drops its oldest value, so tryEmit never fails.
     * Values emitted while no collector is active are lost.
     */
    private val _stepStream = MutableSharedFlow<Resource<List<ApplicationStep>>>(
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    val stepStream = _stepStream.asSharedFlow()

    var submitResponse: NtbSubmitApplicationResponse? = null

    var application: NtbApplication? = null

    var stepCompleted: Boolean = false

    var processing by mutableStateOf(false)

    var proceeding: Boolean = false

    var loading by mutableStateOf(false)

    var completed: Boolean = false

    var resumeToken: String? = null

    /**
     * Only startApplication writes this value: a resumed application's id, or otherwise a random
     * UUID. When an invite code was given it keeps its previous value, which is null on a new
     * instance.
     */
    override var applicationId: String? = null
        private set

    /** Set by the host when a director's flow returns done; the directors hub continues on it. */
    var directorFlowCompleted by mutableStateOf(false)

    /** Set by the host when a shareholder's flow returns done; the shareholders hub continues on it. */
    var shareholderFlowCompleted by mutableStateOf(false)

    /** True when the host was opened with an application to resume. */
    var isExistingApplication: Boolean = false

    /** The step each loaded history ends with (the navigator's current step), which the host navigates to. */
    val navigationEvents: Flow<ApplicationStep> = stepStream.mapNotNull { it.data?.lastOrNull() }

    private var submitSubscription: Disposable? = null

    private fun onApplicationsLoaded(it: List<ApplicationStep>) {
        // A history that starts at CREATE_APPLICATION clears repository state before it is
        // published. An empty list makes first() throw NoSuchElementException.
        if (it.first() == CREATE_APPLICATION) repository.resetState()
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

    private fun withDirectorId(directorId: Int, it: NtbLocalState): NtbLocalState {
        return it.copy(currentApplicantIndex = directorId)
    }

    /**
     * Throws ClassCastException unless the concrete SelraLor navigator and resource provider are
     * injected. Both keep a reference back to this view model.
     */
    init {
        (navigator as BosV2ApplicationFlowNavigatorImpl).bosV2ViewModel = this
        (resourceProvider as ApplicationBosV2TxnResourceProvider).viewModel = this
        navigator.getStepHistoryFlow().observeOn(uiScheduler).subscribeObservableWith(onNext = ::onApplicationsLoaded)
    }

    val currentStep get() = navigator.getCurrentStepSync()

    private fun deferSessionSetup(): Completable {
        // Deferral makes the subject's value be read at subscription time, not when
        // startApplication assembles the chain.
        return Completable.defer { setupSessionIfNeeded() }
    }

    // A fresh local state is only created when no application id has been supplied.
    private fun setupSessionIfNeeded(): Completable {
        // BehaviorSubject.value is null both before any emission and after a null emission. In
        // either case the repository builds a new local state.
        return applicationIdSubject.value
            ?.let { Completable.complete() }
            ?: repository.updateLocalState(::createLocalState).ignoreElement()
    }

    private fun createLocalState(state: NtbLocalState): NtbLocalState {
        // The second argument is true only when the session token's product id equals the same
        // product code that is passed last. A missing token gives false.
        val details = sessionManager.getNtbToken()
        return NtbLocalState.createNtbLocalState(
            null,
            details?.productId == "BS001MBLBSA001",
            "ntb_bsa",
            false,
            "BS001MBLBSA001",
        )
    }

    private fun clearRepository() {
        repository.clearCache()
    }

    fun resetIfPastStart(): Boolean {
        // The listed early steps return false and clear nothing. Any other step, for example
        // CREATE_APPLICATION, clears the session, state and cache and returns true.
        return when (navigator.getCurrentStepSync()) {
            UNKNOWN,
            NOT_FOUND,
            APPLICATION_START,
            PRODUCT_OFFER,
            BUSINESS_ENTITY_NAME_SEARCH,
            INTRO_STEP1,
            CREATE_LOGIN,
            -> false
            else -> {
                sessionManager.clearNtbSession()
                sessionManager.logout()
                repository.resetState()
                repository.clearCache()
                true
            }
        }
    }

    fun observeFirstStep(): Single<ApplicationStep> {
        // An empty history makes first() throw inside map, and subscribers receive that as an
        // error.
        return navigator.getStepHistory().observeOn(uiScheduler).map { it.first() }
    }

    /** The step back: the navigator drops the current step and the one beneath becomes current. */
    fun goBack(): Single<ApplicationStep> = navigator.getCurrentStep().observeOn(uiScheduler)

    /** Session time-outs concern the host only while a new-to-bank session is open. */
    fun isSessionTimeoutEnabled(): Boolean = sessionManager.hasNtbSession()

    /** Drops the cached application data, so the directors hub reads the directors afresh. */
    fun refreshDirectors() {
        repository.clearCache()
    }

    /** Whether the application's business is a private company, from the local state. */
    fun isPrivateCompany(): Single<Boolean> = repository.getLocalState().map { it.isPrivateCompany }

    fun navigateToStep(step: ApplicationStep): Completable {
        return when (step) {
            // A step equal to the current one completes at once without asking the navigator for a
            // path. For any other step only completion or an error reaches the caller.
            navigator.getCurrentStepSync() -> Completable.complete()
            else -> navigator
                .getPathTo(step)
                .observeOn(uiScheduler)
                .ignoreElement()
        }
    }

    fun observeErrors() {
        // Only failures are handled here, each forwarded to stepStream as an error. The step value
        // itself is not used.
        navigator.getCurrentStep().observeOn(uiScheduler).subscribeSingleWith(analytics, onError = ::emitError)
    }

    fun resetApplication() {
        repository
            .updateLocalState(::resetLocalState)
            .ignoreElement()
            .subscribeCompletableWith(analytics)
    }

    fun setDirectorId(directorId: Int) {
        // The update is subscribed here, so callers get no completion signal for the stored index.
        repository.updateLocalState { withDirectorId(directorId, it) }.ignoreElement().subscribeCompletableWith(analytics)
    }

    fun resetFlow() {
        encryptedRepository.reset()
        sessionManager.logout()
        sessionManager.clearNtbSession()
        repository.resetState()
        // The Single's value is unused. Subscribing it lets doFinally clear the cache once the
        // read succeeds, fails or is disposed.
        repository
            .getLocalState()
            .observeOn(uiScheduler)
            .doFinally(::clearRepository)
            .subscribeSingleWith(analytics)
    }

    fun startApplication(
        resumeApplication: NtbApplication?,
        hasInviteCode: Boolean,
    ) {
        // Starts only from APPLICATION_START and only while submitSubscription is null. This class
        // never sets submitSubscription back to null, so after the first start on an instance,
        // later calls return here.
        if (navigator.getCurrentStepSync() !== APPLICATION_START) return
        if (submitSubscription != null) return
        analytics.addApplicationParams()
        // With an invite code, applicationId keeps its current value. On a fresh instance it
        // therefore stays null, and no application_id default is set.
        if (!hasInviteCode) {
            applicationId = resumeApplication?.id ?: UUID.randomUUID().toString()
        }
        applicationId?.let { analytics.setDefaultParameter("application_id" to it) }
        // application_source is set only when a resumed application carries a category.
        resumeApplication
            ?.applicationCategory
            ?.also { analytics.setDefaultParameter("application_source" to it) }
        // resetState runs before the chain is subscribed, so any session setup inside the chain
        // follows the reset.
        repository.resetState()
        // The order matches the director flow: session setup, then the first step, then
        // discardDraft. Errors reach stepStream as Resource.error.
        submitSubscription = deferSessionSetup()
            .andThen(observeFirstStep())
            .ignoreElement()
            .andThen(repository.discardDraft())
            .subscribeCompletableWith(analytics, onError = ::emitStartError)
    }
}
