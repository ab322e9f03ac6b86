/*
 * Drives a one-click transaction application flow: it registers itself with the flow controller
 * and the step resource provider, republishes the controller's step history as Resource values on
 * steps, and keeps per-step selection flags that the screens read and write. Submission runs only
 * from APPLICATION_START. It first seeds or loads the repository's local state from the
 * application id, then either jumps to the success step or reloads the current step. Joint-account
 * detection runs on the ACCOUNT_TYPE step and caches its answer in hasJointAccount. Errors from
 * submission and from step observation are emitted on steps as Resource.error rather than thrown.
 */
package app.customersearch

import accounts2.AccountApi
import analytics2.Analytics
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import ntb.flow.JointApplicantFlowContract
import app.ntb.flow.OneClickTxnApplicationNavigator
import app.offset.OffsetApi
import app.util3.Resource
import app.util3.RxViewModel
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbStepResourceProvider
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus
import fu.u_2
import Gu.a_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger2
import app.core.ApiException2 as ApiException
import tracking.AnalyticsHelper
import ui.util.addApplicationParams
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Completable
import io.reactivex.Single

class ApplicationFlowViewModel @Inject constructor(
    private val flowNavigator: FlowController,
    private val resourceProvider: JointApplicantFlowContract,
    private val newToBankRepository: NtbRepository,
    private val offsetRepository: OffsetApi,
    private val accountsRepository: AccountApi,
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>
) : RxViewModel() {

    /**
     * Set by setStepSelection for every step except HOW_TO_COMPLETE_SECOND_APPLICANT, and by
     * setHasExistingApplication; cleared when loadCurrentStep lands on one of the two
     * joint-applicant question steps.
     */
    var optionSelected: Boolean = false
        private set
    var jointApplicant: JointApplicantDetails? = null
    /**
     * Null means not yet known: ensureJointAccountFlag fetches only while it is null, and resets
     * it to null on failure so a later call can try again.
     */
    var hasJointAccount: Boolean? = null
        private set
    var hasSelectedOption: Boolean = false
    var flowResumed: Boolean = false
    var submitResponse: NtbSubmitApplicationResponse? = null
    private var application: NtbApplication? = null
    /**
     * Starts true; a selection on HOW_TO_COMPLETE_SECOND_APPLICANT sets it to the opposite of that
     * selection, and loadCurrentStep sets it back to true.
     */
    var showFirstStep: Boolean = true
        private set

    // region history stack
    private val stepsSubject: MutableSharedFlow<Resource<List<ApplicationStep>>> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With extraBufferCapacity 1 and DROP_OLDEST, tryEmit never fails: a slow collector loses the
     * older value and keeps the newest, and since there is no replay, a collector that starts late
     * sees only later emissions.
     */
    val steps: SharedFlow<Resource<List<ApplicationStep>>> = stepsSubject.asSharedFlow()
    // endregion

    // region overlay
    private val _overlayVisible: MutableState<Boolean> = mutableStateOf(false)
    val overlayVisible: MutableState<Boolean> = _overlayVisible
    private val _overlayDetails = mutableStateOf<ApplicationResourceProvider.OverlayDetails?>(null)
    val overlayDetails: MutableState<ApplicationResourceProvider.OverlayDetails?> = _overlayDetails
    // endregion

    init {
        (flowNavigator as OneClickTxnApplicationNavigator).oneClickTxnViewModel = this
        (resourceProvider as NtbStepResourceProvider).oneClickTxnViewModel = this
        // Every step-history list from the controller is handled on uiScheduler by publishSteps
        // for as long as this subscription lives.
        val stream = flowNavigator.getStepHistoryFlow().observeOn(uiScheduler)
        stream.subscribeObservableWith(onNext = ::publishSteps)
    }

    //region history stack

    private fun publishSteps(steps: List<ApplicationStep>) {
        // When CREATE_APPLICATION is at the top of the history, the repository state is wiped
        // before the list is published; first() needs a non-empty list and throws
        // NoSuchElementException otherwise.
        if (steps.first() == ApplicationStep.CREATE_APPLICATION) newToBankRepository.resetState()
        stepsSubject.tryEmit(Resource.success(steps))
    }

    //endregion history stack

    //region overlay
    fun showOverlay(
        showOverLay: Boolean,
        overlayDetails: ApplicationResourceProvider.OverlayDetails? = null
    ) {
        // Both values are always written together, so hiding with the default argument also clears
        // any earlier details.
        this._overlayVisible.value = showOverLay
        this._overlayDetails.value = overlayDetails
    }
    //endregion overlay

    //region joint account detection
    private fun loadJointHolders(it: NtbLocalState): Single<Boolean> {
        // A missing productId is thrown here, inside flatMap, so it reaches ensureJointAccountFlag
        // as an error signal and ends in onJointFetchError just like a failed request.
        val productId = it.productId
            ?: throw ApiException("Application productId cannot be null")
        return offsetRepository.getJointAccountHoldersV2(null, productId)
            .doOnError(::onJointHoldersError)
            .map(::hasAccountHolders)
    }

    private fun onJointHoldersError(error: Throwable) {
        // Only tracks the error against the current step's screen; the error itself still flows on
        // to onJointFetchError.
        AnalyticsHelper.trackError(
            analytics,
            resourceProvider.getScreenAnalytics(currentStep(), "error_account_holder")
        )
    }

    private fun hasAccountHolders(accountHolderList: List<*>): Boolean {
        // Any holder at all, for example a list of one, marks the product as joint; an empty list
        // means not joint.
        return accountHolderList.isNotEmpty()
    }

    fun ensureJointAccountFlag(): Completable {
        // Fetches only while the flag is unknown and the user is on ACCOUNT_TYPE; in every other
        // case it completes at once, so repeated calls do no work.
        return if (hasJointAccount == null && currentStep() == ApplicationStep.ACCOUNT_TYPE) {
            newToBankRepository.getLocalState()
                .flatMap(::loadJointHolders)
                .flatMapCompletable(::storeJointAccountFlag)
                .onErrorResumeNext(::onJointFetchError)
        } else Completable.complete()
    }

    private fun storeJointAccountFlag(hasJointAccount: Boolean): Completable {
        this.hasJointAccount = hasJointAccount
        return Completable.complete()
    }

    private fun onJointFetchError(it: Throwable): Completable {
        Logger2.logError(it, "Failed to fetch joint account holders")
        // Swallows the failure: the Completable still completes and the flag goes back to unknown.
        hasJointAccount = null
        return Completable.complete()
    }
    //endregion joint account detection

    //region application handling
    private fun checkApplication(applicationId: String?): Completable = Completable.defer {
        // Deferred so the repository call is made only when the submission chain is subscribed,
        // not when it is built.
        loadApplicationState(applicationId)
    }

    private fun loadApplicationState(id: String?): Completable = when (id) {
        // No id means a fresh application: the local state is replaced by defaultLocalState, which
        // ignores the current state it is given.
        null -> newToBankRepository.updateLocalState(::defaultLocalState).ignoreElement()
        else -> newToBankRepository.getApplication(id)
            .flatMap(::resolveApplication)
            .ignoreElement()
    }

    private fun defaultLocalState(it: NtbLocalState): NtbLocalState {
        return NtbLocalState.createNtbLocalState(
            null,
            false,
            "one_click_txn",
            true,
            "TX001MBLPLT001"
        )
    }

    private fun resolveApplication(application: NtbApplication): Single<NtbLocalState> {
        return newToBankRepository.updateLocalState { buildLocalState(application, it) }
    }

    private fun buildLocalState(
        application: NtbApplication,
        it: NtbLocalState
    ): NtbLocalState {
        // Stores the fetched application in local state; a null defaultApplicationType falls back
        // to "ntb_txn", so such an application is stored as ntb_txn with its own productId.
        return NtbLocalState.createNtbLocalState(
            application,
            true,
            application.defaultApplicationType ?: "ntb_txn",
            true,
            application.productId
        )
    }

    fun setApplication(application: NtbApplication?) {
        this.application = application
    }
    //endregion application handling

    //region submission helpers
    fun submitApplication() {
        // Any current step other than APPLICATION_START makes this call do nothing.
        if (flowNavigator.getCurrentStepSync() == ApplicationStep.APPLICATION_START) {
            analytics.addApplicationParams()
            val applicationId = applicationIdSubject.A1()
            // The local state is prepared first and only then is submitIfActive built, so it reads
            // submitResponse at that moment rather than when submitApplication was called; an
            // error in either part ends in onSubmitError.
            val chain = checkApplication(applicationId)
                .andThen(Completable.defer { submitIfActive() })
            chain.subscribeCompletableWith(
                analytics,
                onError = { error -> onSubmitError(error) }
            )
        }
    }

    private fun submitIfActive(): Completable = when (submitResponse?.status) {
        // An ACTIVE response skips straight to APPLICATION_SUCCESS; a null response or any other
        // status reloads the current step instead.
        SubmitStatus.ACTIVE -> moveToStep(ApplicationStep.APPLICATION_SUCCESS)
        else -> loadCurrentStep().ignoreElement()
    }

    private fun onSubmitError(error: Throwable) {
        // Failures reach the screen through the same steps stream that carries normal histories.
        stepsSubject.tryEmit(Resource.error(error))
    }
    //endregion submission helpers

    //region state helpers
    fun clearSteps() {
        newToBankRepository.resetState()
        newToBankRepository.clearCache()
    }

    fun observeSteps() {
        // Subscribes with an error handler only, and that handler emits any failure on steps.
        val stream = flowNavigator.getCurrentStep().observeOn(uiScheduler)
        stream.subscribeSingleWith(
            analytics,
            onError = { error -> onStepsError(error) }
        )
    }

    fun setStepSelection(step: ApplicationStep, selected: Boolean) {
        // For HOW_TO_COMPLETE_SECOND_APPLICANT the selection decides which view shows: selected
        // true gives showFirstStep false. Every other step records the selection in
        // optionSelected.
        if (step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT) {
            showFirstStep = !selected
        } else {
            optionSelected = selected
        }
    }

    /**
     * Read synchronously from the controller; it gates submission and joint-account detection and
     * tags error analytics.
     */
    fun currentStep(): ApplicationStep = flowNavigator.getCurrentStepSync()

    /** The other applicant already has an application (the customer search's error): recorded as the option chosen. */
    fun setHasExistingApplication(hasExisting: Boolean) {
        optionSelected = hasExisting
    }

    fun loadCurrentStep(): Single<ApplicationStep> {
        val flow = flowNavigator.getStepHistory().observeOn(uiScheduler)
        return flow
            .map(::onStepsLoaded)
    }

    private fun onStepsLoaded(it: List<ApplicationStep>): ApplicationStep {
        // Landing on either joint-applicant question clears all four selection fields, so that
        // question starts unanswered; other steps leave them as they are. The history's first
        // entry is taken as the current step.
        if (it.first() == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ||
            it.first() == ApplicationStep.DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT
        ) {
            this.showFirstStep = true
            this.optionSelected = false
            this.hasSelectedOption = false
            this.jointApplicant = null
        }
        return it.first()
    }

    private fun onStepsError(it: Throwable) {
        stepsSubject.tryEmit(Resource.error(it))
    }

    fun moveToStep(
        step: ApplicationStep
    ): Completable = if (step == flowNavigator.getCurrentStepSync()) {
        Completable.complete()
    } else {
        flowNavigator.getPathTo(step).observeOn(uiScheduler).ignoreElement()
    }
    //endregion state helpers
}
