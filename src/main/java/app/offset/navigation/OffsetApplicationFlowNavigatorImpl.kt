/*
 * Runs the offset account application as a history of visited steps, checked against one fixed,
 * branching step sequence. getSteps and findPathTo ask the sequence for the following steps and
 * push them onto the history, while getCurrentStepFlow pops it to go back. Branch conditions read
 * the details given to submitDetails, so that call must come first. Failures are logged and
 * returned as NOT_FOUND instead of as an error on the Single.
 */
package app.offset.navigation

import analytics2.Analytics
import app.core.ApiException2 as ApiException
import app.logging.ErrorLogger
import app.offset.navigation.OffsetApplicationStep.*
import app.rx.justSingle
import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition.Else
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStep
import io.reactivex.Scheduler
import io.reactivex.Single
import Gu.a_2 as BehaviorSubject
import java.util.ArrayDeque

class OffsetApplicationFlowNavigatorImpl(
    private val ioScheduler: Scheduler,
    private val analytics: Analytics
) : OffsetFlowNavigator {

    /**
     * Set only by submitDetails; reading it earlier throws because it is lateinit. A null value
     * makes each condition throw ApiException, which the public methods' onErrorReturn turns into
     * NOT_FOUND.
     */
    private lateinit var applicationDetailsBehavior: BehaviorSubject<OffsetApplicationDetails>

    private val isPrimaryApplicant: FlowCondition by FlowConditionDelegate {
        applicationDetailsBehavior.value?.isPrimaryApplicant ?: throw ApiException("Offset application details is missing")
    }

    /**
     * True only for a primary applicant whose details also report a joint home loan account
     * holder, so the joint-applicant path never reaches SELECT_ACCOUNT_HOLDER.
     */
    private val hasJointHomeLoanAccountHolder: FlowCondition by FlowConditionDelegate {
        applicationDetailsBehavior.value?.run {
            isPrimaryApplicant && hasJointHomeLoanAccountHolder()
        } ?: throw ApiException("Offset application details is missing")
    }

    private val hasEligibleAddresses: FlowCondition by FlowConditionDelegate {
        applicationDetailsBehavior.value?.hasEligibleAddresses() ?: throw ApiException("Offset application details is missing")
    }

    /**
     * Start and load come first. A primary applicant then gets account selection, and anyone else
     * gets product details and confirmation. The optional holder and debit card steps follow, then
     * the fixed closing steps. navigationFlow.getNextStep is asked for the step after a given one.
     */
    private val navigationFlow: FlowSequence<OffsetApplicationStep> = flowSequence(
        flowSequence(
            APPLICATION_START,
            LOAD_OR_INIT_APPLICATION
        ),
        conditionalFlow(
            isPrimaryApplicant to SingleStep(SELECT_ACCOUNT),
            Else to flowSequence(
                PRODUCT_DETAILS,
                JOINT_APPLICANT_CONFIRM_APPLICATION
            )
        ),
        conditionalFlow(
            hasJointHomeLoanAccountHolder to SingleStep(SELECT_ACCOUNT_HOLDER),
            Else to emptyFlow()
        ),
        conditionalFlow(
            hasEligibleAddresses to SingleStep(SELECT_DEBIT_CARD),
            Else to emptyFlow()
        ),
        flowSequence(
            SOURCE_OF_FUND,
            SOURCE_OF_WEALTH,
            PURPOSE_OF_ACCOUNT,
            OPEN_ACCOUNT,
            APPLICATION_SUCCESS,
            OPEN_DASHBOARD,
            APPLICATION_FINISHED
        )
    )

    /**
     * Visited steps, oldest first; the last element is the current step. Seeding it with
     * APPLICATION_START gives getCurrentStep an element from the start.
     */
    private var stepHistory = ArrayDeque<OffsetApplicationStep>(
        listOf(APPLICATION_START)
    )

    override fun getCurrentStep(): OffsetApplicationStep = stepHistory.last

    /**
     * Resolves to a one-element list holding the step after the current one and records that step
     * in the history. The work runs on ioScheduler when subscribed, and any error becomes
     * [NOT_FOUND].
     */
    override fun getSteps(): Single<List<OffsetApplicationStep>> {
        return deferNextSteps()
            .map(::pushSteps)
            .onErrorReturn(::recoverNextStepsError)
            .subscribeOn(ioScheduler)
    }

    override fun getCurrentStepFlow(): Single<OffsetApplicationStep> {
        return Single.defer { computeBackStep() }
            .onErrorReturn(::recoverCurrentStepError)
            .subscribeOn(ioScheduler)
    }

    override fun submitDetails(detailsBehavior: BehaviorSubject<OffsetApplicationDetails>) {
        applicationDetailsBehavior = detailsBehavior
    }

    override fun findPathTo(step: OffsetApplicationStep): Single<List<OffsetApplicationStep>> {
        return when (step) {
            // These two are returned as they are, without a lookup and without being added to the
            // history.
            APPLICATION_FINISHED, OPEN_DASHBOARD -> justSingle(listOf(step))
            else -> Single.defer { computeStepsTo(step) }
                .onErrorReturn(::recoverStepsToError)
                .subscribeOn(ioScheduler)
        }
    }

    private fun recoverNextStepsError(it: Throwable): List<OffsetApplicationStep> {
        ErrorLogger.logThrowable(it, tag = "OffsetApplicationFlowNavigatorImpl", analytics = analytics)
        return listOf(NOT_FOUND)
    }

    // Steps back through the history; leaving the start or success step finishes the flow.
    private fun computeBackStep(): Single<OffsetApplicationStep> {
        val last = getCurrentStep()
        return when (last) {
            APPLICATION_FINISHED -> NOT_FOUND
            // Going back from START or SUCCESS records APPLICATION_FINISHED and returns it, so the
            // next back call reaches the NOT_FOUND case above.
            APPLICATION_START, APPLICATION_SUCCESS -> pushSteps(listOf(APPLICATION_FINISHED)).last()
            else -> {
                stepHistory.removeLast()
                getCurrentStep()
            }
        }.run {
            // Landing on the loading step ends the flow instead of reloading. With history [START,
            // LOAD_OR_INIT_APPLICATION, SELECT_ACCOUNT], back pops SELECT_ACCOUNT and emits
            // APPLICATION_FINISHED, while the history still ends at the loading step.
            val value = if (this == LOAD_OR_INIT_APPLICATION) APPLICATION_FINISHED else this
            justSingle(value)
        }
    }

    private fun recoverCurrentStepError(it: Throwable): OffsetApplicationStep {
        ErrorLogger.logThrowable(it, tag = "OffsetApplicationFlowNavigatorImpl", analytics = analytics)
        return NOT_FOUND
    }

    // Walks the flow forward from the current step until the target step is reached.
    private fun computeStepsTo(step: OffsetApplicationStep): Single<List<OffsetApplicationStep>> {
        // A step already visited is a jump back. With history [START, LOAD_OR_INIT_APPLICATION,
        // SELECT_ACCOUNT, SOURCE_OF_FUND], asking for SELECT_ACCOUNT trims to [START,
        // LOAD_OR_INIT_APPLICATION], re-adds it and returns [SELECT_ACCOUNT].
        if (stepHistory.contains(step)) {
            return justSingle(pushSteps(listOf(step)))
        }
        val foundSteps = arrayListOf<OffsetApplicationStep>().also { steps ->
            var lastStep = getCurrentStep()
            // Each pass advances from the step just added, so the result lists every intermediate
            // step and ends with the target. The loop stops early if the sequence runs out.
            while (!steps.contains(step) && !steps.contains(NOT_FOUND)) {
                val nextStep = navigationFlow.getNextStep(lastStep)
                when {
                    nextStep != null -> steps.add(nextStep).also {
                        lastStep = nextStep
                    }
                    else -> {
                        ErrorLogger.logThrowable(
                            OffsetFlowNavigator.StepNotFoundException(lastStep, step),
                            tag = "OffsetApplicationFlowNavigatorImpl",
                            analytics = analytics
                        )
                        // Drops the partial path so the caller gets only [NOT_FOUND], which
                        // pushSteps keeps out of the history.
                        steps.clear()
                        steps.add(NOT_FOUND)
                    }
                }
            }
            pushSteps(steps)
        }
        return justSingle(foundSteps)
    }

    private fun recoverStepsToError(it: Throwable): List<OffsetApplicationStep> {
        ErrorLogger.logThrowable(it, tag = "OffsetApplicationFlowNavigatorImpl", analytics = analytics)
        return listOf(NOT_FOUND)
    }

    private fun pushSteps(newSteps: List<OffsetApplicationStep>): List<OffsetApplicationStep> {
        when (newSteps.last()) {
            NOT_FOUND -> return listOf(NOT_FOUND)
            else -> Unit
        }
        // Revisiting a step drops the history back to (and including) that step.
        for (newStep in newSteps) {
            // Popping stops at the first match and removes it as well, so addAll below re-adds the
            // step at the end and it appears only once.
            if (stepHistory.contains(newStep)) {
                while (stepHistory.pollLast() != newStep);
            }
        }
        stepHistory.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    private fun deferNextSteps(): Single<List<OffsetApplicationStep>> {
        return Single.defer { computeNextSteps() }
    }

    private fun computeNextSteps(): Single<List<OffsetApplicationStep>> {
        // If the current step has no successor, for example APPLICATION_FINISHED, this logs
        // StepNotFoundException and yields [NOT_FOUND].
        val currentStep = getCurrentStep()
        return justSingle(
            navigationFlow.getNextStep(currentStep)?.run { listOf(this) }
                ?: listOf<OffsetApplicationStep>(NOT_FOUND)
                    .also {
                        ErrorLogger.logThrowable(
                            OffsetFlowNavigator.StepNotFoundException(currentStep),
                            tag = "OffsetApplicationFlowNavigatorImpl",
                            analytics = analytics
                        )
                    }
        )
    }

    companion object
}
