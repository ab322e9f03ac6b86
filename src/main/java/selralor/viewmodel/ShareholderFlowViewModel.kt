/*
 * Drives the shareholder part of the application flow. It combines a flow controller, repository
 * local state and session teardown. When built, it registers itself on the concrete navigator and
 * helper and starts listening to the navigator's step history. Each history list is published
 * through a shared flow as a success Resource. Start-up failures and current-step failures go into
 * the same flow as error Resources. startApplicationFlow does three things in order: it stores the
 * current step index in local state, waits for the step history and then discards the draft.
 */
package selralor.viewmodel

import Ju.D0
import analytics2.Analytics
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.session.NtbSessionManager
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import app.util3.Resource
import app.util3.RxViewModel
import app.ntb.businessflow.BusinessApplicationHelper
import bos.v2.flow.ShareholderFlowNavigatorImpl
import fu.Scheduler
import javax.inject.Inject
import javax.inject.Named
import k0.mutableStateOf
import ntb.flow.NtbFlowContract
import zw.MutableSharedFlow
import androidx.compose.runtime.MutableState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ShareholderFlowViewModel @Inject constructor(
    @param:Named("shareholder flow navigator") private val shareholderFlowNavigator: FlowController,
    private val applicationResourceProvider: NtbFlowContract,
    private val newToBankRepository: NtbRepository,
    private val ntbSessionManager: NtbSessionManager,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler
) : app.util3.BaseFlowViewModel() {

    private var application: NtbApplication? = null

    /**
     * Only set and read through its accessors; nothing in this class acts on it.
     */
    private var isFlowActive: Boolean = false

    /**
     * Non-null while a start chain is running. This stops a second start until the first one ends.
     */
    private var flowSubscription: Disposable? = null

    /**
     * Replay is zero, so emissions made with no collector are lost. The one-slot buffer that drops
     * the oldest item means tryEmit never fails, and a slow collector sees only the newest item.
     */
    private val internalSteps =
        MutableSharedFlow<Resource<List<ApplicationStep>>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    private val steps: SharedFlow<Resource<List<ApplicationStep>>> = internalSteps.asSharedFlow()

    /**
     * -1 is the starting value, the same value resetLocalState writes to local state.
     */
    private var currentStepIndex = -1

    private val loading = mutableStateOf(false)
    private val resourceState = mutableStateOf<OverlayDetails?>(null)

    /**
     * The injected navigator and helper must be these concrete classes, or the casts throw. Both
     * then keep a reference back to this view model.
     */
    init {
        (shareholderFlowNavigator as ShareholderFlowNavigatorImpl).shareholderFlowViewmodel = this
        (applicationResourceProvider as BusinessApplicationHelper).viewModel = this

        (shareholderFlowNavigator as ShareholderFlowNavigatorImpl)
            .getStepHistoryFlow()
            .observeOn(uiScheduler)
            .subscribeObservableWith(
                onNext = ::pushSteps
            )
    }

    fun setApplication(application: NtbApplication?) {
        this.application = application
    }

    fun setFlowActive(value: Boolean) {
        isFlowActive = value
    }

    fun setCurrentStepIndex(index: Int) {
        currentStepIndex = index
    }

    /**
     * Completes at once if the navigator is already on the step. Otherwise it waits for the
     * navigator's path to the step and drops the result.
     */
    fun completeStep(step: ApplicationStep): Completable {
        return if (step == shareholderFlowNavigator.getCurrentStepSync()) {
            Completable.complete()
        } else {
            shareholderFlowNavigator
                .getPathTo(step)
                .observeOn(uiScheduler)
                .ignoreElement()
        }
    }

    /**
     * Only errors are routed here, and they surface to step collectors as error Resources.
     */
    fun subscribeToSteps() {
        shareholderFlowNavigator
            .getCurrentStep()
            .observeOn(uiScheduler)
            .subscribeSingleWith(
                analytics,
                onError = ::handleStepError
            )
    }

    private fun handleStepError(it: Throwable) {
        internalSteps.tryEmit(Resource.error(it))
    }

    fun resetLocalState() {
        // Clears the stored shareholder index back to -1.
        newToBankRepository.updateLocalState { ntbLocalState ->
            ntbLocalState.copy(currentShareholderIndex = -1)
        }.ignoreElement()
            .subscribeCompletableWith()
    }

    fun startApplicationFlow() {
        // The flow can only be started from the first step; any other step makes this a no-op.
        if (shareholderFlowNavigator.getCurrentStepSync() != ApplicationStep.APPLICATION_START) {
            return
        }
        if (flowSubscription == null) {
            flowSubscription =
                deferLocalStateUpdate()
                    .andThen(observeFirstStep())
                    .ignoreElement()
                    .andThen(newToBankRepository.discardDraft())
                    .doFinally { flowSubscription = null }
                    .subscribeCompletableWith(
                        onError = ::handleFlowError,
                        analytics = analytics
                    )
        }
    }

    private fun handleFlowError(it: Throwable) {
        internalSteps.tryEmit(Resource.error(it))
    }

    private fun deferLocalStateUpdate(): Completable {
        // Deferring means the repository call and the read of currentStepIndex happen at
        // subscription time, not when the chain is built.
        return Completable.defer {
            newToBankRepository.updateLocalState { ntbLocalState ->
                ntbLocalState.copy(currentShareholderIndex = currentStepIndex)
            }.ignoreElement()
        }
    }

    /**
     * Results arrive on the UI scheduler. startApplicationFlow uses this only to know the history
     * has loaded and drops the step.
     */
    fun observeFirstStep(): Single<ApplicationStep> {
        return shareholderFlowNavigator
            .getStepHistory()
            .observeOn(uiScheduler)
            .map { it.D0() }
    }

    /**
     * Tears down in order: session, logout, repository state, then cache. It always returns true.
     */
    fun closeSession(): Boolean {
        ntbSessionManager.clearNtbSession()
        ntbSessionManager.logout()
        newToBankRepository.resetState()
        newToBankRepository.clearCache()
        return true
    }

    private fun pushSteps(list: List<ApplicationStep>) {
        internalSteps.tryEmit(Resource.success(list))
    }

    // ViewModel-owned state management
    val currentApplication: NtbApplication? get() = application

    fun isFlowActive(): Boolean = isFlowActive

    fun getCurrentStepSync(): ApplicationStep = shareholderFlowNavigator.getCurrentStepSync()

    fun getSteps(): SharedFlow<Resource<List<ApplicationStep>>> = steps

    fun getResourceState(): MutableState<OverlayDetails?> = resourceState

    fun getCurrentStepIndex(): Int = currentStepIndex
    fun getLoadingState(): MutableState<Boolean> = loading
}
