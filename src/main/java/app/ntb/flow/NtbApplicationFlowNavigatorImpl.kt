/*
 * Works out which screen of a multi-step account application comes next, keeps the visited steps
 * on a stack, and publishes each path it returns to subscribers. The step order is a tree of
 * flowSequence and conditionalFlow nodes. Their conditions read the cached application, the cached
 * local state, resumeApplication and ntbTxnViewModel. Each public query first runs initializeFlow,
 * which loads the application, the local state and the occupation types on ioScheduler. It then
 * resolves a step, records it on the stack, rewrites backStackSteps in the local state and emits
 * the result through stepSubject. When a resumable application exists and nothing has been
 * navigated yet, getStepHistory finds the first missing applicant detail and walks there with
 * getPathTo. Failures are logged and turned into NOT_FOUND.
 */
package app.ntb.flow

import analytics2.Analytics
import app.core.ApiException2
import app.customersearch.NtbApplicationViewModel
import app.logging.logThrowable
import app.ntb.NtbRepository
import app.rx.singleOf
import app.session.NtbSessionManager
import app.util2.isAtLeastAndroid13
import android.os.Bundle
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbLocalState.Companion.getJointType
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStep
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.ArrayDeque

/**
 * Handles the navigation steps for the join/apply business flow.
 */
class NtbApplicationFlowNavigatorImpl(
    private val ioScheduler: Scheduler,
    private val applicationIdSubject: BehaviorSubject<String>,
    private val resumeApplication: NtbApplication?,
    private val newToBankRepository: NtbRepository,
    private val ntbSessionManager: NtbSessionManager,
    private val ntbThreeFaEnabled: Boolean,
    private val analytics: Analytics
) :
    FlowController {

    /**
     * Filled by loadOccupationTypes from NtbApplication.EMPLOYMENT_STATUS_REQUIRE_OCCUPATION. It
     * stays empty until initializeFlow has run, and it is passed to every isOccupationRequired and
     * isOccupationProvided check below.
     */
    private var occupationTypes = emptyList<String>()
    /**
     * A PublishSubject replays nothing, so only subscribers already attached receive a list. It is
     * fed only by emitSteps, which getPathTo, getCurrentStep and getStepHistory call on success.
     */
    private val stepSubject: PublishSubject<List<ApplicationStep>> = PublishSubject.create()
    /**
     * Set by storeApplication only when applicationIdSubject holds an id. While it is null, the
     * occupation conditions throw IllegalStateException and the tax residence conditions return
     * false.
     */
    private var application: NtbApplication? = null
    /**
     * The last element is the current step. Seeding the stack with APPLICATION_START keeps
     * getCurrentStepSync from failing on a fresh instance. The stack is written to and read back
     * from a Bundle under KEY_STATUS_FLOW_STACK.
     */
    private var stepStack: ArrayDeque<ApplicationStep> =
        ArrayDeque(listOf(ApplicationStep.APPLICATION_START))
    /**
     * Read by isNeitherPending, isPendingPrimaryOnly, resolvePrimaryStep and onStepsChanged. It
     * must be assigned before any of them runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ntbTxnViewModel: NtbApplicationViewModel

    /*
        Below are the list of conditions in the business logic that
         drive the control flow of the application.
     */
    private val jointAccount by FlowConditionDelegate {
        // True for any jointType other than SINGLE. A local state that has not been loaded counts
        // as SINGLE, so the joint setup branch is skipped.
        isJointAccount()
    }
    private val existingCustomerJointType by FlowConditionDelegate {
        // Matches JOINT_EXISTING_MAC only. Without local state the default is JOINT_NEW, which
        // gives false.
        isJointExistingMac()
    }
    private val isSecondApplicant by FlowConditionDelegate {
        // False until a local state with isSecondApplicant set has been loaded.
        isSecondApplicantState()
    }
    private val isCompleteTogetherFlow by FlowConditionDelegate {
        // Reads resumeApplication rather than the loaded application, so its answer depends only
        // on what the navigator was constructed with.
        isCompleteTogetherApplication()
    }
    /**
     * Picks the top-level branch. A second applicant whose resumed application is not
     * complete-together gets secondApplicantAccountSteps, and everyone else gets
     * primaryApplicantSteps.
     */
    private val secondApplicantNotCompleteTogether =
        FlowCondition.IfAll(isSecondApplicant, FlowCondition.Not(isCompleteTogetherFlow))
    private val applyOnSameDeviceJointType by FlowConditionDelegate {
        // With no local state this defaults to JOINT_NEW_COMPLETE_TOGETHER and so returns true,
        // which skips PRODUCT_OFFER in the second applicant detail flow.
        isCompleteTogetherState()
    }
    /**
     * Decides whether secondApplicantAccountSteps ends with CREATE_PIN. A second applicant of type
     * JOINT_EXISTING_MAC skips it.
     */
    private val secondApplicantNotExistingCustomer =
        FlowCondition.IfAll(isSecondApplicant, FlowCondition.Not(existingCustomerJointType))
    private val secondApplicantMacIdCreated by FlowConditionDelegate {
        // Looks only at the first joint applicant of resumeApplication. It is true when that
        // applicant already has a MACID id, which skips the login and identity steps.
        isJointMacIdCustomer()
    }
    private val primaryNeedsToProvideWorkType by FlowConditionDelegate {
        // Throws if no application has been loaded by the time the flow evaluates WORK_TYPE.
        isOccupationRequiredPrimary()
    }
    private val secondApplicantNeedsToProvideWorkType by FlowConditionDelegate {
        // Also throws without an application, but gives false when the application has no joint
        // applicants.
        isJointOccupationRequired()
    }
    private val hasBelriVia by FlowConditionDelegate {
        // Decides whether the overseas countries and TIN screens follow OVERSEAS_TAX_RESIDENT for
        // the primary applicant.
        isPrimaryBelriViaResident()
    }
    private val secondApplicantHasBelriVia by FlowConditionDelegate {
        isJointBelriViaResident()
    }
    private val isNtbPrimaryMacIdCreated by FlowConditionDelegate {
        // Prefers the freshly loaded application and falls back to resumeApplication. It is false
        // when neither exists.
        isPrimaryMacIdCustomer()
    }
    private val isCompleteTogetherNew by FlowConditionDelegate {
        // Checked first among the joint branches. Pending with no overlay sends the primary
        // applicant through the second applicant detail steps in place.
        isPendingPrimaryOnly()
    }
    private val isInviteNew by FlowConditionDelegate {
        // If the overlay is visible, this and isCompleteTogetherNew are both false, so the flow
        // falls to LOOK_CUSTOMER_UP.
        isNeitherPending()
    }

    // this is a flow for gathering details of second applicant.
    private val secondApplicantDetailSteps: FlowSequence<ApplicationStep> = flowSequence(
        conditionalFlow(
            secondApplicantMacIdCreated to emptyFlow(),
            FlowCondition.Else to flowSequence(
                conditionalFlow(
                    applyOnSameDeviceJointType to emptyFlow(),
                    FlowCondition.Else to SingleStep(ApplicationStep.PRODUCT_OFFER)
                ),
                flowSequence(
                    ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
                    ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                    ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY,
                    ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION
                )
            )
        ),
        flowSequence(
            ApplicationStep.SECOND_APPLICANT_ENTER_TFN,
            ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT
        ),
        conditionalFlow(
            secondApplicantHasBelriVia to flowSequence(
                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN
            ),
            FlowCondition.Else to emptyFlow()
        ),
        SingleStep(ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS),
        conditionalFlow(
            secondApplicantNeedsToProvideWorkType to SingleStep(ApplicationStep.SECOND_APPLICANT_WORK_TYPE),
            FlowCondition.Else to emptyFlow()
        ),
        flowSequence(
            ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND,
            ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR
        )
    )

    // this is a flow for gathering account and submitting details of second applicant.
    private val secondApplicantAccountSteps: FlowSequence<ApplicationStep> = flowSequence(
        secondApplicantDetailSteps,
        SingleStep(ApplicationStep.OPEN_ACCOUNT),
        SingleStep(ApplicationStep.SUBMIT_APPLICATION),
        conditionalFlow(
            secondApplicantNotExistingCustomer to SingleStep(ApplicationStep.CREATE_PIN),
            FlowCondition.Else to emptyFlow()
        )
    )

    // this represents the flow for joint with second applicant.
    private val jointSetupSteps: FlowSequence<ApplicationStep> = flowSequence(
        conditionalFlow(
            FlowCondition.Not(jointAccount) to emptyFlow(),
            FlowCondition.Else to flowSequence(
                SingleStep(ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT),
                SingleStep(ApplicationStep.ARE_THEY_MAC_CUSTOMER),
                conditionalFlow(
                    isCompleteTogetherNew to secondApplicantDetailSteps,
                    isInviteNew to SingleStep(ApplicationStep.INVITE_NEW),
                    FlowCondition.Else to SingleStep(ApplicationStep.LOOK_CUSTOMER_UP)
                ),
                SingleStep(ApplicationStep.INTRO_STEP4)
            )
        )
    )

    // flow for apply for account for primary as NTBCustomer.
    private val primaryApplicantSteps: FlowSequence<ApplicationStep> = flowSequence(
        conditionalFlow(
            FlowCondition.Not(isSecondApplicant) to SingleStep(ApplicationStep.PRODUCT_OFFER),
            FlowCondition.Else to emptyFlow()
        ),
        flowSequence(
            conditionalFlow(
                FlowCondition.Not(isNtbPrimaryMacIdCreated) to flowSequence(
                    ApplicationStep.CREATE_LOGIN,
                    ApplicationStep.ENTER_PERSONAL_DETAILS,
                    ApplicationStep.VERIFY_IDENTITY
                ),
                FlowCondition.Else to emptyFlow()
            ),
            flowSequence(
                ApplicationStep.CREATE_APPLICATION,
                ApplicationStep.ENTER_TFN,
                ApplicationStep.OVERSEAS_TAX_RESIDENT
            )
        ),
        conditionalFlow(
            hasBelriVia to flowSequence(
                ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
                ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN
            ),
            FlowCondition.Else to emptyFlow()
        ),
        SingleStep(ApplicationStep.EMPLOYMENT_STATUS),
        conditionalFlow(
            primaryNeedsToProvideWorkType to SingleStep(ApplicationStep.WORK_TYPE),
            FlowCondition.Else to emptyFlow()
        ),
        flowSequence(
            ApplicationStep.HOW_TO_FUND,
            ApplicationStep.HOW_TO_ACCUMULATE,
            ApplicationStep.WHAT_TO_BE_USED_FOR
        ),
        SingleStep(ApplicationStep.ACCOUNT_TYPE),
        jointSetupSteps,
        SingleStep(ApplicationStep.SUBMIT_APPLICATION),
        SingleStep(ApplicationStep.CREATE_PIN)
    )

    // complete control flow
    private val applicationSteps: FlowSequence<ApplicationStep> = flowSequence(
        SingleStep(ApplicationStep.APPLICATION_START),
        conditionalFlow(
            secondApplicantNotCompleteTogether to secondApplicantAccountSteps,
            FlowCondition.Else to primaryApplicantSteps
        ),
        SingleStep(ApplicationStep.APPLICATION_FINISHED)
    )

    /**
     * Loads the stored local state.
     */
    private fun loadLocalState(): Completable {
        // Caches the loaded state for the condition predicates and discards the value, so callers
        // only see completion or an error.
        return newToBankRepository.getLocalState().doOnSuccess {
            storeLocalState(it)
        }.ignoreElement()
    }

    /**
     * Loads previously saved state and records on the stack.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle leaves the stack at its current contents, so a first launch keeps the
        // APPLICATION_START seed.
        savedInstanceState?.let {
            // The typed getSerializable overload exists from Android 13; older versions use the
            // deprecated untyped form. Either way the elements are cast unchecked to
            // ApplicationStep.
            @Suppress("UNCHECKED_CAST")
            val navigationStack = (
                if (isAtLeastAndroid13()) {
                    it.getSerializable(KEY_STATUS_FLOW_STACK, ArrayDeque::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_STATUS_FLOW_STACK) as? ArrayDeque<*>
                }
                ) as ArrayDeque<ApplicationStep>?
            if (navigationStack != null) {
                // Clearing and refilling keeps the same deque instance rather than assigning a new
                // one.
                stepStack.clear()
                stepStack.addAll(navigationStack)
            }
        }
    }

    /**
     * Saves the flow navigation stack
     */
    override fun saveInstanceState(outState: Bundle) {
        // ArrayDeque implements Serializable; the cast only picks the putSerializable overload.
        // The key matches the one read in restoreInstanceState.
        outState.putSerializable(KEY_STATUS_FLOW_STACK, stepStack as Serializable)
    }

    /**
     * Get the current step of the flow.
     */
    override fun getCurrentStepSync(): ApplicationStep {
        // ArrayDeque.last throws NoSuchElementException if the stack has been emptied.
        return stepStack.last
    }

    /**
     * Resuming is offered only before any navigation has been recorded, and only when a resumable
     * application was supplied.
     */
    private fun canResumeApplication(): Boolean {
        return getCurrentStepSync() == ApplicationStep.APPLICATION_START &&
            resumeApplication != null
    }

    /**
     * Gets step history flow.
     */
    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> {
        // hide() stops callers from casting back to the subject and pushing steps. An upstream
        // error becomes a single NOT_FOUND list.
        return stepSubject.hide().onErrorResumeNext { _: Throwable ->
            Observable.just(listOf(ApplicationStep.NOT_FOUND))
        }
    }

    private fun loadOccupationTypes(): Completable {
        // fromAction defers the assignment until subscription, so it happens as part of
        // initializeFlow's chain.
        return Completable.fromAction {
            val occupationRequiredEmstatValues = NtbApplication
                .EMPLOYMENT_STATUS_REQUIRE_OCCUPATION
            occupationTypes = occupationRequiredEmstatValues
        }
    }

    /**
     * Loads the application for the current application id, if there is one.
     */
    private fun loadApplicationFromSubject(): Completable {
        // A BehaviorSubject with no emitted id has a null value. The load is then skipped and the
        // previously cached application, if any, stays in place.
        return applicationIdSubject.value?.let { it ->
            newToBankRepository.getApplication(it).doOnSuccess { application ->
                storeApplication(application)
            }.ignoreElement()
        } ?: Completable.complete()
    }

    /**
     * Returns the steps from the current step up to and including the target, records them on the
     * stack and emits them. A target already on the stack is handled as a jump back.
     */
    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
        // APPLICATION_FINISHED skips loading and flow lookup. It is pushed only if it is not
        // already current, so repeated calls do not stack duplicates.
        val pathSteps = if (step == ApplicationStep.APPLICATION_FINISHED) {
            if (getCurrentStepSync() != step) recordSteps(listOf(step))
            singleOf(listOf(step))
        } else {
            // The joint type tied to the target step is stored first, so that the reload in
            // initializeFlow gives the conditions the updated choice.
            setStepState(step)
                .andThen(
                    initializeFlow()
                )
                .toSingle<List<ApplicationStep>> {
                    // recordSteps trims the stack back to this step. For example, [START, A, B, C]
                    // jumping to B becomes [START, A, B] and returns [B].
                    if (stepStack.contains(step)) {
                        // the step has already been visited, so go back to it.
                        return@toSingle recordSteps(listOf(step))
                    }
                    // Walks getNextStep from the current step until the target appears. For
                    // example, from ENTER_TFN to EMPLOYMENT_STATUS with hasBelriVia false, this
                    // collects [OVERSEAS_TAX_RESIDENT, EMPLOYMENT_STATUS].
                    val returnSteps = mutableListOf<ApplicationStep>()
                    var nextStep: ApplicationStep = getCurrentStepSync()
                    do {
                        // A lookup failure leaves only NOT_FOUND in the list, and this check ends
                        // the walk on the next pass.
                        if (returnSteps.contains(ApplicationStep.NOT_FOUND)) {
                            break
                        }
                        // If the walk reaches the end of the flow without meeting the target,
                        // getNextStep returns null and the branch below ends the loop with
                        // NOT_FOUND.
                        val foundStep = applicationSteps.getNextStep(nextStep)
                        if (foundStep != null) {
                            returnSteps.add(foundStep)
                            nextStep = foundStep
                        } else {
                            FlowController.StepNotFoundException(
                                currentStep = nextStep,
                                moveToStep = step
                            ).logThrowable(
                                tag = TAG,
                                analytics = analytics
                            )
                            // replace the steps collected so far with the error step.
                            returnSteps.clear()
                            // NOT_FOUND is returned, recorded on the stack and emitted like any
                            // other path.
                            returnSteps.add(ApplicationStep.NOT_FOUND)
                        }
                    } while (returnSteps.contains(step).not())
                    // Recording can also trim the stack when a collected step was visited before.
                    recordSteps(returnSteps)
                    returnSteps
                }.ensureStepsLoaded()
                .onErrorReturn {
                    // Any failure in the repository calls or the walk is logged and becomes
                    // [NOT_FOUND], so the Single itself does not error.
                    onStepError(it)
                }.subscribeOn(ioScheduler)
        }
        // Applies to both branches. Emission happens only on success and after the steps have been
        // recorded.
        return pathSteps.doOnSuccess {
            emitSteps(it)
        }
    }

    /**
     * Records the joint type chosen by the given step in the local state.
     */
    private fun setStepState(step: ApplicationStep): Completable {
        // Entering one of these three steps fixes the joint type. For example,
        // ARE_THEY_MAC_CUSTOMER stores JOINT. Every other step still goes through
        // updateLocalState, with the state returned unchanged.
        return newToBankRepository.updateLocalState { localState ->
            when (step) {
                ApplicationStep.ARE_THEY_MAC_CUSTOMER ->
                    localState.copy(jointType = NtbLocalState.JointType.JOINT)

                ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                    localState.copy(jointType = NtbLocalState.JointType.JOINT_NEW)

                ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ->
                    localState.copy(jointType = NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER)

                else -> localState
            }
        }.ignoreElement()
    }

    /**
     * Pushes a path to current getStepHistoryFlow subscribers.
     */
    private fun emitSteps(newStep: List<ApplicationStep>) {
        stepSubject.onNext(newStep)
    }

    /**
     * Any new step already on the stack pops everything down to and including it, and then all new
     * steps are appended in order. The last new step becomes current.
     */
    private fun recordSteps(newSteps: List<ApplicationStep>): List<ApplicationStep> {
        for (step in newSteps) {
            // The inner loop stops only after it pops the step itself, so that step is removed
            // before addAll puts it back at the top.
            if (stepStack.contains(step)) {
                // need to clear everything from the current till where we know we have already been.
                while (stepStack.pollLast() != step) {
                }
            }
        }
        stepStack.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    /**
     * Returns the step before the current one. For example, [START, A, B] gives A. It is null
     * while the stack holds fewer than two steps.
     */
    override fun getStartStep(): ApplicationStep? {
        return if (stepStack.size >= 2) {
            stepStack.elementAt(stepStack.size - 2)
        } else {
            null
        }
    }

    /**
     * Runs the backStackSteps update after the upstream value arrives and passes that value on
     * unchanged.
     */
    private fun <T : Any> Single<T>.ensureStepsLoaded(): Single<T> {
        return this.flatMap {
            loadStepsFromNtbSessionFlag(it)
        }
    }

    /**
     * For a list the last element is used; a value that is not a step falls back to the current
     * step. A primary applicant gets -1 when that step orders before SECOND_APPLICANT_CREATE_LOGIN
     * or the joint type is not JOINT_NEW_COMPLETE_TOGETHER, and 0 otherwise. A second applicant
     * always gets 0.
     */
    private fun <T : Any> loadStepsFromNtbSessionFlag(passThrough: T): Single<T> {
        return newToBankRepository.updateLocalState { referenceLocalState ->
            // the step being passed through, or the last one of a list of steps.
            val passedStep = (if (passThrough is List<*>) passThrough.lastOrNull() else passThrough)
                // The comparison uses ApplicationStep's own compareTo ordering.
                as? ApplicationStep
            referenceLocalState.copy(
                backStackSteps = if (!referenceLocalState.isSecondApplicant &&
                    (referenceLocalState.isSecondApplicant ||
                        (passedStep ?: getCurrentStepSync()) < ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ||
                        referenceLocalState.jointType != NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER)
                ) -1 else 0
            )
        }.map {
            // Keeps the original value so callers see what went into ensureStepsLoaded, not the
            // updated state.
            passThrough
        }
    }

    /**
     * Loads the state, resolves which step to show from the stack, updates backStackSteps and
     * emits the result as a one-element list.
     */
    override fun getCurrentStep(): Single<ApplicationStep> {
        return initializeFlow().toSingle {
            resolveResumeStep()
        }.ensureStepsLoaded()
            .onErrorReturn {
                it.logThrowable(
                    tag = TAG,
                    analytics = analytics
                )
                // On failure NOT_FOUND is still emitted to step history subscribers through the
                // doOnSuccess below.
                ApplicationStep.NOT_FOUND
            }.doOnSuccess {
                emitSteps(listOf(it))
            }.subscribeOn(ioScheduler)
    }

    /**
     * Runs in order: the application, then the local state, then the occupation types. A failing
     * stage stops the later ones, and the conditions need all three cached before the flow is
     * queried.
     */
    private fun initializeFlow(): Completable {
        return loadApplicationFromSubject()
            .andThen(loadLocalState())
            .andThen(loadOccupationTypes())
            .subscribeOn(ioScheduler)
    }

    /**
     * APPLICATION_FINISHED maps to NOT_FOUND and leaves the stack alone. The start, success, TFN
     * and create-application steps push APPLICATION_FINISHED. Any other step is popped, so [START,
     * ENTER_TFN, OVERSEAS_TAX_RESIDENT] yields ENTER_TFN.
     */
    private fun resolveResumeStep(): ApplicationStep {
        return when (getCurrentStepSync()) {
            ApplicationStep.APPLICATION_FINISHED -> {
                ApplicationStep.NOT_FOUND
            }

            ApplicationStep.APPLICATION_SUCCESS,
            ApplicationStep.APPLICATION_START -> {
                // recordSteps returns its input, so last() is APPLICATION_FINISHED.
                recordSteps(listOf(ApplicationStep.APPLICATION_FINISHED)).last()
            }

            ApplicationStep.SECOND_APPLICANT_ENTER_TFN,
            ApplicationStep.ENTER_TFN,
            ApplicationStep.CREATE_APPLICATION -> {
                recordSteps(listOf(ApplicationStep.APPLICATION_FINISHED)).last()
            }

            else -> {
                // step back to the previous step on the stack.
                stepStack.removeLast()
                // The step that was below the popped one becomes the result.
                getCurrentStepSync()
            }
        }
    }

    private fun resumeStepsFrom(resumeApplication: NtbApplication): Single<ApplicationStep> {
        // defer reads localState at subscription time, after initializeFlow has loaded it. The
        // ApiException2 thrown here reaches the subscriber as an error rather than being thrown at
        // call time.
        return Single.defer {
            val newApplicationSteps: Single<ApplicationStep>
            val localState = localState
                ?: throw ApiException2("No NtbLocalState")
            val isSecondApplicant = localState.isSecondApplicant

            // getJointType is the NtbLocalState companion extension, applied to the resumed
            // application.
            val isResumeByCompleteTogether = resumeApplication.getJointType() ==
                NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER

            // The flag comes from the local state, not from the resumed application.
            if (isSecondApplicant) {
                newApplicationSteps = singleOf(
                    resolveSecondApplicantStep(
                        resumeApplication = resumeApplication,
                        isResumeByCompleteTogether = isResumeByCompleteTogether,
                        isResumeBySecondApplicant = true
                    )
                )
            } else {
                newApplicationSteps = singleOf(resolvePrimaryStep(resumeApplication))
            }
            newApplicationSteps
        }
    }

    /**
     * Checks the primary applicant's details in the same order as the flow, and the first missing
     * one wins. For example, with tax details present but overseas details missing, the result is
     * OVERSEAS_TAX_RESIDENT.
     */
    private fun resolvePrimaryStep(resumeApplication: NtbApplication): ApplicationStep {
        val primaryApplicant = resumeApplication.primaryApplicant
        val resolvedStep = when {
            !primaryApplicant.isTaxDetailsProvided() -> {
                ApplicationStep.ENTER_TFN
            }

            !primaryApplicant.isBelriViaDetailsProvided() -> {
                ApplicationStep.OVERSEAS_TAX_RESIDENT
            }

            !primaryApplicant.isBelriViaTINProvided() -> {
                ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN
            }

            !primaryApplicant.isEmploymentStatusProvided() -> {
                ApplicationStep.EMPLOYMENT_STATUS
            }

            // The answer depends on occupationTypes, so this relies on loadOccupationTypes having
            // run.
            !primaryApplicant.isOccupationProvided(occupationTypes) -> {
                ApplicationStep.WORK_TYPE
            }

            !primaryApplicant.isFundSourceProvided() -> {
                ApplicationStep.HOW_TO_FUND
            }

            !primaryApplicant.isWealthSourceProvided() -> {
                ApplicationStep.HOW_TO_ACCUMULATE
            }

            !primaryApplicant.isAccountPurposeProvided() -> {
                ApplicationStep.WHAT_TO_BE_USED_FOR
            }

            else -> {
                // With every primary detail provided, the joint type chosen earlier picks the
                // resume point.
                when (resumeApplication.getJointType()) {
                    NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER -> {
                        resolveSecondApplicantStep(
                            resumeApplication = resumeApplication,
                            isResumeByCompleteTogether = true
                        )
                    }

                    NtbLocalState.JointType.JOINT_NEW_INVITE -> {
                        // The invite and existing-customer joint types both resume at INTRO_STEP4.
                        // They differ only in the second argument passed to setApplicantChoices.
                        ntbTxnViewModel.setApplicantChoices(false, false)
                        ApplicationStep.INTRO_STEP4
                    }

                    NtbLocalState.JointType.JOINT_EXISTING_MAC -> {
                        ntbTxnViewModel.setApplicantChoices(false, true)
                        ApplicationStep.INTRO_STEP4
                    }

                    // SINGLE and any other joint type resume at ACCOUNT_TYPE.
                    NtbLocalState.JointType.SINGLE -> {
                        ApplicationStep.ACCOUNT_TYPE
                    }

                    else -> {
                        ApplicationStep.ACCOUNT_TYPE
                    }
                }
            }
        }
        return resolvedStep
    }

    /**
     * Uses only the first joint applicant. With none, the run block below logs a
     * StepNotFoundException and returns NOT_FOUND.
     */
    private fun resolveSecondApplicantStep(
        resumeApplication: NtbApplication,
        isResumeByCompleteTogether: Boolean,
        isResumeBySecondApplicant: Boolean = false
    ): ApplicationStep {
        val resolvedStep = resumeApplication.jointApplicants.firstOrNull()?.let { jointApplicant ->

            when {
                // An id type other than the literal "MACID", including null, means the second
                // login does not exist yet. A primary resuming complete-together goes to
                // ACCOUNT_TYPE, and a second applicant resuming complete-together gets NOT_FOUND.
                // Otherwise the detail flow starts at its first step.
                jointApplicant.applicantIdType != "MACID" -> {
                    if (isResumeByCompleteTogether && isResumeBySecondApplicant.not()) {
                        ApplicationStep.ACCOUNT_TYPE
                    } else if (isResumeByCompleteTogether) {
                        ApplicationStep.NOT_FOUND
                    } else {
                        // start from the beginning of the second applicant details.
                        secondApplicantDetailSteps.firstStep()
                    }
                }

                // From here the checks mirror resolvePrimaryStep, using the second applicant's
                // steps.
                !jointApplicant.isTaxDetailsProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_ENTER_TFN
                }

                !jointApplicant.isBelriViaDetailsProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT
                }

                !jointApplicant.isBelriViaTINProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN
                }

                !jointApplicant.isEmploymentStatusProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS
                }

                !jointApplicant.isOccupationProvided(occupationTypes) -> {
                    ApplicationStep.SECOND_APPLICANT_WORK_TYPE
                }

                !jointApplicant.isFundSourceProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND
                }

                !jointApplicant.isWealthSourceProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE
                }

                !jointApplicant.isAccountPurposeProvided() -> {
                    ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR
                }

                // all details of the second applicant have been provided.
                else -> {
                    // Complete-together resumes return to INTRO_STEP4 so the primary can continue.
                    if (isResumeByCompleteTogether) {
                        ApplicationStep.INTRO_STEP4
                    } else {
                        // A null result from getNextStep also makes the let yield null, which
                        // falls to the run block below and becomes NOT_FOUND.
                        applicationSteps.getNextStep(ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR)
                    }
                }
            }

        } ?: run {
            // Built with no steps, since no current or target step applies here.
            val stepError = FlowController.StepNotFoundException()
            stepError.logThrowable(
                tag = TAG,
                analytics = analytics
            )
            ApplicationStep.NOT_FOUND
        }
        return resolvedStep
    }

    private fun isNeitherPending(): Boolean {
        // Both flags come from ntbTxnViewModel, which must be set by this point.
        return !ntbTxnViewModel.secondApplicantPending && !ntbTxnViewModel.overlayVisible.value
    }

    private fun isPendingPrimaryOnly(): Boolean {
        return ntbTxnViewModel.secondApplicantPending && !ntbTxnViewModel.overlayVisible.value
    }

    /**
     * Only called after canResumeApplication has confirmed resumeApplication is not null.
     */
    private fun getResumedApplication(): NtbApplication {
        return resumeApplication ?: throw ApiException2("Cannot find resumed application")
    }

    /**
     * Shared error mapper: logs through analytics and yields [NOT_FOUND] so callers still receive
     * a list.
     */
    private fun onStepError(it: Throwable): List<ApplicationStep> {
        it.logThrowable(
            tag = TAG,
            analytics = analytics
        )
        return listOf(ApplicationStep.NOT_FOUND)
    }

    /**
     * Looks only one step ahead and neither records nor emits; getStepHistory does both. A
     * NOT_FOUND current step maps to APPLICATION_FINISHED. A null next step is logged and mapped
     * to NOT_FOUND.
     */
    private fun getNavigationSteps(): Single<List<ApplicationStep>> {
        return initializeFlow().toSingle {
            val currentStep = getCurrentStepSync()
            val returnSteps: List<ApplicationStep>
            // get the next step from the control flow.
            val nextSteps = if (currentStep == ApplicationStep.NOT_FOUND) {
                ApplicationStep.APPLICATION_FINISHED
            } else {
                applicationSteps.getNextStep(currentStep)
            }
            if (nextSteps != null) {
                returnSteps = listOf(nextSteps)
            } else {
                val stepError = FlowController.StepNotFoundException(
                    currentStep = currentStep
                )
                stepError.logThrowable(
                    tag = TAG,
                    analytics = analytics
                )
                returnSteps = listOf(ApplicationStep.NOT_FOUND)
            }
            returnSteps
        }.subscribeOn(ioScheduler)
    }

    /**
     * Three cases. A NOT_FOUND current step gives [APPLICATION_FINISHED], which is neither
     * recorded nor emitted. An untouched stack with a resumable application resumes. Anything else
     * advances one step.
     */
    override fun getStepHistory(): Single<List<ApplicationStep>> {
        return if (getCurrentStepSync() == ApplicationStep.NOT_FOUND) {
            singleOf(listOf(ApplicationStep.APPLICATION_FINISHED))
        } else if (canResumeApplication()) {
            // On the resume path, recording and emitting happen inside getPathTo, which
            // saveStepAndProcess calls.
            initializeFlow()
                .andThen(
                    resumeStepsFrom(
                        resumeApplication = getResumedApplication()
                    ).flatMap {
                        saveStepAndProcess(returnStep = it)
                    }
                )
        } else {
            // onStepsChanged records before the backStackSteps update, so a path ending at the
            // current step reads its new position.
            getNavigationSteps().map {
                onStepsChanged(it)
            }.ensureStepsLoaded()
                .onErrorReturn {
                    onStepError(it)
                }.subscribeOn(ioScheduler)
                .doOnSuccess {
                    emitSteps(it)
                }
        }
    }

    /**
     * On reaching CREATE_PIN, secondApplicantPending is set from the second-applicant flag, or
     * false without a local state. The new steps are recorded in every case.
     */
    private fun onStepsChanged(newSteps: List<ApplicationStep>): List<ApplicationStep> {
        if (newSteps.last() == ApplicationStep.CREATE_PIN) {
            ntbTxnViewModel.secondApplicantPending =
                localState?.isSecondApplicant ?: false
        }
        return recordSteps(newSteps)
    }

    private fun isSecondApplicantState(): Boolean {
        // Comparing to true makes a missing local state read as false.
        return localState?.isSecondApplicant == true
    }

    private fun isJointAccount(): Boolean {
        // Null local state is treated as SINGLE, so this returns false.
        return (localState?.jointType ?: NtbLocalState.JointType.SINGLE) !=
            NtbLocalState.JointType.SINGLE
    }

    private fun isJointExistingMac(): Boolean {
        // Null local state defaults to JOINT_NEW, so this returns false.
        return (localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW) ==
            NtbLocalState.JointType.JOINT_EXISTING_MAC
    }

    private fun isCompleteTogetherApplication(): Boolean {
        // Uses the resumed application, not the loaded one or the local state.
        return resumeApplication.getJointType() ==
            NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
    }

    private fun isCompleteTogetherState(): Boolean {
        // Null local state defaults to complete-together, so this returns true.
        return (localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER) ==
            NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
    }

    private fun isPrimaryMacIdCustomer(): Boolean {
        // Both the literal "MACID" id type and a non-null applicantId are required.
        return (application ?: resumeApplication)
            ?.primaryApplicant?.let {
                (it.applicantIdType == "MACID") && (it.applicantId != null)
            } ?: false
    }

    private fun isJointMacIdCustomer(): Boolean {
        // Reads resumeApplication only, unlike the primary check, which prefers the loaded
        // application.
        return resumeApplication?.jointApplicants?.firstOrNull()?.let {
            (it.applicantIdType == "MACID") && (it.applicantId != null)
        } ?: false
    }

    private fun isOccupationRequiredPrimary(): Boolean {
        // Throws IllegalStateException without a loaded application rather than guessing an
        // answer.
        return (application ?: throw IllegalStateException(
            "application needed to exist at this part of the flow"
        ))
            .primaryApplicant.isOccupationRequired(occupationTypes)
    }

    private fun isJointOccupationRequired(): Boolean {
        // Throws the same way, but returns false when the application has no joint applicants.
        return (application ?: throw IllegalStateException(
            "application needed to exist at this part of the flow"
        ))
            .jointApplicants.firstOrNull()?.isOccupationRequired(occupationTypes)
            ?: false
    }

    private fun isPrimaryBelriViaResident(): Boolean {
        val primaryApplicant = application?.primaryApplicant ?: return false
        // An answer held in tempBelriViaInfoMap under the applicant's cacheId takes precedence
        // over the stored flag. With no loaded applicant the result is false.
        return localState?.tempBelriViaInfoMap?.get(primaryApplicant.cacheId)?.isBelriViaResident
            ?: (primaryApplicant.isBelriViaResident() == true)
    }

    private fun isJointBelriViaResident(): Boolean {
        // Same precedence as the primary check, applied to the first joint applicant. It is false
        // when there is none.
        val jointApplicant = application?.jointApplicants?.firstOrNull() ?: return false
        return localState?.tempBelriViaInfoMap?.get(jointApplicant.cacheId)?.isBelriViaResident
            ?: (jointApplicant.isBelriViaResident() == true)
    }

    /**
     * Stores the resumed step in the local state and then gets the path to it.
     */
    private fun saveStepAndProcess(
        returnStep: ApplicationStep
    ): Single<List<ApplicationStep>> {
        // Writes the resume step's stepId into the local state, caches the returned state for the
        // conditions, then walks there with getPathTo.
        return newToBankRepository.updateLocalState {
            copyWithStep(returnStep, it)
        }.doOnSuccess {
            storeLocalState(it)
        }.flatMap {
            getPathTo(returnStep)
        }
    }

    private fun copyWithStep(
        returnStep: ApplicationStep,
        localState: NtbLocalState
    ): NtbLocalState {
        // Only resumeStepId changes; every other field is copied as is.
        return localState.copy(resumeStepId = returnStep.stepId)
    }

    /**
     * Store the internal reference to the local state.
     */
    private fun storeLocalState(the: NtbLocalState) {
        // Replaces the cached state read by every condition predicate.
        this.localState = the
    }

    private fun storeApplication(application: NtbApplication) {
        // Cached for the occupation, tax residence and primary id conditions.
        this.application = application
    }

    /**
     * Represents the internal local state.
     */
    private var localState: NtbLocalState? = null

    companion object {
        /**
         * Tag passed to logThrowable for every logged error.
         */
        private const val TAG = "NtbApplicationFlowNavigatorImpl"
        /**
         * The same key is used by saveInstanceState and restoreInstanceState, so changing it loses
         * saved stacks.
         */
        private const val KEY_STATUS_FLOW_STACK = "status_flow_stack"
    }
}
