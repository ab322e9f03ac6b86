/*
 * Drives screen-by-screen navigation for an account application. It walks a tree of fixed and
 * conditional steps to pick the next screen and keeps a back stack of visited steps. Each public
 * step call first loads user readiness, the application, local state and occupation statuses into
 * mutable fields in parallel on the io scheduler. The flow conditions then read those fields while
 * the tree is walked. Forward moves (getStepHistory, getPathTo) and back moves (getCurrentStep)
 * change stepStack, write backStackSteps into the repository's local state and publish the
 * resulting steps to stepsSubject for getStepHistoryFlow subscribers.
 */
package app.ntb.flow

import android.os.Bundle
import analytics2.Analytics
import app.auth.UserService2 as UserService
import app.customersearch.ApplicationFlowViewModel
import app.logging.ErrorLogger
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep.*
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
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
import io.reactivex.subjects.Subject
import app.core.ApiException2 as ApiException
import java.util.ArrayDeque

/**
 * The standard flow path:
 *
 * ```
 * APPLICATION_START → CREATE_APPLICATION → [AML check] → ENTER_TFN → [CRS check] →
 * [overseas tax] → [occupation] → HOW_TO_FUND → HOW_TO_ACCUMULATE → WHAT_TO_BE_USED_FOR →
 * SELECT_ADDRESS → ACCOUNT_TYPE → [joint account] → SUBMIT_APPLICATION →
 * APPLICATION_SUCCESS → APPLICATION_FINISHED
 * ```
 *
 * A second applicant gets `NOT_FOUND` instead of the primary applicant flow.
 *
 * ### Conditional steps
 * - **AML check:** skipped if [NtbUserReadiness.amlFlag] is `true`
 *   (already verified). Otherwise a sub-flow collects:
 *   `ENTER_PERSONAL_DETAILS` → `VERIFY_IDENTITY`.
 * - **CRS check:** shows `OVERSEAS_TAX_RESIDENT` unless
 *   [NtbUserReadiness.validCrsStatus] is `true`.
 * - **Overseas tax:** if the applicant is an overseas tax resident, shows
 *   `OVERSEAS_TAX_RESIDENT_COUNTRIES` → `OVERSEAS_TAX_RESIDENT_TIN`.
 * - **Occupation:** skipped if [NtbUserReadiness] has both `amlFlag` and
 *   `occupationProvided` set. Otherwise shows `EMPLOYMENT_STATUS` → `WORK_TYPE`
 *   when the applicant's employment status requires it.
 * - **Joint account:** skipped for single accounts. For joint accounts, a nested
 *   sub-flow collects the second applicant's details (or invites them).
 *
 * ### Progress tracking
 * Every emission updates the back stack value kept in [NtbLocalState].
 *
 * ## Joint account sub-flow
 *
 * ```
 * [hasJointAccountOrUnknown] DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT →
 *     SELECT_JOINT_ACCOUNT_HOLDER unless the customer chose "how to complete"
 * unless the customer already has a joint account:
 *     HOW_TO_COMPLETE_SECOND_APPLICANT → ARE_THEY_MAC_CUSTOMER →
 *     second applicant steps | INVITE_NEW | LOOK_CUSTOMER_UP
 * → INTRO_STEP4
 * ```
 */
class OneClickTxnApplicationNavigator(
    private val applicationIdSubject: BehaviorSubject<String>,
    private val newToBankRepository: NtbRepository,
    private val userRepository: UserService,
    private val ntbThreeFaEnabled: Boolean,
    private val analytics: Analytics,
    private val ioScheduler: Scheduler,
) : FlowController {

    /**
     * A PublishSubject keeps nothing for late subscribers, so a subscriber only sees steps
     * published after it subscribes.
     */
    private val stepsSubject: Subject<List<ApplicationStep>> = PublishSubject.create()
    /**
     * Filled by loadApplication only when applicationIdSubject holds a value; while it stays null,
     * both work-type conditions throw instead of answering.
     */
    private var application: NtbApplication? = null
    private var localState: NtbLocalState? = null
    private var userReadiness: NtbUserReadiness? = null
    /**
     * Stays empty until syncLocalStateFromRepository succeeds; if that call fails the error is
     * swallowed and the previous list is kept.
     */
    private var occupationRequiredStatuses: List<String> = emptyList()
    /**
     * Must be assigned before any step method is called, because initializeFlow calls
     * ensureJointAccountFlag on it as soon as the Completable is built, and several conditions
     * read its flags.
     */
    lateinit var oneClickTxnViewModel: ApplicationFlowViewModel

    /**
     * A local state that has not been loaded yet counts as the primary applicant.
     */
    private val isPrimaryApplicant by FlowConditionDelegate {
        localState?.isSecondApplicant != true
    }

    /**
     * Throwing here rather than returning false turns an unloaded readiness into an error; when
     * that happens inside the fromCallable blocks below, their onErrorReturn ends up at NOT_FOUND.
     */
    private val isAmlDone by FlowConditionDelegate {
        userReadiness?.let { userReadiness ->
            userReadiness.amlFlag
        } ?: throw ApiException("Cannot find user readiness")
    }

    /**
     * Check if AML & Occupation steps were done. If this flag is true,
     * skip occupation related screens.
     */
    private val isOccupationProvided by FlowConditionDelegate {
        // Both flags must be true to skip the occupation screens; with amlFlag true and
        // occupationProvided false this yields false, so EMPLOYMENT_STATUS is shown.
        userReadiness?.let { userReadiness ->
            userReadiness.amlFlag && userReadiness.occupationProvided
        } ?: throw ApiException("Cannot find user readiness")
    }

    /**
     * Only the first joint applicant is checked; with no joint applicants firstOrNull gives null,
     * the comparison with true is false, and WORK_TYPE is skipped.
     */
    private val secondApplicantNeedsToProvideWorkType by FlowConditionDelegate {
        application?.let {
            it.jointApplicants.firstOrNull()?.isOccupationRequired(occupationRequiredStatuses) == true
        } ?: throw IllegalStateException("application needs to exist at this part of the flow")
    }

    /**
     * Uses the same occupationRequiredStatuses list as the second applicant check.
     */
    private val primaryNeedsToProvideWorkType by FlowConditionDelegate {
        application?.let {
            it.primaryApplicant.isOccupationRequired(occupationRequiredStatuses)
        } ?: throw IllegalStateException("application needs to exist at this part of the flow")
    }

    /**
     * A missing local state or jointType counts as SINGLE, so the whole joint sub-flow is skipped.
     */
    private val jointAccount by FlowConditionDelegate {
        (localState?.jointType ?: NtbLocalState.JointType.SINGLE) != NtbLocalState.JointType.SINGLE
    }

    /**
     * Only an explicit false skips the joint account question; both true and null (unknown) show
     * DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT.
     */
    private val hasJointAccountOrUnknown by FlowConditionDelegate {
        oneClickTxnViewModel.hasJointAccount != false
    }

    /**
     * An unsaved answer in `tempBelriViaInfoMap` for this applicant wins over the stored flag.
     * If the map has no entry, the flag on the applicant decides.
     */
    private val hasBelriVia by FlowConditionDelegate {
        // With no application loaded the overseas tax screens are skipped rather than raising an
        // error.
        val applicant = application?.primaryApplicant ?: return@FlowConditionDelegate false

        // The elvis binds tighter than ==, so this reads as (mapValue ?: storedFlag) == true; a
        // map value of false therefore hides the screens even when the stored flag is true, and a
        // null stored flag counts as false.
        localState?.tempBelriViaInfoMap?.get(applicant.cacheId)?.isBelriViaResident
            ?: applicant.isBelriViaResident() == true
    }

    /**
     * A missing local state defaults to JOINT_NEW, so this is false and
     * SELECT_JOINT_ACCOUNT_HOLDER is shown.
     */
    private val existingCustomerHowToComplete by FlowConditionDelegate {
        (localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW) ==
            NtbLocalState.JointType.JOINT_EXISTING_MAC_HOW_TO_COMPLETE
    }

    /**
     * Same JOINT_NEW default, so a missing state keeps the HOW_TO_COMPLETE_SECOND_APPLICANT
     * branch.
     */
    private val existingCustomerJointAccountAlready by FlowConditionDelegate {
        (localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW) ==
            NtbLocalState.JointType.JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY
    }

    private val applyOnSameDeviceJointType by FlowConditionDelegate {
        (localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER) ==
            NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
    }

    /**
     * Unlike hasBelriVia, only the unsaved map entry is consulted; with no entry, no joint
     * applicant or no application the answer is false.
     */
    private val secondApplicantHasBelriVia by FlowConditionDelegate {
        val applicant = application?.jointApplicants?.firstOrNull() ?: return@FlowConditionDelegate false

        localState?.tempBelriViaInfoMap?.get(applicant.cacheId)?.isBelriViaResident == true
    }

    private val needTaxResidentCheck by FlowConditionDelegate {
        // A null readiness gives true, which shows OVERSEAS_TAX_RESIDENT.
        userReadiness?.validCrsStatus != true
    }

    /**
     * Together with isInviteNew this splits on two view-model flags: showFirstStep true and
     * optionSelected false gives the second applicant steps; showFirstStep false and
     * optionSelected false gives INVITE_NEW; optionSelected true matches neither, so the Else
     * branch shows LOOK_CUSTOMER_UP.
     */
    private val isCompleteTogetherNew by FlowConditionDelegate {
        oneClickTxnViewModel.showFirstStep && !oneClickTxnViewModel.optionSelected
    }

    private val isInviteNew by FlowConditionDelegate {
        !oneClickTxnViewModel.showFirstStep && !oneClickTxnViewModel.optionSelected
    }

    /**
     * Built once, when rootFlow is first built; the conditions it holds are evaluated later,
     * against whatever the fields hold at that moment.
     */
    private val secondApplicantFlow by lazy {
        flowSequence<ApplicationStep>(
            flowSequence(
                SECOND_APPLICANT_CREATE_LOGIN,
                SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                SECOND_APPLICANT_VERIFY_IDENTITY,
                SECOND_APPLICANT_REFRESH_APPLICATION
            ),
            flowSequence(
                SECOND_APPLICANT_ENTER_TFN,
                SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT
            ),
            conditionalFlow(
                secondApplicantHasBelriVia.to(
                    flowSequence(
                        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN
                    )
                ),
                FlowCondition.Else.to(emptyFlow())
            ),
            SingleStep(SECOND_APPLICANT_EMPLOYMENT_STATUS),
            conditionalFlow(
                secondApplicantNeedsToProvideWorkType.to(
                    SingleStep(SECOND_APPLICANT_WORK_TYPE)
                ),
                FlowCondition.Else.to(emptyFlow())
            ),
            flowSequence(
                SECOND_APPLICANT_HOW_TO_FUND,
                SECOND_APPLICANT_HOW_TO_ACCUMULATE,
                SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
            )
        )
    }

    /**
     * Outer branch: a single account yields no steps. Otherwise the joint account question, the
     * second applicant branch unless the customer already has a joint account, and finally
     * INTRO_STEP4.
     */
    private val jointAccountFlow by lazy {
        flowSequence<ApplicationStep>(
            conditionalFlow(
                FlowCondition.Not(jointAccount).to(emptyFlow()),
                FlowCondition.Else.to(
                    flowSequence(
                        conditionalFlow(
                            hasJointAccountOrUnknown.to(
                                flowSequence(
                                    SingleStep(DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT),
                                    conditionalFlow(
                                        existingCustomerHowToComplete.to(
                                            emptyFlow()
                                        ),
                                        FlowCondition.Else.to(
                                            SingleStep(SELECT_JOINT_ACCOUNT_HOLDER)
                                        )
                                    )
                                )
                            ),
                            FlowCondition.Else.to(emptyFlow())
                        ),
                        conditionalFlow(
                            existingCustomerJointAccountAlready.to(emptyFlow()),
                            FlowCondition.Else.to(
                                flowSequence(
                                    SingleStep(HOW_TO_COMPLETE_SECOND_APPLICANT),
                                    SingleStep(ARE_THEY_MAC_CUSTOMER),
                                    conditionalFlow(
                                        isCompleteTogetherNew.to(
                                            secondApplicantFlow
                                        ),
                                        isInviteNew.to(
                                            SingleStep(INVITE_NEW)
                                        ),
                                        FlowCondition.Else.to(
                                            SingleStep(LOOK_CUSTOMER_UP)
                                        )
                                    )
                                )
                            )
                        ),
                        SingleStep(INTRO_STEP4)
                    )
                )
            )
        )
    }

    /**
     * The AML block and the occupation block share isAmlDone and isOccupationProvided, which both
     * throw when readiness is missing, so this path needs subscribeUserReadiness to have
     * succeeded.
     */
    private val primaryApplicantFlow by lazy {
        flowSequence<ApplicationStep>(
            SingleStep(CREATE_APPLICATION),
            conditionalFlow(
                isAmlDone.to(
                    emptyFlow()
                ),
                FlowCondition.Else.to(
                    flowSequence(
                        ENTER_PERSONAL_DETAILS,
                        VERIFY_IDENTITY
                    )
                )
            ),
            flowSequence(
                ENTER_TFN,
            ),
            conditionalFlow(
                needTaxResidentCheck.to(SingleStep(OVERSEAS_TAX_RESIDENT))
            ),
            conditionalFlow(
                hasBelriVia.to(
                    flowSequence(
                        OVERSEAS_TAX_RESIDENT_COUNTRIES,
                        OVERSEAS_TAX_RESIDENT_TIN
                    )
                ),
                FlowCondition.Else.to(emptyFlow())
            ),
            conditionalFlow(
                isOccupationProvided.to(
                    emptyFlow()
                ),
                FlowCondition.Else.to(
                    flowSequence(
                        SingleStep(EMPLOYMENT_STATUS),
                        conditionalFlow(
                            primaryNeedsToProvideWorkType.to(
                                SingleStep(WORK_TYPE)
                            ),
                            FlowCondition.Else.to(emptyFlow())
                        )
                    )
                )
            ),
            flowSequence(
                HOW_TO_FUND,
                HOW_TO_ACCUMULATE,
                WHAT_TO_BE_USED_FOR,
                SELECT_ADDRESS,
            ),
            SingleStep(ACCOUNT_TYPE),
            jointAccountFlow,
            SingleStep(SUBMIT_APPLICATION),
            SingleStep(APPLICATION_SUCCESS)
        )
    }

    /**
     * Evaluating rootFlow also forces primaryApplicantFlow, jointAccountFlow and
     * secondApplicantFlow, because each is read as an argument here.
     */
    private val rootFlow by lazy {
        flowSequence<ApplicationStep>(
            SingleStep(APPLICATION_START),
            conditionalFlow(
                isPrimaryApplicant.to(
                    primaryApplicantFlow
                ),
                FlowCondition.Else.to(
                    SingleStep(NOT_FOUND)
                )
            ),
            SingleStep(APPLICATION_FINISHED)
        )
    }

    /**
     * Declared after every delegated condition, because building rootFlow reads those properties;
     * declared any earlier, their delegate fields would still be null during construction. If
     * firstStep returns null, the stack starts empty.
     */
    private val stepStack = ArrayDeque<ApplicationStep>(listOfNotNull(rootFlow.firstStep()))

    /**
     * ArrayDeque.last throws NoSuchElementException on an empty stack.
     */
    override fun getCurrentStepSync(): ApplicationStep {
        return stepStack.last
    }

    // Emits the next steps once the flow has been initialised
    override fun getStepHistory(): Single<List<ApplicationStep>> = initializeFlow()
            .andThen(lazyNextSteps().map { pushSteps(it) }.withProfileUpdate())
            .flatMap { it.mapToLocalStateSteps() }
            .onErrorReturn {
                // Reached on an error from initializeFlow, lazyNextSteps or updateLocalState. The
                // NOT_FOUND returned here is published to stepsSubject but never pushed onto
                // stepStack.
                ErrorLogger.logThrowable(
                    it,
                    "OneClickTxnApplicationNavigatorFlowImpl",
                    analytics = analytics
                )
                listOf(NOT_FOUND)
            }
            .doOnSuccess(stepsSubject::onNext)

    /**
     * Order per subscription: load everything, pop one step back, then write backStackSteps. The
     * onErrorReturn sits inside andThen, so it catches pop and local state errors only; an
     * initializeFlow failure reaches the subscriber as an error and nothing is published.
     */
    override fun getCurrentStep(): Single<ApplicationStep> = initializeFlow()
            .andThen(
                Single.fromCallable { popToPreviousStep() }
                    .flatMap {
                        it.mapToLocalStateSteps()
                    }.onErrorReturn {
                        ErrorLogger.logThrowable(
                            it,
                            "OneClickTxnApplicationNavigatorFlowImpl",
                            analytics = analytics
                        )
                        NOT_FOUND
                    }
            )
            .doOnSuccess {
                stepsSubject.onNext(listOf(it))
            }

    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
        // avoids unnecessary calculations when the flow is finished - for example
        // calling this method to navigate
        val path = if (step == APPLICATION_FINISHED) {
            // Runs when getPathTo is called, not on subscription, and skips initializeFlow and the
            // local state update entirely.
            if (getCurrentStepSync() != step) {
                // emits that the flow is finished
                pushSteps(listOf(step))
            }
            Single.just(listOf(step))
        } else {
            // As in getCurrentStep, an initializeFlow failure is not caught by the inner
            // onErrorReturn and fails the returned Single.
            initializeFlow()
                .andThen(
                    Single.fromCallable {
                        // finds a path by traversing the flow until it finds the step
                        if (stepStack.contains(step)) {
                            // the step was already visited, so the stack is rebuilt up to it
                            val sublistUpTo = pushSteps(listOf(step))
                            sublistUpTo
                        } else {
                            // Walks forward from the current step, collecting each next step until
                            // the target is reached; for example, if getNextStep yields A and then
                            // the target B, the path is [A, B].
                            val newSteps = mutableListOf<ApplicationStep>()
                            var currentStep = getCurrentStepSync()
                            // The NOT_FOUND check ends the loop after the dead-end branch below
                            // replaces the path.
                            while (!newSteps.contains(step) && !newSteps.contains(NOT_FOUND)) {
                                val nextStep = rootFlow.getNextStep(currentStep)
                                if (nextStep != null) {
                                    newSteps.add(nextStep)
                                    currentStep = nextStep
                                } else {
                                    ErrorLogger.logThrowable(
                                        throwable = FlowController.StepNotFoundException(currentStep, step),
                                        tag = "OneClickTxnApplicationNavigatorFlowImpl",
                                        analytics = analytics
                                    )
                                    // A dead end discards the partial path, so the caller gets
                                    // only [NOT_FOUND], and that is also what gets pushed.
                                    newSteps.clear()
                                    newSteps.add(NOT_FOUND)
                                }
                            }
                            // Pushing a path whose steps are all new appends them, so the target
                            // becomes the current step.
                            pushSteps(newSteps)
                            newSteps
                        }
                    }.flatMap {
                        it.mapToLocalStateSteps()
                    }.onErrorReturn {
                        ErrorLogger.logThrowable(
                            it,
                            "OneClickTxnApplicationNavigatorFlowImpl",
                            analytics = analytics
                        )
                        listOf(NOT_FOUND)
                    }
                )
        }

        return path
            .doOnSuccess {
                stepsSubject.onNext(it)
            }
    }

    /**
     * Returns the step below the current one; with the stack [APPLICATION_START,
     * CREATE_APPLICATION] it gives APPLICATION_START, and with one entry it gives null.
     */
    override fun getStartStep(): ApplicationStep? = if (stepStack.size < 2) null else stepStack.elementAt(stepStack.size - 2)

    /**
     * Subscribes to the current step
     */
    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject
            .hide()
            .onErrorResumeNext { _: Throwable -> Observable.just(listOf(NOT_FOUND)) }

    /**
     * A missing bundle, a missing key or a value of another type leaves the current stack
     * untouched.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        val steps =
            savedInstanceState?.getSerializable(STATUS_FLOW_STACK) as? ArrayDeque<ApplicationStep>
        if (steps != null) {
            stepStack.clear()
            stepStack.addAll(steps)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        // java.util.ArrayDeque is Serializable, which lets the whole stack go into the bundle
        // under STATUS_FLOW_STACK.
        outState.putSerializable(STATUS_FLOW_STACK, stepStack)
    }

    // Initialises the flow by querying the repository and caching the application
    private fun initializeFlow(): Completable =
        Completable
            .mergeArray(
                subscribeUserReadiness(),
                loadApplication(),
                subscribeLocalState(),
                syncLocalStateFromRepository(),
                oneClickTxnViewModel.ensureJointAccountFlag()
            ).subscribeOn(ioScheduler)

    // loads application
    private fun loadApplication(): Completable =
        applicationIdSubject.value?.let { applicationId ->
            newToBankRepository.getApplication(applicationId)
                .doOnSuccess { application: NtbApplication -> this.application = application }
                .doOnSuccess { application -> oneClickTxnViewModel.setApplication(application) }
                .ignoreElement()
                .subscribeOn(ioScheduler)
        } ?: Completable.complete()

    /**
     * Has no onErrorComplete, so a failed read fails the whole merge in initializeFlow.
     */
    private fun subscribeLocalState(): Completable =
        newToBankRepository.getLocalState()
            .doOnSuccess { localState -> this.localState = localState }
            .ignoreElement()
            .subscribeOn(ioScheduler)

    /**
     * Reads the local state again to choose where occupationRequiredStatuses comes from, and the
     * onErrorComplete below keeps any failure from failing initializeFlow.
     */
    private fun syncLocalStateFromRepository(): Completable =
        newToBankRepository.getLocalState()
            .flatMapCompletable { localState ->
                if (localState.isBOS) {
                    // When isBOS is set, the list returned by listApplicationIds becomes
                    // occupationRequiredStatuses.
                    newToBankRepository.listApplicationIds()
                        .doOnSuccess { statuses -> occupationRequiredStatuses = statuses }
                        .ignoreElement()
                } else {
                    Completable.fromAction {
                        // Otherwise the fixed list from NtbApplication is used, assigned inside
                        // fromAction so it happens on subscription.
                        occupationRequiredStatuses = NtbApplication.EMPLOYMENT_STATUS_REQUIRE_OCCUPATION
                    }
                }
            }
            .onErrorComplete()

    /**
     * Like the local state read, a failure here fails initializeFlow, which the conditions need
     * because isAmlDone and isOccupationProvided throw without readiness.
     */
    private fun subscribeUserReadiness(): Completable =
        newToBankRepository.getUserReadiness()
            .doOnSuccess { userReadiness: NtbUserReadiness -> this.userReadiness = userReadiness }
            .ignoreElement()
            .subscribeOn(ioScheduler)

    /**
     * Always produces a one-element list; exceptions from getNextStep or a condition escape the
     * callable and are handled by getStepHistory's onErrorReturn.
     */
    private fun lazyNextSteps(): Single<List<ApplicationStep>> =
        Single.fromCallable {
            val current = getCurrentStepSync()
            // a lost flow goes straight to the end
            val nextStep = if (current == NOT_FOUND) {
                APPLICATION_FINISHED
            } else {
                rootFlow.getNextStep(current)
            }
            nextStep?.let {
                listOf(it)
            } ?: run {
                ErrorLogger.logThrowable(
                    FlowController.StepNotFoundException(current),
                    "OneClickTxnApplicationNavigatorFlowImpl",
                    analytics = analytics
                )
                // Unlike the error path in getStepHistory, this NOT_FOUND is pushed onto stepStack
                // by the caller's map.
                listOf(NOT_FOUND)
            }
        }

    /**
     * Runs after pushSteps, so isPrimaryApplicant reflects the loaded local state. The profile
     * fetch is fire-and-forget: its errors are dropped and its subscription is not kept.
     */
    private fun Single<List<ApplicationStep>>.withProfileUpdate() = doOnSuccess { steps ->
        if (isPrimaryApplicant.isValid && steps.first() == HOW_TO_ACCUMULATE) {
            userRepository.getUserProfile().ignoreElement().onErrorComplete().subscribe()
        }
    }

    /**
     * Rewrites backStackSteps in the stored local state and then re-emits the receiver unchanged,
     * so callers keep their step or list while the write completes first.
     */
    private fun <T : Any> T.mapToLocalStateSteps(): Single<T> {
        return newToBankRepository.updateLocalState { localState ->
            localState.copy(
                backStackSteps = if (localState.isSecondApplicant) {
                    // A second applicant always gets 0.
                    0
                } else {
                    // For a list this is its last element; for a bare step, the step itself;
                    // anything else falls back to the top of the stack.
                    val step = getFirstStep() ?: this@OneClickTxnApplicationNavigator.getCurrentStepSync()
                    // Relies on ApplicationStep's ordering: steps ordered at or after
                    // SECOND_APPLICANT_CREATE_LOGIN in a JOINT_NEW_COMPLETE_TOGETHER application
                    // give 0, everything else gives -1.
                    if (step >= SECOND_APPLICANT_CREATE_LOGIN &&
                        localState.jointType === NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
                    ) {
                        0
                    } else {
                        -1
                    }
                }
            )
        }.map {
            this
        }
    }

    /**
     * Returns the last element of a list despite the name; last() throws on an empty list, which
     * no caller here passes.
     */
    private fun <T : Any> T.getFirstStep(): ApplicationStep? {
        return if (this is List<*>) {
            last().let { it as? ApplicationStep }
        } else {
            (this as? ApplicationStep)
        }
    }

    /**
     * Adds to the stepStack.
     * Will rebuild the stack if the step or steps have already been visited.
     */
    private fun pushSteps(newSteps: List<ApplicationStep>): List<ApplicationStep> {
        // For each step already on the stack, pops entries up to and including it. For example,
        // the stack [APPLICATION_START, CREATE_APPLICATION, ENTER_TFN, HOW_TO_FUND] with
        // [ENTER_TFN] pushed becomes [APPLICATION_START, CREATE_APPLICATION] and then gets
        // ENTER_TFN appended.
        newSteps.forEach { newStep ->
            // rebuild the stack
            if (stepStack.contains(newStep)) {
                do {
                    // The contains check above guarantees newStep is found, so this loop stops
                    // before the stack empties.
                    val removed = stepStack.pollLast()
                } while (removed != newStep)
            }
        }
        // The sublist covers the whole list, so every new step is appended in order.
        stepStack.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    /**
     * Returns the step to show after going back, which is not always the new top of the stack.
     */
    private fun popToPreviousStep(): ApplicationStep {
        return when (getCurrentStepSync()) {
            // if there is one step it's the start state, finished is the end state
            // to go backwards to finish the flow we can just emit a non existent taskAction
            // that will start navigation with APPLICATION_FINISHED
            APPLICATION_FINISHED -> {
                NOT_FOUND
            }
            // Going back from these steps ends the flow, so APPLICATION_FINISHED is pushed and
            // returned.
            APPLICATION_START, APPLICATION_SUCCESS, SECOND_APPLICANT_ENTER_TFN -> {
                pushSteps(listOf(APPLICATION_FINISHED)).first()
            }
            // Without a confirmed AML flag, going back from ENTER_TFN finishes the flow
            ENTER_TFN -> {
                // This reads amlFlag from the local state, not from userReadiness.
                if (localState?.amlFlag != true) {
                    pushSteps(listOf(APPLICATION_FINISHED)).first()
                } else {
                    stepStack.removeLast()
                    // If we're going back to create application we have to skip the stack back to finished
                    val nextStep = getCurrentStepSync()
                    // CREATE_APPLICATION stays on top of the stack while APPLICATION_FINISHED is
                    // returned, so the next forward call starts from CREATE_APPLICATION.
                    if (nextStep == CREATE_APPLICATION) {
                        APPLICATION_FINISHED
                    } else {
                        nextStep
                    }
                }
            }
            else -> {
                // normal case
                stepStack.removeLast()
                // If we're going back to create application we have to skip the stack back to finished
                val nextStep = getCurrentStepSync()
                // Example: [APPLICATION_START, CREATE_APPLICATION, ENTER_PERSONAL_DETAILS] loses
                // its top and returns APPLICATION_FINISHED. A stack with one entry becomes empty
                // here, getCurrentStepSync throws, and getCurrentStep answers NOT_FOUND.
                if (nextStep == CREATE_APPLICATION) {
                    APPLICATION_FINISHED
                } else {
                    nextStep
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by saveInstanceState and restoreInstanceState.
         */
        private const val STATUS_FLOW_STACK = "status_flow_stack"
    }
}
