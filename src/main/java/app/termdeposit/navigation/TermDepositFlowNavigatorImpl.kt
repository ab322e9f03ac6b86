/*
 * Drives a term deposit application through a fixed flow of TermDepositStep values, keeping the
 * visited steps on a stack whose last element is the current step. getNextSteps and moveTo first
 * refresh the application, and the user readiness if it is not yet cached, then walk the flow
 * forward and push the steps they reach. goBack pops the stack instead. A transferred application
 * id selects the short path through PRODUCT_OFFER. Load failures and dead ends are logged and
 * reported as NOT_FOUND instead of errors.
 */
package app.termdeposit.navigation

import analytics2.Analytics
import app.logging.logError
import app.ntb.NtbRepository
import app.rx.singleOf
import app.termdeposit.api.TermDepositRepository
import app.termdeposit2.TermDepositViewModel
import au.com.valrevan.repository.ntb.model.NtbUserReadiness
import au.com.valrevan.repository.termdeposit.model.InterestFrequency
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.utils.navigationflow.ConditionalFlow
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStep
import fu.u_2
import Gu.a_2
import java.util.ArrayDeque
import javax.inject.Named
import io.reactivex.Completable
import io.reactivex.Single

class TermDepositFlowNavigatorImpl(
    private val ioScheduler: u_2,
    private val analytics: Analytics,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>,
    @Named("term_deposit_application_id") transferredApplicationId: String?,
    private val termDepositRepository: TermDepositRepository,
    private val newToBankRepository: NtbRepository,
    private val isTDJointAccountEnabled: Boolean,
) : TermDepositFlowNavigator {
    private var application: TDApplication? = null
    private var userReadiness: NtbUserReadiness? = null
    private var view: TermDepositViewModel? = null

    /**
     * The lambda reads the application field, so the interest branch depends on loadApplication
     * having run before the flow is queried.
     */
    private val isInterestPaidAtMaturity by FlowConditionDelegate {
        application?.interestFrequency == InterestFrequency.AT_MATURITY.description
    }

    private val isJointAccountEnabledDelegate by FlowConditionDelegate { isTDJointAccountEnabled }

    private val completionFlow = flowSequence(TermDepositStep.OPEN_ACCOUNT, TermDepositStep.APPLICATION_PENDING, TermDepositStep.OPEN_DASHBOARD, TermDepositStep.APPLICATION_FINISHED)

    /**
     * Without a transferred id the path is APPLICATION_START, LOAD_OR_INIT_APPLICATION, then
     * WHO_IS_APPLYING only when joint accounts are enabled. After that come EXPLORE_OPTIONS and
     * NOMINATE_ACCOUNT, then INTEREST_AND_MATURITY unless interest is paid at maturity, then
     * TAX_DETAILS and the completion steps.
     */
    private val flow = if (transferredApplicationId == null) {
        val initOrLoadApplication = flowSequence(TermDepositStep.APPLICATION_START, TermDepositStep.LOAD_OR_INIT_APPLICATION)
        val configuration = conditionalFlow(
            isJointAccountEnabledDelegate to SingleStep(TermDepositStep.WHO_IS_APPLYING),
            ConditionalFlow.FlowCondition.Else to emptyFlow(),
        )
        val additionalDetails = flowSequence(TermDepositStep.EXPLORE_OPTIONS, TermDepositStep.NOMINATE_ACCOUNT)
        val interestDetails = flowSequence(
            conditionalFlow(
                isInterestPaidAtMaturity to emptyFlow(),
                ConditionalFlow.FlowCondition.Else to SingleStep(TermDepositStep.INTEREST_AND_MATURITY),
            ),
            SingleStep(TermDepositStep.TAX_DETAILS),
            completionFlow,
        )
        flowSequence(initOrLoadApplication, configuration, additionalDetails, interestDetails)
    } else {
        val existingApplicationSteps = flowSequence(TermDepositStep.APPLICATION_START, TermDepositStep.PRODUCT_OFFER, TermDepositStep.LOAD_OR_INIT_APPLICATION, TermDepositStep.TAX_DETAILS)
        flowSequence(existingApplicationSteps, completionFlow)
    }

    /**
     * getCurrentStep reads the last element, which throws when the stack is empty.
     */
    private val stepStack = ArrayDeque<TermDepositStep>(listOf(TermDepositStep.APPLICATION_START))

    /**
     * Caches the application fetched for the id from applicationIdSubject.A1(). A failed fetch
     * clears the cache and still passes the error on, and callers turn that error into NOT_FOUND.
     * With no id, the call completes and keeps any cached application.
     */
    private fun loadApplication(): Completable {
        val id = applicationIdSubject.A1()
        return if (id != null) {
            termDepositRepository.getApplication(id, false)
                .doOnSuccess { application = it }
                .doOnError { application = null }
                .ignoreElement()
                .subscribeOn(ioScheduler)
        } else {
            Completable.complete()
        }
    }

    private fun updateStack(newSteps: List<TermDepositStep>): List<TermDepositStep> {
        // A NOT_FOUND result is returned alone and leaves the stack untouched.
        if (newSteps.first() == TermDepositStep.NOT_FOUND) return listOf(TermDepositStep.NOT_FOUND)
        // Example: with stack [APPLICATION_START, LOAD_OR_INIT_APPLICATION, EXPLORE_OPTIONS,
        // NOMINATE_ACCOUNT] and newSteps [EXPLORE_OPTIONS], the loop pops NOMINATE_ACCOUNT and
        // EXPLORE_OPTIONS. The append then makes EXPLORE_OPTIONS current again, without a
        // duplicate entry.
        newSteps.forEach {
            // if new step already exists on stack, loop back until we reach a matching step
            if (stepStack.contains(it)) {
                while (stepStack.pollLast() != it);
            }
        }
        stepStack.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    /**
     * The application is loaded before the lookup because the flow's interest condition reads it.
     * The lookup starts from the top of the stack, and reaching the end of the flow is logged and
     * returned as NOT_FOUND.
     */
    private fun loadNextSteps(): Single<List<TermDepositStep>> = loadApplication()
        .andThen(loadUserReadiness())
        .toSingle {
            val currentStep = getCurrentStep()
            val nextStep = flow.getNextStep(currentStep)
            if (nextStep != null) {
                listOf(nextStep)
            } else {
                TermDepositFlowNavigator.StepNotFoundException(currentStep)
                    .logError("TermDepositFlowNavigatorImpl", analytics = analytics)
                listOf(TermDepositStep.NOT_FOUND)
            }
        }

    private fun loadUserReadiness(): Completable =
        if (userReadiness != null) Completable.complete() else newToBankRepository.getUserReadiness().map { userReadiness = it }.ignoreElement()

    override fun getCurrentStep(): TermDepositStep = stepStack.last

    /**
     * Every error in loading or stacking is logged and mapped to a single NOT_FOUND.
     */
    override fun getNextSteps(): Single<List<TermDepositStep>> = loadNextSteps()
        .map { newStep -> updateStack(newStep) }
        .onErrorReturn {
            it.logError("TermDepositFlowNavigatorImpl", analytics = analytics)
            listOf(TermDepositStep.NOT_FOUND)
        }
        .subscribeOn(ioScheduler)

    /**
     * Deferred so the stack is read and changed at subscription time, not when goBack is called.
     */
    override fun goBack(): Single<TermDepositStep> = Single.defer {
        val backStep = when (getCurrentStep()) {
            // From APPLICATION_FINISHED there is no earlier step. Backing out of APPLICATION_START
            // pushes APPLICATION_FINISHED and returns it.
            TermDepositStep.APPLICATION_FINISHED -> TermDepositStep.NOT_FOUND
            TermDepositStep.APPLICATION_START -> updateStack(listOf(TermDepositStep.APPLICATION_FINISHED)).first()
            else -> {
                // Remove current step from stack to expose previous step
                stepStack.removeLast()
                getCurrentStep()
            }
        }
        // Returning to LOAD_OR_INIT_APPLICATION ends the flow. For example, the stack
        // [APPLICATION_START, LOAD_OR_INIT_APPLICATION, EXPLORE_OPTIONS] keeps
        // LOAD_OR_INIT_APPLICATION on top after the pop, yet APPLICATION_FINISHED is emitted.
        singleOf(if (backStep == TermDepositStep.LOAD_OR_INIT_APPLICATION) TermDepositStep.APPLICATION_FINISHED else backStep)
    }
        .onErrorReturn {
            it.logError("TermDepositFlowNavigatorImpl", analytics = analytics)
            TermDepositStep.NOT_FOUND
        }
        .subscribeOn(ioScheduler)

    override fun setView(view: TermDepositViewModel?) {
        this.view = view
    }

    /**
     * These two steps are emitted directly, without loading data or touching the stack.
     */
    override fun moveTo(step: TermDepositStep): Single<List<TermDepositStep>> = when (step) {
        TermDepositStep.APPLICATION_FINISHED,
        TermDepositStep.OPEN_DASHBOARD,
        -> singleOf(listOf(step))

        else -> loadApplication()
            .andThen(loadUserReadiness())
            .toSingle {
                // A step that is already on the stack is reached by truncating the stack back to
                // it.
                if (stepStack.contains(step)) return@toSingle updateStack(listOf(step))
                val newSteps = ArrayList<TermDepositStep>()
                // Example: from TAX_DETAILS, moveTo(APPLICATION_PENDING) collects [OPEN_ACCOUNT,
                // APPLICATION_PENDING], pushes both and returns that path. Reaching the end of the
                // flow first replaces the collected steps with NOT_FOUND, which also ends the
                // loop.
                var currentStep = getCurrentStep()
                // traverse flow to find the requested step, stop searching if last step in the flow is reached
                while (!newSteps.contains(step) && !newSteps.contains(TermDepositStep.NOT_FOUND)) {
                    val nextStep = flow.getNextStep(currentStep)
                    if (nextStep != null) {
                        newSteps.add(nextStep)
                        currentStep = nextStep
                    } else {
                        TermDepositFlowNavigator.StepNotFoundException(currentStep, step)
                            .logError("TermDepositFlowNavigatorImpl", analytics = analytics)
                        newSteps.clear()
                        newSteps.add(TermDepositStep.NOT_FOUND)
                    }
                }
                updateStack(newSteps)
                newSteps
            }
            .onErrorReturn {
                it.logError("TermDepositFlowNavigatorImpl", analytics = analytics)
                listOf(TermDepositStep.NOT_FOUND)
            }
            .subscribeOn(ioScheduler)
    }

    companion object
}
