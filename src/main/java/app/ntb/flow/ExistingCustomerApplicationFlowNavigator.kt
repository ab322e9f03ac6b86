/*
 * Drives a multi-step bank account application by keeping a stack of visited ApplicationStep
 * values and walking a declarative tree of steps to decide what comes next. Every public query
 * first runs loadFlowSteps, which fills the application, local state, user readiness and
 * occupation fields that the condition functions read while the flow tree is walked. Forward moves
 * come from applicationFlow.getNextStep, backward moves pop the stack, and appendSteps trims any
 * repeated steps so the stack stays a single path. Each result then passes through flatMapSteps,
 * which writes the current applicant index into the repository's local state, and is pushed to
 * stepsSubject for observers. Errors are logged and become NOT_FOUND.
 */
package app.ntb.flow

import analytics2.Analytics
import android.os.Bundle
import app.auth.UserService2
import app.core.ApiException2
import app.logging.logThrowable
import app.ntb.NtbRepository
import app.rx.justSingle as toSingle
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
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
import java.util.ArrayDeque

/**
 * The constructor's applicationIdSubject supplies the application id to load; with no value yet,
 * no application is fetched.
 */
class ExistingCustomerApplicationFlowNavigator(
    private val applicationIdSubject: BehaviorSubject<String>,
    private val newToBankRepository: NtbRepository,
    private val userRepository: UserService2,
    private val analytics: Analytics,
    private val ioScheduler: Scheduler
) : FlowController {

    /**
     * The next four fields are filled by loadFlowSteps and read by the condition functions; each
     * holds its last loaded value until the next load replaces it.
     */
    private var application: NtbApplication? = null
    private var localState: NtbLocalState? = null
    private var userReadiness: NtbUserReadiness? = null
    /**
     * Starts empty; loadPrerequisites sets it, and it stays as it was if that load fails.
     */
    private var employmentStatusesRequiringOccupation: List<String> = listOf()

    /**
     * The visited path, with the current step on top (last); built in init from the flow's first
     * step.
     */
    private val stepStack: ArrayDeque<ApplicationStep>
    /**
     * A PublishSubject, so subscribers get only the step lists emitted after they subscribe.
     */
    private val stepsSubject: PublishSubject<List<ApplicationStep>> = PublishSubject.create()

    companion object {
        // Bundle key under which the step stack is saved and restored.
        private const val STACK_KEY = "status_flow_stack"
    }

    /**
     * Top of the stack; ArrayDeque.last throws NoSuchElementException if the stack has been
     * emptied.
     */
    val currentStep: ApplicationStep
        get() = stepStack.last

    /**
     * hide() stops callers from casting back to the subject, and an error in the stream is
     * replaced by a single NOT_FOUND list.
     */
    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject
            .hide()
            .onErrorResumeNext { _: Throwable -> Observable.just(listOf(ApplicationStep.NOT_FOUND)) }

    /**
     * The step just under the top, or null when fewer than two steps have been visited.
     */
    val previousStep: ApplicationStep?
        get() = if (stepStack.size >= 2) stepStack.elementAt(stepStack.size - 2) else null

    /**
     * Moves forward one step: load state, work out the next step from the current one, push it,
     * run the profile side effect, record the applicant index, then emit. Any error, including a
     * failed load, yields a list holding only NOT_FOUND.
     */
    override fun getStepHistory(): Single<List<ApplicationStep>> = loadFlowSteps()
            .andThen(fetchSteps())
            .map { appendSteps(it) }
            .applyOccupationCheck()
            .flatMapSteps()
            .onErrorReturn(::onStepsFetchError)
            .doOnSuccess(::emitSteps)

    /**
     * Moves back one step (or finishes) through computeCurrentSteps, and emits the result as a
     * one-item list.
     */
    val currentStepFlow: Single<ApplicationStep>
        get() = loadFlowSteps()
            .andThen(
                Single.fromCallable { computeCurrentSteps() }
                    .flatMapSteps()
                    .onErrorReturn(::onNextStepError)
            )
            .doOnSuccess(::emitStep)

    override fun getCurrentStepSync(): ApplicationStep = currentStep

    /**
     * The start step is the step visited before the current one.
     */
    override fun getStartStep(): ApplicationStep? = previousStep

    override fun getCurrentStep(): Single<ApplicationStep> = currentStepFlow

    /**
     * Jumps to a given step and returns the steps pushed to reach it.
     */
    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
        // APPLICATION_FINISHED is pushed at once with no state load; it is not pushed again if it
        // is already on top, though it is still returned and emitted.
        return (if (step == ApplicationStep.APPLICATION_FINISHED) {
            if (currentStep != step) {
                appendSteps(listOf(step))
            }
            listOf(step).toSingle()
        } else {
            // Any other target needs fresh state, because computeStepsTo may walk the condition
            // tree.
            loadFlowSteps()
                .andThen(
                    Single.fromCallable { computeStepsTo(step) }
                        .flatMapSteps()
                        .onErrorReturn(::onStepsToError)
                )
        }).doOnSuccess(::emitSteps)
    }

    //region Steps flow

    private fun computeCurrentSteps(): ApplicationStep {
        // Decides the result of a back move from the step on top.
        return when (currentStep) {
            // From these steps going back ends the application, so APPLICATION_FINISHED is pushed
            // instead of popping.
            ApplicationStep.APPLICATION_START,
            ApplicationStep.SECOND_APPLICANT_ENTER_TFN,
            ApplicationStep.APPLICATION_SUCCESS ->
                appendSteps(listOf(ApplicationStep.APPLICATION_FINISHED)).last()
            // With the AML flag set, the identity steps were skipped, so back from the TFN step
            // pops as usual; without it, going back finishes the application.
            ApplicationStep.ENTER_TFN ->
                if (localState?.amlFlag == true) {
                    stepStack.removeLast()
                    // Landing on CREATE_APPLICATION reports APPLICATION_FINISHED, but
                    // CREATE_APPLICATION stays on top of the stack.
                    currentStep.let { if (it == ApplicationStep.CREATE_APPLICATION) ApplicationStep.APPLICATION_FINISHED else it }
                } else {
                    appendSteps(listOf(ApplicationStep.APPLICATION_FINISHED)).last()
                }
            // Nothing lies beyond the finished state, so NOT_FOUND is returned and the stack is
            // left as it is.
            ApplicationStep.APPLICATION_FINISHED ->
                ApplicationStep.NOT_FOUND
            else -> {
                // Ordinary back move: drop the top, and the step below becomes current. Example:
                // stack [APPLICATION_START, CREATE_APPLICATION, ENTER_TFN, HOW_TO_FUND] from
                // ENTER_TFN with the AML flag unset would finish, but from HOW_TO_FUND it pops to
                // ENTER_TFN.
                stepStack.removeLast()
                currentStep.let { if (it == ApplicationStep.CREATE_APPLICATION) ApplicationStep.APPLICATION_FINISHED else it }
            }
        }
    }

    /**
     * Returns the steps pushed to reach the target, either by trimming the history or by walking
     * forward.
     */
    private fun computeStepsTo(step: ApplicationStep): List<ApplicationStep> {
        // A target already in the history means going back: appendSteps pops everything above it,
        // and it too, then pushes it again. Example: [APPLICATION_START, CREATE_APPLICATION,
        // ENTER_TFN] to CREATE_APPLICATION gives [APPLICATION_START, CREATE_APPLICATION].
        return if (stepStack.contains(step)) {
            appendSteps(listOf(step))
        } else {
            val steps = mutableListOf<ApplicationStep>()
            // Find path to step
            var stepCursor = currentStep
            // Walks forward from the current step until the target is reached or a NOT_FOUND step
            // appears, either one produced by the flow itself or one added below.
            while (!steps.contains(step) && !steps.contains(ApplicationStep.NOT_FOUND)) {
                // Conditions are evaluated now, against the state loaded just before.
                val nextStep = applicationFlow.getNextStep(stepCursor)
                if (nextStep != null) {
                    steps.add(nextStep)
                    stepCursor = nextStep
                } else {
                    // No next step means the target cannot be reached from here; the exception is
                    // logged, not thrown, and the path collapses to [NOT_FOUND], which ends the
                    // loop.
                    FlowController.StepNotFoundException(
                        stepCursor,
                        step
                    ).logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
                    steps.clear()
                    steps.add(ApplicationStep.NOT_FOUND)
                }
            }
            // The whole path is pushed, so each step on the way becomes part of the history.
            appendSteps(steps)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun onStepsToError(throwable: Throwable): List<ApplicationStep> {
        // Logs and falls back to NOT_FOUND for getPathTo.
        throwable.logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
        return listOf(ApplicationStep.NOT_FOUND)
    }

    /**
     * Logs and falls back to NOT_FOUND for getStepHistory.
     */
    private fun onStepsFetchError(throwable: Throwable): List<ApplicationStep> {
        throwable.logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
        return listOf(ApplicationStep.NOT_FOUND)
    }

    /**
     * Logs and falls back to NOT_FOUND for currentStepFlow.
     */
    private fun onNextStepError(throwable: Throwable): ApplicationStep {
        throwable.logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
        return ApplicationStep.NOT_FOUND
    }

    /**
     * Pushes a whole step list to observers of getStepHistoryFlow.
     */
    private fun emitSteps(steps: List<ApplicationStep>) {
        stepsSubject.onNext(steps)
    }

    /**
     * Wraps a single step so observers always receive a list.
     */
    private fun emitStep(step: ApplicationStep) {
        stepsSubject.onNext(listOf(step))
    }

    /**
     * Deferred with fromCallable so the next step is computed only after loadFlowSteps completes.
     */
    private fun fetchSteps(): Single<List<ApplicationStep>> =
        Single.fromCallable { fetchCurrentSteps() }

    /**
     * Passes the list through unchanged and only adds a side effect on success.
     */
    private fun Single<List<ApplicationStep>>.applyOccupationCheck(): Single<List<ApplicationStep>> {
        return doOnSuccess { stepList ->
            if (isPrimaryApplicant.isValid &&
                stepList.last() == ApplicationStep.HOW_TO_ACCUMULATE
            ) {
                // When a primary applicant reaches HOW_TO_ACCUMULATE, the user profile is
                // requested in a separate subscription; its result is ignored, and its error is
                // only logged, so the step result never waits for it.
                userRepository.getUserProfile().subscribe({}, {
                    it.logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
                })
            }
        }
    }

    /**
     * Replaces the stack only when the bundle holds a serialized deque; otherwise the stack keeps
     * its present contents.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        (savedInstanceState?.getSerializable(STACK_KEY) as? ArrayDeque<ApplicationStep>)?.let {
            // Clears and refills rather than reassigning, because stepStack is a val.
            stepStack.clear()
            stepStack.addAll(it)
        }
    }

    /**
     * The live deque is stored; ArrayDeque is Serializable.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(STACK_KEY, stepStack)
    }

    /**
     * Returns a one-item list holding the step after the current one.
     */
    private fun fetchCurrentSteps(): List<ApplicationStep> {
        val step = currentStep
        // From NOT_FOUND there is no place in the flow to continue from, so the next step is
        // APPLICATION_FINISHED.
        val nextStep = if (step == ApplicationStep.NOT_FOUND) {
            ApplicationStep.APPLICATION_FINISHED
        } else {
            applicationFlow.getNextStep(step)
        }
        // A null next step is logged and turned into [NOT_FOUND] instead of failing the Single.
        return nextStep?.let { listOf(it) } ?: run {
            FlowController.StepNotFoundException(step)
                .logThrowable("ExistingCustomerApplicationFlowNavigator", analytics = analytics)
            listOf(ApplicationStep.NOT_FOUND)
        }
    }

    // Stores which applicant is being handled, based on the step being emitted, before passing the value on
    @Suppress("MemberVisibilityCanBePrivate")
    private fun <T : Any> Single<T>.flatMapSteps(): Single<T> = flatMap { sourceData ->
        newToBankRepository.updateLocalState { state ->
            val step = when (sourceData) {
                is List<*> -> sourceData.lastOrNull()
                is ApplicationStep -> sourceData
                else -> null
            } as? ApplicationStep
            // Index 0 is set when the user is the second applicant, or when the step is at or past
            // SECOND_APPLICANT_CREATE_LOGIN in ApplicationStep's compareTo order and both
            // applicants complete together on this device; otherwise -1. With no step in the data,
            // the current step is used.
            state.copy(
                currentApplicantIndex = if (state.isSecondApplicant ||
                    ((step ?: currentStep) >= ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN &&
                        state.jointType == NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER)
                ) 0 else -1
            )
        }.map { sourceData }
    }

    /**
     * Keeps the stack a single path by cutting it back before pushing the given steps, then
     * returns them unchanged.
     */
    private fun appendSteps(steps: List<ApplicationStep>): List<ApplicationStep> {
        // Remove repeated steps
        steps.forEach {
            // For each incoming step already on the stack, pops from the top until that step
            // itself is removed. Example: [A, B, C] with incoming [B] pops C and B, then B is
            // pushed, giving [A, B].
            if (stepStack.contains(it)) {
                while (stepStack.pollLast() != it) continue
            }
        }
        // subList over the full range pushes every given step in order.
        stepStack.addAll(steps.subList(0, steps.size))
        return steps
    }
    //endregion

    // Conditions

    private val isPrimaryApplicant by FlowConditionDelegate(::isNotSecondApplicant)

    /**
     * The next lines wrap each condition function as a flow condition used by the branches in
     * init.
     */
    private val notPendingApplication by FlowConditionDelegate(::isNotPendingStart)

    private val isAmlDone by FlowConditionDelegate(::isAmlFlagSet)

    private val isOccupationProvided by FlowConditionDelegate(::isAmlAndOccupationProvided)

    private val secondApplicantNeedsToProvideWorkType by FlowConditionDelegate(::isJointApplicantOccupationRequired)

    private val primaryNeedsToProvideWorkType by FlowConditionDelegate(::isOccupationRequiredForPrimary)

    private val showOpenAccount by FlowConditionDelegate(::isNotProductOffer)

    private val jointAccount by FlowConditionDelegate(::isJointTypeNotSingle)

    private val existingCustomerJointType by FlowConditionDelegate(::isExistingMacJointType)

    /**
     * Uses a lambda instead of a function reference; the result is the same call.
     */
    private val hasJointAccountOrUnknown by FlowConditionDelegate { hasJointAccountOrUnknown() }

    private val hasBelriVia by FlowConditionDelegate(::isPrimaryBelriViaResident)

    private val existingCustomerLookUp by FlowConditionDelegate(
        ::isExistingMacHowToCompleteType
    )

    private val applyOnSameDeviceJointType by FlowConditionDelegate(
        ::isApplyOnSameDeviceJointType
    )

    private val secondApplicantHasBelriVia by FlowConditionDelegate(
        ::isJointApplicantBelriViaResident
    )

    private val notBosApplication by FlowConditionDelegate(::isNotBosProduct)

    /**
     * True also when readiness or its CRS status is unknown, so the overseas tax question is
     * shown.
     */
    private val needTaxResidentCheck by FlowConditionDelegate(::isCrsNotValid)

    //region Flows
    private val secondApplicantFlow: FlowSequence<ApplicationStep>
    /**
     * Built in init in dependency order: the second-applicant flow feeds the joint flow, which
     * feeds the start flow, which feeds applicationFlow.
     */
    private val jointAccountFlow: FlowSequence<ApplicationStep>
    private val applicationFlow: FlowSequence<ApplicationStep>
    private val startFlow: FlowSequence<ApplicationStep>

    init {
        // Steps for the second applicant: login, identity and a refresh, then tax questions,
        // employment and account use, with the overseas countries and work-type steps shown only
        // when their conditions hold.
        secondApplicantFlow = flowSequence(
            flowSequence(
                ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY,
                ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION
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
                secondApplicantNeedsToProvideWorkType to
                    SingleStep(ApplicationStep.SECOND_APPLICANT_WORK_TYPE),
                FlowCondition.Else to emptyFlow()
            ),

            flowSequence(
                ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND,
                ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
                ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR
            )
        )

        // A single account skips the joint steps entirely. An existing customer with a joint
        // account, or unknown, goes through the same-account question and then lookup or holder
        // selection; one known to have none goes straight to lookup. A new second applicant is
        // asked how to complete, and only completing together on this device runs the
        // second-applicant steps and OPEN_ACCOUNT.
        jointAccountFlow = flowSequence(
            conditionalFlow(
                FlowCondition.Not(jointAccount) to emptyFlow(),
                FlowCondition.Else to flowSequence(
                    SingleStep(ApplicationStep.ARE_THEY_MAC_CUSTOMER),

                    conditionalFlow(
                        existingCustomerJointType to conditionalFlow(
                            hasJointAccountOrUnknown to flowSequence(
                                SingleStep(ApplicationStep.DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT),

                                conditionalFlow(
                                    existingCustomerLookUp to
                                        SingleStep(ApplicationStep.LOOK_CUSTOMER_UP),
                                    FlowCondition.Else to
                                        SingleStep(ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER)
                                )
                            ),

                            FlowCondition.Else to SingleStep(ApplicationStep.LOOK_CUSTOMER_UP)
                        ),

                        FlowCondition.Else to flowSequence(
                            SingleStep(ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT),

                            conditionalFlow(
                                applyOnSameDeviceJointType to flowSequence(
                                    secondApplicantFlow,
                                    SingleStep(ApplicationStep.OPEN_ACCOUNT)
                                ),
                                FlowCondition.Else to emptyFlow()
                            )
                        )
                    )
                )
            )
        )

        // Primary applicant path: identity steps are skipped when AML is done, and employment
        // steps are skipped when both AML and occupation are already provided.
        startFlow = flowSequence(
            SingleStep(ApplicationStep.CREATE_APPLICATION),

            conditionalFlow(
                isAmlDone to emptyFlow(),
                FlowCondition.Else to flowSequence(
                    ApplicationStep.ENTER_PERSONAL_DETAILS,
                    ApplicationStep.VERIFY_IDENTITY
                )
            ),

            flowSequence(
                ApplicationStep.ENTER_TFN
            ),

            conditionalFlow(
                needTaxResidentCheck to SingleStep(ApplicationStep.OVERSEAS_TAX_RESIDENT)
            ),

            conditionalFlow(
                hasBelriVia to flowSequence(
                    ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
                    ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN
                ),
                FlowCondition.Else to emptyFlow()
            ),

            conditionalFlow(
                isOccupationProvided to emptyFlow(),
                FlowCondition.Else to flowSequence(
                    SingleStep(ApplicationStep.EMPLOYMENT_STATUS),
                    conditionalFlow(
                        primaryNeedsToProvideWorkType to SingleStep(ApplicationStep.WORK_TYPE),
                        FlowCondition.Else to emptyFlow()
                    )
                )
            ),

            flowSequence(
                ApplicationStep.HOW_TO_FUND,
                ApplicationStep.HOW_TO_ACCUMULATE,
                ApplicationStep.WHAT_TO_BE_USED_FOR,
                ApplicationStep.SELECT_ADDRESS
            ),

            SingleStep(ApplicationStep.ACCOUNT_TYPE),
            jointAccountFlow,
            SingleStep(ApplicationStep.SUBMIT_APPLICATION),
            SingleStep(ApplicationStep.APPLICATION_SUCCESS)
        )

        // The root flow: the primary applicant takes startFlow; otherwise a non-pending
        // application at APPLICATION_START goes to NOT_FOUND and finishes, and any other case,
        // with Else as the fallback, takes the product offer path, which drops the TFN and funding
        // questions for the product excluded by notBosApplication.
        applicationFlow = flowSequence(
            SingleStep(ApplicationStep.APPLICATION_START),
            conditionalFlow(
                isPrimaryApplicant to startFlow,
                notPendingApplication to
                    flowSequence(
                        ApplicationStep.NOT_FOUND,
                        ApplicationStep.APPLICATION_FINISHED
                    ),
                FlowCondition.Else to
                    flowSequence(
                        SingleStep(ApplicationStep.PRODUCT_OFFER),

                        conditionalFlow(
                            isAmlDone to emptyFlow(),
                            FlowCondition.Else to flowSequence(
                                ApplicationStep.ENTER_PERSONAL_DETAILS,
                                ApplicationStep.VERIFY_IDENTITY
                            )
                        ),

                        conditionalFlow(
                            notBosApplication to SingleStep(ApplicationStep.ENTER_TFN)
                        ),

                        conditionalFlow(
                            needTaxResidentCheck to SingleStep(ApplicationStep.OVERSEAS_TAX_RESIDENT)
                        ),

                        conditionalFlow(
                            secondApplicantHasBelriVia to flowSequence(
                                ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
                                ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN
                            ),
                            FlowCondition.Else to emptyFlow()
                        ),

                        conditionalFlow(
                            isOccupationProvided to emptyFlow(),
                            FlowCondition.Else to flowSequence(
                                SingleStep(ApplicationStep.EMPLOYMENT_STATUS),

                                conditionalFlow(
                                    secondApplicantNeedsToProvideWorkType to SingleStep(ApplicationStep.WORK_TYPE),
                                    FlowCondition.Else to emptyFlow()
                                )
                            )
                        ),

                        conditionalFlow(
                            notBosApplication to flowSequence(
                                ApplicationStep.HOW_TO_FUND,
                                ApplicationStep.HOW_TO_ACCUMULATE,
                                ApplicationStep.WHAT_TO_BE_USED_FOR
                            ),
                            FlowCondition.Else to emptyFlow()
                        ),

                        conditionalFlow(
                            showOpenAccount to SingleStep(ApplicationStep.OPEN_ACCOUNT),
                            FlowCondition.Else to emptyFlow()
                        ),

                        SingleStep(ApplicationStep.SUBMIT_APPLICATION)
                    )
            ),
            SingleStep(ApplicationStep.APPLICATION_SUCCESS),
            SingleStep(ApplicationStep.APPLICATION_FINISHED)
        )
        // Assigned last, because applicationFlow must exist before its first step can seed the
        // stack.
        stepStack = ArrayDeque<ApplicationStep>(listOf(applicationFlow.firstStep()))
    }

    // Flow conditions
    @Suppress("MemberVisibilityCanBePrivate")
    private fun isNotSecondApplicant(): Boolean = localState?.isSecondApplicant?.not() ?: true

    /**
     * Throws IllegalStateException when no application was loaded; true only at APPLICATION_START
     * for a status other than PENDING_APPROVAL.
     */
    private fun isNotPendingStart() =
        checkNotNull(application) { "application needs to exist at this part of the flow" }.run {
            currentStep == ApplicationStep.APPLICATION_START && status != NtbApplication.Status.PENDING_APPROVAL
        }

    /**
     * Asks the primary applicant whether the loaded employment status list requires an occupation;
     * throws if no application was loaded.
     */
    private fun isOccupationRequiredForPrimary() =
        checkNotNull(application) { "application needs to exist at this part of the flow" }
            .primaryApplicant.isOccupationRequired(employmentStatusesRequiringOccupation)

    /**
     * Checked against the current step at evaluation time, so OPEN_ACCOUNT is offered unless the
     * walk starts from PRODUCT_OFFER.
     */
    private fun isNotProductOffer() = currentStep != ApplicationStep.PRODUCT_OFFER

    /**
     * Missing local state or joint type counts as a single account.
     */
    private fun isJointTypeNotSingle() =
        (localState?.jointType ?: NtbLocalState.JointType.SINGLE) != NtbLocalState.JointType.SINGLE

    /**
     * Missing local state or joint type counts as completing together on the same device.
     */
    private fun isApplyOnSameDeviceJointType() = localState?.jointType?.equals(
        NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
    ) ?: true

    private fun isCrsNotValid() = userReadiness?.validCrsStatus?.not() ?: true
    /**
     * A cached answer in tempBelriViaInfoMap overrides the flag stored on the applicant.
     */
    private fun isPrimaryBelriViaResident(): Boolean {
        // No application or no primary applicant gives false.
        return application?.primaryApplicant?.let {
            localState?.tempBelriViaInfoMap?.get(it.cacheId)?.isBelriViaResident
                ?: it.isBelriViaResident()
        } ?: false
    }

    private fun isAmlAndOccupationProvided(): Boolean {
        // Throws ApiException2 if readiness or its AML flag is missing; the occupation value is
        // read even when the AML flag is false, because and evaluates its argument first. Example:
        // AML true and occupation false gives false, so the employment steps are shown.
        return userReadiness?.amlFlag?.and(
            userReadiness?.occupationProvided
                ?: throw ApiException2("Cannot find user readiness")
        )
            ?: throw ApiException2("Cannot find user readiness")
    }

    /**
     * Throws ApiException2 when readiness or its AML flag was not loaded, rather than guessing a
     * branch.
     */
    private fun isAmlFlagSet(): Boolean {
        return userReadiness?.amlFlag ?: throw ApiException2("Cannot find user readiness")
    }

    private fun isJointApplicantBelriViaResident(): Boolean {
        // Reads only the cached answer for the first joint applicant; no applicant, no cached
        // entry or a null answer all give false.
        return application?.jointApplicants?.firstOrNull()?.let { applicant ->
            localState?.tempBelriViaInfoMap?.get(applicant.cacheId)
                ?.let { taxInfo ->
                    taxInfo.isBelriViaResident ?: false
                }
        } ?: false
    }

    /**
     * Throws if no application was loaded; with no joint applicant, no occupation is required.
     */
    private fun isJointApplicantOccupationRequired() =
        checkNotNull(application) { "application needs to exist at this part of the flow" }
            .jointApplicants.firstOrNull().run {
                when (this) {
                    null -> false
                    else -> isOccupationRequired(employmentStatusesRequiringOccupation)
                }
            }

    /**
     * A missing joint type counts as a new joint applicant, so it is not an existing customer
     * type; only the three existing-customer types give true.
     */
    private fun isExistingMacJointType() = when (
        localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW
    ) {
        NtbLocalState.JointType.JOINT_EXISTING_MAC,
        NtbLocalState.JointType.JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY,
        NtbLocalState.JointType.JOINT_EXISTING_MAC_HOW_TO_COMPLETE -> true
        else -> false
    }

    /**
     * True only for the existing-customer type that is asked how to complete.
     */
    private fun isExistingMacHowToCompleteType() = when (
        localState?.jointType ?: NtbLocalState.JointType.JOINT_NEW
    ) {
        NtbLocalState.JointType.JOINT_EXISTING_MAC_HOW_TO_COMPLETE -> true
        else -> false
    }

    /**
     * False only when hasJointAccount is exactly false; true or unknown gives true.
     */
    private fun hasJointAccountOrUnknown() = localState?.hasJointAccount?.equals(false)?.not()
        ?: true

    /**
     * A missing application or product id compares unequal, so it counts as not being that
     * product.
     */
    private fun isNotBosProduct() = application?.productId != "BS001MBLBSA001"

    /**
     * Runs the four loads together; the merge completes when all do and fails on the first error,
     * which loadPrerequisites never passes on.
     */
    private fun loadFlowSteps(): Completable {
        return Completable.merge(
            listOf(
                loadUserReadiness(),
                loadApplication(),
                observeLocalState(),
                loadPrerequisites()
            )
        ).subscribeOn(ioScheduler)
    }

    /**
     * Caches the repository's local state for the condition functions.
     */
    private fun observeLocalState(): Completable {
        return newToBankRepository.getLocalState()
            .doOnSuccess { localState = it }
            .ignoreElement()
            .subscribeOn(ioScheduler)
    }

    /**
     * Does nothing when the id subject has no value yet, leaving any earlier application in place.
     */
    private fun loadApplication(): Completable {
        return applicationIdSubject.value?.let { id ->
            newToBankRepository.getApplication(id)
                .doOnSuccess { application = it }
                .ignoreElement()
                .subscribeOn(ioScheduler)
        } ?: Completable.complete()
    }

    /**
     * Caches the user readiness read by the AML, occupation and CRS conditions.
     */
    private fun loadUserReadiness(): Completable {
        return newToBankRepository.getUserReadiness()
            .doOnSuccess { userReadiness = it }
            .ignoreElement()
            .subscribeOn(ioScheduler)
    }

    /**
     * Reads the local state again to choose where the occupation status list comes from.
     */
    private fun loadPrerequisites(): Completable {
        return newToBankRepository.getLocalState().flatMapCompletable { state ->
            if (state.isBOS) {
                newToBankRepository.listApplicationIds()
                    .doOnSuccess { employmentStatusesRequiringOccupation = it }
                    .ignoreElement()
            } else {
                // For other cases a fixed list from NtbApplication is used; any error in this load
                // is swallowed and the previous list is kept.
                Completable.fromAction {
                    employmentStatusesRequiringOccupation = NtbApplication.EMPLOYMENT_STATUS_REQUIRE_OCCUPATION
                }
            }
        }.onErrorComplete()
    }
    //endregion
}
