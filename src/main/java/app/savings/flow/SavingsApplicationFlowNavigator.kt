/*
 * Drives a savings application screen flow, keeping visited steps on a stack whose last element is
 * the current step. Forward moves ask the declared flow sequence for the step after the current
 * one, after loading any presenter data the next conditions read. Back moves pop the stack. Jumps
 * to a named step either rewind to it or walk the sequence forward to reach it. Every result is
 * also published to step-history subscribers, and the stack can be saved to and restored from a
 * Bundle.
 */
package app.savings.flow

import analytics2.Analytics
import app.factories.SavingsApplicationPresenter
import app.logging.ErrorLogger
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.*
import app.ntb.flow.FlowController
import app.rx.justSingle
import android.os.Bundle
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition.Else
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStep
import java.util.ArrayDeque
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class SavingsApplicationFlowNavigator(
        private val analytics: Analytics,
        private val newToBankRepository: NtbRepository
) : FlowController {

    /**
     * Returns the step just below the current one, e.g. stack [APPLICATION_START, ENTER_TFN] gives
     * APPLICATION_START; a single-entry stack gives null.
     */
    override fun getStartStep(): ApplicationStep? =
        if (stepStack.size >= 2) stepStack.elementAt(stepStack.size-2) else null

    /**
     * A PublishSubject replays nothing, so subscribers only see lists emitted after they
     * subscribe.
     */
    private val stepsSubject = PublishSubject.create<List<ApplicationStep>>()
    private val stepStack: ArrayDeque<ApplicationStep>
    private val navigationFlow: FlowSequence<ApplicationStep>

    /**
     * Every flow condition reads this presenter, so it must be assigned before any navigation call
     * evaluates the flow.
     */
    lateinit var applicationViewModel: SavingsApplicationPresenter

    private val isSecondApplicant: FlowCondition by FlowConditionDelegate { applicationViewModel.hasApplicationIdValue }
    private val isJointAccount: FlowCondition by FlowConditionDelegate { applicationViewModel.isPending }
    private val hasJointAccount: FlowCondition by FlowConditionDelegate { applicationViewModel.hasAccountHolders() ?: false }
    // True unless the user readiness reports a valid CRS status
    private val needTaxResidentCheck: FlowCondition by FlowConditionDelegate { !(applicationViewModel.userReadiness?.validCrsStatus ?: false) }
    private val hasBelriVia: FlowCondition by FlowConditionDelegate { applicationViewModel.belriViaInfo?.isBelriViaResident ?: false }
    private val isOccupationProvided: FlowCondition by FlowConditionDelegate { applicationViewModel.requiresOccupation() }
    private val needsToProvideWorkType: FlowCondition by FlowConditionDelegate {
        applicationViewModel.options.contains(applicationViewModel.employmentDetails?.employmentStatus)
    }

    /**
     * ArrayDeque.last throws NoSuchElementException on an empty deque; inside the Single callables
     * that error becomes NOT_FOUND.
     */
    val currentStep: ApplicationStep
        get() = stepStack.last

    override fun getCurrentStepSync(): ApplicationStep = currentStep

    override fun getCurrentStep(): Single<ApplicationStep> = currentStepFlow

    /**
     * Forward navigation: the computed step is pushed only on success. If validation or the lookup
     * fails, NOT_FOUND is emitted without touching the stack.
     */
    override fun getStepHistory(): Single<List<ApplicationStep>> = fetchNextSteps()
                .map { newStep -> pushSteps(newStep) }
                .onErrorReturn {
                    ErrorLogger.logThrowable(it, "SavingsApplicationFlowNavigator", analytics = analytics)
                    listOf(NOT_FOUND)
                }
                .doOnSuccess { stepsSubject.onNext(it) }

    /**
     * Back navigation, run on each subscription. From APPLICATION_START the flow jumps to
     * APPLICATION_FINISHED, and finishing yields NOT_FOUND. Otherwise the current step is popped.
     * Example: [APPLICATION_START, LOAD_APPLICATION, PRODUCT_OFFER] pops twice and returns
     * APPLICATION_CANCELLED, while APPLICATION_START stays on the stack.
     */
    val currentStepFlow: Single<ApplicationStep>
        get() = Single.fromCallable {
                    when (currentStep) {
                        APPLICATION_START -> pushSteps(listOf(APPLICATION_FINISHED)).first()
                        APPLICATION_FINISHED -> NOT_FOUND
                        else -> {
                            stepStack.removeLast()
                            // LOAD_APPLICATION is skipped when going back
                            if (currentStep == LOAD_APPLICATION) {
                                stepStack.removeLast()
                            }
                            val step = currentStep
                            if (step == APPLICATION_START) APPLICATION_CANCELLED else step
                        }
                    }
                }
                .onErrorReturn {
                    ErrorLogger.logThrowable(it, "SavingsApplicationFlowNavigator", analytics = analytics)
                    NOT_FOUND
                }
                .doOnSuccess { stepsSubject.onNext(listOf(it)) }

    /**
     * Any error from the hidden subject is replaced by a single NOT_FOUND list, so subscribers
     * never receive onError.
     */
    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject.hide().onErrorResumeNext { _: Throwable -> Observable.just(listOf(NOT_FOUND)) }

    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
        // Kotlin evaluates the pushSteps argument when getPathTo is called, not when the Single is
        // subscribed, so the stack changes immediately.
        val result = if (step == APPLICATION_FINISHED) {
            if (currentStep != step){
                justSingle(pushSteps(listOf(step)))
            } else {
                justSingle(listOf(step))
            }
        } else {
            Single.fromCallable {
                // A step already visited is rewound to by pushSteps, which drops it and everything
                // above it and then re-adds it.
                if (stepStack.contains(step)) {
                    pushSteps(listOf(step))
                } else {
                    // Walk forward through the flow until the requested step is reached
                    val newStepList = mutableListOf<ApplicationStep>()
                    // Shadows the property so the walk does not modify the stack until the whole
                    // path is known.
                    var currentStep = currentStep
                    while (!newStepList.contains(step) && !newStepList.contains(NOT_FOUND)) {
                        when (val followingStep = navigationFlow.getNextStep(currentStep)) {
                            // A gap in the sequence aborts the walk. The list becomes just
                            // NOT_FOUND, which also ends the loop and is then pushed, so the next
                            // forward move goes to APPLICATION_FINISHED.
                            null -> {
                                ErrorLogger.logThrowable(FlowController.StepNotFoundException(currentStep, step), "SavingsApplicationFlowNavigator", analytics = analytics)
                                newStepList.clear()
                                newStepList.add(NOT_FOUND)
                            }
                            else -> {
                                newStepList.add(followingStep)
                                currentStep = followingStep
                            }
                        }
                    }
                    pushSteps(newStepList)
                    newStepList
                }
            }.onErrorReturn {
                ErrorLogger.logThrowable(it, "SavingsApplicationFlowNavigator", analytics = analytics)
                listOf(NOT_FOUND)
            }
        }
        return result.doOnSuccess { stepsSubject.onNext(it) }
    }

    /**
     * Conditional branches are evaluated through the delegates at navigation time, so one sequence
     * covers every applicant. For example, when an occupation is provided the employment steps are
     * skipped. Otherwise EMPLOYMENT_STATUS is followed by WORK_TYPE only when options contain the
     * chosen employment status.
     */
    init {
        val skipApplicationCredentialPage = conditionalFlow(isSecondApplicant to
                flowSequence(LOAD_APPLICATION, PRODUCT_OFFER))

        val noTFNDetermineBelriVia = conditionalFlow(needTaxResidentCheck to
                SingleStep(OVERSEAS_TAX_RESIDENT))

        val skipEmploymentOccupationAndWorkType = conditionalFlow(isOccupationProvided to emptyFlow(),
                Else                       to flowSequence(SingleStep(EMPLOYMENT_STATUS), conditionalFlow(needsToProvideWorkType to SingleStep(WORK_TYPE), Else to emptyFlow())))
        val chooseOrOpenAccount = conditionalFlow(hasJointAccount to SingleStep(ACCOUNT_TYPE),
                Else to SingleStep(OPEN_ACCOUNT))

        val jointAccountFlow = conditionalFlow(isJointAccount to SingleStep(SELECT_JOINT_ACCOUNT_HOLDER))

        val overseasFlow = conditionalFlow(hasBelriVia to flowSequence(OVERSEAS_TAX_RESIDENT_COUNTRIES, OVERSEAS_TAX_RESIDENT_TIN),
                Else to emptyFlow())

        navigationFlow = flowSequence(
                SingleStep(APPLICATION_START),
                skipApplicationCredentialPage,
                SingleStep(ENTER_TFN),
                noTFNDetermineBelriVia,
                overseasFlow,
                skipEmploymentOccupationAndWorkType,
                chooseOrOpenAccount,
                jointAccountFlow,
                SingleStep(SUBMIT_APPLICATION),
                SingleStep(APPLICATION_SUCCESS),
                SingleStep(APPLICATION_FINISHED))

        // The stack starts holding only the sequence's first step.
        stepStack = ArrayDeque(listOf(navigationFlow.firstStep()))

    }

    /**
     * Runs before the next step is computed, so presenter data read by later conditions is loaded
     * first. A failing Completable aborts the forward move.
     */
    private fun validateCurrentStep(): Completable {
        return when {
            currentStep == ENTER_TFN && !needTaxResidentCheck.isValid         -> applicationViewModel.loadAccounts()
            currentStep == OVERSEAS_TAX_RESIDENT && !hasBelriVia.isValid   -> applicationViewModel.loadAccounts()
            currentStep == OVERSEAS_TAX_RESIDENT_TIN                          -> applicationViewModel.loadAccounts()
            // needsToProvideWorkType checks options, so options are filled before leaving
            // EMPLOYMENT_STATUS.
            currentStep == EMPLOYMENT_STATUS                                  -> fetchOccupations()
            else                       -> Completable.complete()
        }
    }

    private fun fetchOccupations(): Completable {
        // Loads only once: a non-empty options list is kept as is.
        return if (applicationViewModel.options.isEmpty()) {
            newToBankRepository.listApplicationIds()
                    .doOnSuccess { applicationViewModel.options = it }
                    .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    private fun fetchNextSteps(): Single<List<ApplicationStep>> {
        return validateCurrentStep().andThen(Single.fromCallable {
            val currentStep = currentStep
            // NOT_FOUND is not part of the sequence, so it is mapped straight to
            // APPLICATION_FINISHED.
            when (val nextStep = if (currentStep == NOT_FOUND) APPLICATION_FINISHED else navigationFlow.getNextStep(currentStep)) {
                null -> {
                    ErrorLogger.logThrowable(FlowController.StepNotFoundException(currentStep), "SavingsApplicationFlowNavigator", analytics = analytics)
                    listOf(NOT_FOUND)
                }
                else -> listOf(nextStep)
            }
        })
    }

    // Pops back to any step already on the stack before pushing the new steps
    private fun pushSteps(newSteps: List<ApplicationStep>): List<ApplicationStep> {
        newSteps.forEach {
            if (stepStack.contains(it)) {
                // The loop ends only after popping the matching step, because contains guarantees
                // it is present. Example: [A, B, C] pushing [B] pops C and B, leaving [A], and
                // then B is appended.
                while (stepStack.pollLast() != it) { }
            }
        }
        // subList(0, size) covers the whole list, so every new step is appended in order.
        stepStack.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    override fun saveInstanceState(outState: Bundle) {
        // ArrayDeque is Serializable, so the whole stack is stored under one key.
        outState.putSerializable(STATUS_FLOW_STACK, stepStack)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Restoration is skipped when the bundle is null, the key is absent or the value is not an
        // ArrayDeque, leaving the stack from init in place.
        val restoredSteps: ArrayDeque<ApplicationStep>? = savedInstanceState?.getSerializable(STATUS_FLOW_STACK) as? ArrayDeque<ApplicationStep>
        restoredSteps?.let {
            stepStack.clear()
            stepStack.addAll(it)
        }
    }

    companion object {
        private const val STATUS_FLOW_STACK = "status_flow_stack"
    }
}
