/*
 * Drives navigation through an application flow centred on a joint second applicant, keeping a
 * stack of visited step wrappers and working out later steps from a declarative tree of
 * conditional sequences. Callers ask for the current step, a path to a target step, or the next
 * batch of history. Each request first reloads the application and local state from the repository
 * on the IO scheduler, then walks mainFlow from the top of the stack and pushes what it finds.
 * Branch conditions read the view model, local state and occupation codes, so
 * directorFlowViewModel must be set before any navigation call. Results are published to
 * stepsSubject, errors are logged and become NOT_FOUND, and the stack survives recreation through
 * the instance-state bundle.
 */
package bos.v2.flow

import analytics2.Analytics
import android.os.Bundle
import app.logging.logThrowable
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.toWrapper
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.ConditionalFlow
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.StepWrapper
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.conditionalStep
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStepWrapper
import au.com.valrevan.utils.navigationflow.getStepWrapper
import selralor.viewmodel.DirectorFlowViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque
import app.core.ApiException2 as ApiException
import app.core.nullIfBlank
import timber.log.Timber

/**
 * Implements FlowController. State lives in stepStack, localState and occupationCodes, which the
 * Rx chains mutate from the IO scheduler.
 */
class BosV2DirectorFlowNavigatorImpl(
    private val ioScheduler: Scheduler,
    private val applicationIdSubject: BehaviorSubject<String>,
    private val newToBankRepository: NtbRepository,
    private val analytics: Analytics
) :
    FlowController {

    /**
     * A PublishSubject, so a subscriber sees only the step lists emitted after it subscribes;
     * earlier history is not replayed.
     */
    private val stepsSubject = PublishSubject.create<List<ApplicationStep>>()
    /**
     * Read by isAtApplicationStart, resumeSteps and every condition check. Touching it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var directorFlowViewModel: DirectorFlowViewModel
    /**
     * Stays null until loadLocalState succeeds. Condition checks that need it return false or
     * treat the applicant as absent, while getJointApplicant throws.
     */
    private var localState: NtbLocalState? = null
    /**
     * Empty until loadOccupations runs, so occupation checks see no codes before then.
     */
    private var occupationCodes = listOf<String>()

    /**
     * Each condition wraps one of the check functions below. Their answers steer the
     * conditionalFlow and conditionalStep branches in the flow trees.
     */
    private val isCompleteTogetherSelected by FlowConditionDelegate { checkCompleteTogetherSelected() }
    private val isExistingCustomer by FlowConditionDelegate { checkExistingCustomer() }
    private val jointApplicantMacIdCreated by FlowConditionDelegate { checkJointApplicantMacIdCreated() }
    private val secondApplicantNeedsToProvideWorkType
        by FlowConditionDelegate { checkSecondApplicantNeedsWorkType() }
    private val jointApplicantHasBelriVia by FlowConditionDelegate { checkJointApplicantHasBelriVia() }

    /**
     * Steps the second applicant passes through.
     */
    private val secondApplicantFlow: FlowSequence<ApplicationStep> = flowSequence(
        conditionalFlow(
            jointApplicantMacIdCreated to emptyFlow(),
            ConditionalFlow.FlowCondition.Else to flowSequence(
                ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY,
                ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION
            )
        ),
        SingleStep(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT),
        conditionalFlow(
            jointApplicantHasBelriVia to flowSequence(
                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN
            )
        ),
        SingleStep(ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS),
        conditionalStep(secondApplicantNeedsToProvideWorkType to ApplicationStep.SECOND_APPLICANT_WORK_TYPE),
        SingleStep(ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE)
    )

    /**
     * Main application flow.
     */
    private val mainFlow: FlowSequence<ApplicationStep> = flowSequence(
        SingleStep(ApplicationStep.APPLICATION_START),
        SingleStep(ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT),
        conditionalFlow(
            isCompleteTogetherSelected to flowSequence(
                SingleStep(ApplicationStep.ARE_THEY_MAC_CUSTOMER),
                conditionalFlow(
                    isExistingCustomer to SingleStep(ApplicationStep.LOOK_CUSTOMER_UP),
                    ConditionalFlow.FlowCondition.Else to secondApplicantFlow
                )
            ),
            ConditionalFlow.FlowCondition.Else to flowSequence(
                SingleStep(ApplicationStep.ARE_THEY_MAC_CUSTOMER),
                conditionalStep(
                    isExistingCustomer to ApplicationStep.LOOK_CUSTOMER_UP,
                    ConditionalFlow.FlowCondition.Else to ApplicationStep.INVITE_NEW
                )
            )
        ),
        SingleStep(ApplicationStep.APPLICATION_FINISHED)
    )

    /**
     * Shared wrappers, so pushing them unwinds the stack to any matching entry already on it.
     */
    private val startStep = ApplicationStep.APPLICATION_START.toWrapper()
    private val finishedStep = ApplicationStep.APPLICATION_FINISHED.toWrapper()

    /**
     * Keep track of the hierarchy of steps.
     */
    private var stepStack = ArrayDeque<StepWrapper<ApplicationStep>>(listOf(startStep))

    /**
     * last() throws NoSuchElementException on an empty deque.
     */
    override fun getCurrentStepSync(): ApplicationStep = stepStack.last().step

    /**
     * After refreshing state, computeNextStep may move the stack. Any error in loading or
     * computing yields NOT_FOUND, and the chosen step is emitted as a one-element list.
     */
    override fun getCurrentStep(): Single<ApplicationStep> = initializeState()
            .toSingle { computeNextStep() }
            .onErrorReturn { mapErrorToNotFound(it) }
            .doOnSuccess { emitStep(it) }
            .subscribeOn(ioScheduler)


    /**
     * Targets other than the two ending steps are resolved against freshly loaded state. The
     * trailing doOnSuccess emits the result for both branches.
     */
    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> = when (step) {
        ApplicationStep.APPLICATION_FINISHED, ApplicationStep.APPLICATION_CANCELLED -> {
            // short cut if trying to jump to ending step
            if (getCurrentStepSync() != step) {
                // finishedStep is pushed even when the target is APPLICATION_CANCELLED, as long as
                // the current step differs from the target. No state is loaded on this path.
                pushStepWrappers(listOf(finishedStep))
            }
            Single.just(listOf(step))
        }
        else -> initializeState()
            .toSingle { computeNextSteps(step) }
            .onErrorReturn { mapNavigateErrorToNotFound(it) }
            .subscribeOn(ioScheduler)

    }.doOnSuccess { steps -> emitSteps(steps) }

    /**
     * Returns the entry beneath the current one. For example, the stack [START, HOW_TO_COMPLETE]
     * gives START, and a one-entry stack gives null.
     */
    override fun getStartStep(): ApplicationStep? {
        if (stepStack.size >= 2) {
            return stepStack.elementAtOrNull(stepStack.size - 2)?.step
        } else {
            return null
        }
    }

    /**
     * hide() keeps callers from casting back to the subject. An error in the stream is replaced by
     * a single NOT_FOUND list.
     */
    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject.hide()
            .onErrorResumeNext { _: Throwable ->
                Observable.just(listOf(ApplicationStep.NOT_FOUND))
            }

    /**
     * Picks one of three sources. A NOT_FOUND current step reports only APPLICATION_FINISHED and
     * pushes nothing. At a ready start, the chain reloads state and occupation codes and resumes.
     * Otherwise it advances one step, tagged with the applicant index.
     */
    override fun getStepHistory(): Single<List<ApplicationStep>> {
            val stepsSingle =
                if (getCurrentStepSync() == ApplicationStep.NOT_FOUND) {
                    Single.just(listOf(ApplicationStep.APPLICATION_FINISHED))
                } else if (isAtApplicationStart()) {
                    // loadOccupations must finish before resumeSteps, because the work type check
                    // in resumeSteps reads occupationCodes.
                    initializeState()
                        .andThen(loadOccupations())
                        .andThen(resumeSteps()) // resume wherever the applicant left off
                        .map { newStepWrappers -> pushStepWrappers(newStepWrappers).map { it.step } }
                } else {
                    loadNextSteps().map { newSteps ->
                        pushStepWrappers(withApplicantIndex(newSteps)).map { it.step }
                    }
                }

            // Failures in any branch are logged and become [NOT_FOUND], which is still emitted to
            // history subscribers.
            return stepsSingle.subscribeOn(ioScheduler)
                .onErrorReturn { mapErrorToSteps(it) }
                .doOnSuccess { emitStepList(it) }
        }

    /**
     * The saved deque replaces the stack's contents only when the bundle holds an ArrayDeque under
     * stateKey. Otherwise the current stack is left as it is.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.getSerializable(stateKey)
            ?.let { it as? ArrayDeque<StepWrapper<ApplicationStep>> }
            ?.apply {
                stepStack.clear()
                stepStack.addAll(this)
            }
    }

    /**
     * The deque itself is stored, so its wrappers must be Serializable for the bundle to persist
     * it.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(stateKey, stepStack)
    }

    /**
     * These three emitters all push a list to stepsSubject; emitStep wraps a single step first.
     */
    private fun emitStep(step: ApplicationStep) {
        stepsSubject.onNext(listOf(step))
    }

    private fun emitStepList(list: List<ApplicationStep>) {
        stepsSubject.onNext(list)
    }

    private fun emitSteps(steps: List<ApplicationStep>) {
        stepsSubject.onNext(steps)
    }

    /**
     * syncApplication runs before loadLocalState, so the application is on the view model before
     * local state is read.
     */
    private fun initializeState(): Completable =
        syncApplication()
            .andThen(loadLocalState())
            .subscribeOn(ioScheduler)

    /**
     * A null or blank application id skips the repository call and completes at once.
     */
    private fun syncApplication() =
        applicationIdSubject.value?.nullIfBlank()?.let { applicationId ->
            newToBankRepository.getApplication(applicationId)
                .doOnSuccess { onResponse ->
                    setCurrentApplication(onResponse)
                }
        }?.ignoreElement() ?: Completable.complete()

    /**
     * The condition checks and getJointApplicant read this application.
     */
    private fun setCurrentApplication(onResponse: NtbApplication) {
        directorFlowViewModel.application = onResponse
    }

    /**
     * Copies a constant list into occupationCodes. Any error is swallowed, leaving the previous
     * codes in place.
     */
    private fun loadOccupations() =
        Single.fromCallable { NtbApplication.EMPLOYMENT_STATUS_REQUIRE_OCCUPATION }
            .doOnSuccess {
                occupationCodes = it
            }.ignoreElement()
            .onErrorComplete()

    /**
     * The value is kept only for its side effect on localState. The emitted item is dropped.
     */
    private fun loadLocalState() = newToBankRepository.getLocalState()
        .doOnSuccess { localState = it }
        .ignoreElement()

    /**
     * The three error mappers log with the class name and analytics, then return the NOT_FOUND
     * result that their callers expect.
     */
    private fun mapErrorToNotFound(it: Throwable): ApplicationStep {
        it.logThrowable("BosV2DirectorFlowNavigatorImpl", analytics = analytics)
        return ApplicationStep.NOT_FOUND
    }

    private fun mapErrorToSteps(it: Throwable): List<ApplicationStep> {
        it.logThrowable("BosV2DirectorFlowNavigatorImpl", analytics = analytics)
        return listOf(ApplicationStep.NOT_FOUND)
    }

    private fun mapNavigateErrorToNotFound(it: Throwable): List<ApplicationStep> {
        it.logThrowable("BosV2DirectorFlowNavigatorImpl", analytics = analytics)
        return listOf(ApplicationStep.NOT_FOUND)
    }

    /**
     * Both conditions must hold; a start step on a view model that is not ready falls through to
     * loadNextSteps.
     */
    private fun isAtApplicationStart(): Boolean = getCurrentStepSync() == ApplicationStep.APPLICATION_START
            && directorFlowViewModel.ready

    /**
     * Return a single containing a list of steps which can resume wherever the user left off.
     */
    private fun resumeSteps(): Single<List<StepWrapper<ApplicationStep>>> =
        Single.defer {

            // defer delays this lookup until subscription, after initializeState has filled
            // localState. A thrown ApiException then becomes an error signal instead of escaping
            // the caller.
            val jointApplicant = getJointApplicant()
                ?: throw ApiException("No joint applicant found for resume")

            // The first missing item decides the target. For example, when the tax details are
            // provided but the TIN is not, the steps run up to the countries step. When nothing is
            // missing, they run to APPLICATION_FINISHED.
            Single.just(
                when {
                    !jointApplicant.isBelriViaDetailsProvided() ->
                        computeStepsTo(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT)

                    !jointApplicant.isBelriViaTINProvided() ->
                        computeStepsTo(ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES)

                    !jointApplicant.isEmploymentStatusProvided() ->
                        computeStepsTo(ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS)

                    !jointApplicant.isOccupationProvided(
                        occupationCodes
                    ) ->
                        computeStepsTo(ApplicationStep.SECOND_APPLICANT_WORK_TYPE)

                    !jointApplicant.isWealthSourceProvided() ->
                        computeStepsTo(ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE)

                    else -> computeStepsTo(ApplicationStep.APPLICATION_FINISHED)
                }
            )
        }

    /**
     * Finds the joint applicant matching the current director.
     */
    private fun getJointApplicant(): NtbApplication.Applicant? {
        // A missing local state or current director throws here. Under resumeSteps this ends as
        // [NOT_FOUND].
        val director = localState?.currentDirector
            ?: throw ApiException("Cannot find director details with id:${directorFlowViewModel.directorId}")

        return directorFlowViewModel.application?.getJointApplicant(
            applicantFirstName = director.firstName,
            applicantLastName = director.lastName,
            applicantDob = director.dob
        )
    }

    /**
     * Computes the steps up to the given step
     */
    private fun computeStepsTo(final: ApplicationStep): List<StepWrapper<ApplicationStep>> =
        resolveSteps(stepStack.last(), final)

    /**
     * Computes and returns the next step to take. This could be a step push (e.g. move forward),
     * or a pop (e.g. backward).
     */
    private fun computeNextStep(): ApplicationStep = when (getCurrentStepSync()) {
        // From FINISHED the stack is left untouched and NOT_FOUND is reported.
        ApplicationStep.APPLICATION_FINISHED -> ApplicationStep.NOT_FOUND

        ApplicationStep.APPLICATION_SUCCESS -> pushStepWrappers(listOf(finishedStep)).last().step

        // Pushing startStep unwinds to the matching start entry. For example, [START,
        // HOW_TO_COMPLETE] becomes [START], and START becomes current.
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT,
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> pushStepWrappers(listOf(startStep)).last().step

        else -> {
            // Any other step moves back: the top is popped and the step beneath becomes current.
            // A lone entry is kept.
            if (stepStack.size > 1) stepStack.removeLast()
            getCurrentStepSync()
        }
    }


    /**
     * Computes and returns the next list of steps to pass through from the current step to get
     * to finish at the given step.
     */
    private fun computeNextSteps(finish: ApplicationStep): List<ApplicationStep> {
        // A target already on the stack is treated as a jump back. Its most recent wrapper is
        // pushed, which trims everything above it, and only that step is returned.
        if (stepStack.containsStep(finish)) {
            return try {
                pushStepWrappers(listOf(getOrCreateStepWrapper(finish))).map { it.step }
            } catch (e: Throwable) {
                Timber.e(e)
                listOf(ApplicationStep.NOT_FOUND)
            }
        }

        // A forward target is resolved and pushed in full. An unresolved walk pushes a NOT_FOUND
        // wrapper.
        val list = resolveSteps(stepStack.last(), finish)
        pushStepWrappers(list)
        return list.map { it.step }
    }

    /**
     * Pushes a list of unique steps onto the stack.
     */
    private fun pushStepWrappers(newStepWrappers: List<StepWrapper<ApplicationStep>>): List<StepWrapper<ApplicationStep>> {
        // For each incoming wrapper already on the stack, entries are popped from the top up to
        // and including the match, so no wrapper appears twice. For example, pushing [B] onto
        // [START, A, B, C] pops C and B, and then adds B, giving [START, A, B].
        newStepWrappers.forEach { stepWrapper ->
            if (stepStack.containsSameStep(stepWrapper)) {
                while (stepStack.pollLast().isSameStep(stepWrapper).not());
            }
        }
        stepStack.addAll(newStepWrappers)
        return newStepWrappers
    }

    private fun ArrayDeque<StepWrapper<ApplicationStep>>.containsStep(step: ApplicationStep): Boolean =
        firstOrNull { it.step == step } != null

    /**
     * Same test as containsStep, for the list built in resolveSteps.
     */
    private fun List<StepWrapper<ApplicationStep>>.hasStep(step: ApplicationStep): Boolean =
        firstOrNull { it.step == step } != null

    private fun ArrayDeque<StepWrapper<ApplicationStep>>.containsSameStep(
        stepWrapper: StepWrapper<ApplicationStep>
    ): Boolean =
        firstOrNull { it.isSameStep(stepWrapper) } != null

    // the most recently pushed wrapper for the given step
    private fun ArrayDeque<StepWrapper<ApplicationStep>>.findStepWrapper(
        step: ApplicationStep
    ): StepWrapper<ApplicationStep>? =
        lastOrNull { it.step == step }

    /**
     * Walks mainFlow one wrapper at a time from currentStepWrapper, appending each result. It
     * stops once step or NOT_FOUND is in the list. For example, if mainFlow yields B and then C
     * from A, resolving A to C returns [B, C].
     */
    private fun resolveSteps(
        currentStepWrapper: StepWrapper<ApplicationStep>,
        step: ApplicationStep
    ): List<StepWrapper<ApplicationStep>> {
        val list = mutableListOf<StepWrapper<ApplicationStep>>()
        var nextStep = currentStepWrapper

        while (!list.hasStep(step) && !list.hasStep(ApplicationStep.NOT_FOUND)) {
            Timber.tag(tag).d("===================================================")
            Timber.tag(tag).d("Target step: $step")
            Timber.tag(tag).d("Current flow step stack:${stepStack.map { it.step }}")
            Timber.tag(tag).d("FlowNavigator: Next step list:${list.map { it.step }}")
            Timber.tag(tag).d("FlowNavigator: Search for next step for:${nextStep.step}")
            // A wrapper seen more than once means the walk is cycling without reaching the target,
            // so the walk is abandoned.
            val foundMultiple = list.filter { it == nextStep }.size > 1
            if (foundMultiple) {
                // infinite loop
                handleUnresolvedStep(nextStep, step, list)
            } else {
                val newStep = mainFlow.getNextStepWrapper(nextStep)
                if (newStep != null) {
                    nextStep = newStep
                    list.add(nextStep)
                } else {
                    // A null next wrapper means the flow tree gives no successor under the current
                    // conditions.
                    handleUnresolvedStep(nextStep, step, list)
                }
            }
        }
        Timber.tag(tag).d("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<")
        return list
    }

    private fun handleUnresolvedStep(
        current: StepWrapper<ApplicationStep>,
        step: ApplicationStep,
        list: MutableList<StepWrapper<ApplicationStep>>
    ) {
        // Replacing the list with a lone NOT_FOUND satisfies the loop's exit test, so resolveSteps
        // returns [NOT_FOUND].
        Timber.tag(tag).e(FlowController.StepNotFoundException(current.step, step))
        list.clear()
        list.add(ApplicationStep.NOT_FOUND.toWrapper())
    }

    /**
     * Load the next step from the local state and single API data.
     */
    private fun loadNextSteps(): Single<List<StepWrapper<ApplicationStep>>> =

        initializeState()
            .andThen(
                if (getCurrentStepSync() in arrayOf(ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS)) {
                    loadOccupations()
                } else {
                    Completable.complete()
                }
            )
            .toSingle { findNextSteps() }
            .subscribeOn(ioScheduler)


    private fun findNextSteps(): List<StepWrapper<ApplicationStep>> {
        val current = this.getCurrentStepSync()
        return when (current) {

            // After a failed lookup, the flow recovers by offering the finished step.
            ApplicationStep.NOT_FOUND -> mainFlow.getStepWrapper(ApplicationStep.APPLICATION_FINISHED)

            else -> {
                Timber.tag(tag).d("Current flow step stack:$stepStack")
                Timber.tag(tag).d("Search for next step for:$current")
                mainFlow.getNextStepWrapper(stepStack.last())
            }
        }.let {
            when {
                // Returns at most one wrapper. A missing successor is logged to analytics and
                // becomes a NOT_FOUND wrapper.
                it != null -> listOf(it)
                else -> {
                    FlowController.StepNotFoundException(current)
                        .logThrowable("BosV2DirectorFlowNavigatorImpl", analytics = analytics)
                    listOf(ApplicationStep.NOT_FOUND.toWrapper())
                }
            }
        }
    }

    private fun getOrCreateStepWrapper(
        step: ApplicationStep
    ): StepWrapper<ApplicationStep> {
        // Prefers the wrapper already on the stack, so pushing it rewinds to that exact entry. It
        // falls back to the flow tree's wrapper and then to a new one.
        return stepStack.findStepWrapper(step)
            ?: mainFlow.getStepWrapper(step)
            ?: step.toWrapper()
    }

    /**
     * Throws when no application is loaded. It is false when local state or the current applicant
     * is missing.
     */
    private fun checkSecondApplicantNeedsWorkType(): Boolean {
        val application = directorFlowViewModel.application
            ?: throw IllegalStateException("application needed to check condition secondApplicantNeedsToProvideWorkType")

        return localState?.getCurrentApplicant(application)
            ?.isOccupationRequired(occupationCodes) == true
    }

    private fun checkCompleteTogetherSelected() = directorFlowViewModel.showSecondApplicant

    private fun checkExistingCustomer() = directorFlowViewModel.applicantSelected

    /**
     * A Belri-Via note cached in local state for the applicant's cacheId overrides the applicant's
     * own value. For example, a note whose resident flag is false gives false even if the
     * applicant says resident.
     */
    private fun checkJointApplicantHasBelriVia(): Boolean {
        val application = directorFlowViewModel.application
            ?: throw IllegalStateException("application needed to check condition jointApplicantHasBelriVia")
        val localState = this.localState ?: return false
        val currentApplicant = localState.getCurrentApplicant(application) ?: return false
        val note =
            this.localState?.tempBelriViaInfoMap?.get(currentApplicant.cacheId)
        return note?.isBelriViaResident ?: (currentApplicant.isBelriViaResident() == true)
    }

    /**
     * True only when the id type is exactly "MACID" and an id is present. A missing application,
     * local state or applicant gives false.
     */
    private fun checkJointApplicantMacIdCreated(): Boolean {
        val application = directorFlowViewModel.application ?: return false
        val localState = localState
        val applicant = localState?.getCurrentApplicant(application)
        return applicant?.applicantIdType == "MACID" && applicant.applicantId != null
    }

    // tags each step with the current applicant's index
    private fun withApplicantIndex(list: List<StepWrapper<ApplicationStep>>): List<StepWrapper<ApplicationStep>> {
        // Without local state the list is returned untagged. Otherwise each wrapper is copied with
        // the index as text, so index 1 gives tag "1".
        val localState = this.localState ?: return list
        return list.map { it.copy(tag = localState.currentApplicantIndex.toString()) }
    }

    companion object {

        /**
         * Bundle key shared by saveInstanceState and restoreInstanceState.
         */
        private const val stateKey = "director_status_flow_stack"

        /**
         * Timber tag for the resolution traces.
         */
        private const val tag = "BosV2DirectorFlowNavigatorImpl"
    }
}
