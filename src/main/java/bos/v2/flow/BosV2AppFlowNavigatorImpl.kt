/*
 * Decides which step of the business application comes next or before by walking a fixed step
 * sequence whose branches depend on login and on the saved local state. Each public step query
 * that moves forward or back first runs initializeState, which refreshes what the branch
 * conditions read. It then changes a stack of step wrappers whose top is the current step. Results
 * go to stepsSubject for getStepHistoryFlow, and failures are logged and reported as NOT_FOUND.
 * The stack is the only navigation state and is carried across recreation by saveInstanceState and
 * restoreInstanceState.
 */
package bos.v2.flow

import analytics2.Analytics
import android.os.Bundle
import app.core.FeatureFlags
import app.core.nullIfBlank
import app.logging.logThrowable
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.toWrapper
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.isPrivateCompany
import au.com.valrevan.repository.ntb.model.isSoleTrader
import au.com.valrevan.utils.navigationflow.ConditionalFlow
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.StepWrapper
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.conditionalStep
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStepWrapper
import au.com.valrevan.utils.navigationflow.getStepWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ntb.flow.NtbFlowContract
import selralor.viewmodel.NtbApplicationFlowViewModel
import java.util.ArrayDeque

/**
 * The BOS v2 business application's navigator (BosModule builds it): intro, business search and
 * eligibility, login and identity, the business questions, tax, directors and shareholders, the
 * product, the submission and the PIN step (the host's route effect hands the new account to the
 * onboarding). It keeps a stack of the steps taken, as the director and shareholder navigators do.
 */
class BosV2AppFlowNavigatorImpl(
    private val ioScheduler: Scheduler,
    private val applicationIdSubject: BehaviorSubject<String>,
    private val resumeApplication: NtbApplication?,
    private val newToBankRepository: NtbRepository,
    private val resourceProvider: NtbFlowContract,
    private val featureFlags: FeatureFlags,
    private val analytics: Analytics,
) : FlowController {

    /** Set by NtbApplicationFlowViewModel; it holds the loaded application. */
    lateinit var bosV2ViewModel: NtbApplicationFlowViewModel

    /**
     * A PublishSubject, so a subscriber sees only results emitted after it subscribes.
     */
    private val stepsSubject = PublishSubject.create<List<ApplicationStep>>()
    /**
     * Replaced by each initializeState and null until the first one completes. While it is null,
     * hasOtherBusinessAddress, entersTfn and choosesTfnExemption are false, since their
     * comparisons against null fail.
     */
    private var localState: NtbLocalState? = null

    private val isSoleTrader by FlowConditionDelegate { entityType().isSoleTrader() }
    private val isPrivateCompany by FlowConditionDelegate { entityType().isPrivateCompany() }
    private val isLoggedIn by FlowConditionDelegate { application()?.id != null }
    private val hasOtherBusinessAddress by FlowConditionDelegate {
        localState?.businessState?.principalBusinessAddressSourceType == BusinessState.DIFFERENT_TO_RESIDENTIAL_ADDRESS
    }
    /**
     * The two TFN conditions test one zalneVelType value against different constants, so at most
     * one TFN screen is chosen.
     */
    private val entersTfn by FlowConditionDelegate { localState?.zalneVelType == NtbLocalState.ZalneVelType.ENTER_TFN_SEPARATELY }
    private val choosesTfnExemption by FlowConditionDelegate {
        localState?.zalneVelType == NtbLocalState.ZalneVelType.SELECT_TFN_EXEMPTION_SEPARATELY
    }

    /**
     * The full ordered path. After the eligibility check, a logged-in applicant goes straight to
     * MACID_CREATION_SUCCESS; anyone else first goes through login, personal details, identity and
     * application creation. The directors and shareholders hubs appear only for a private company.
     * Reordering entries changes what getNextStepWrapper returns, and so every forward move.
     */
    private val businessFlow: FlowSequence<ApplicationStep> = flowSequence(
        SingleStep(ApplicationStep.APPLICATION_START),
        SingleStep(ApplicationStep.INTRO_STEP1),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK),
        conditionalFlow(
            isLoggedIn to flowSequence(ApplicationStep.MACID_CREATION_SUCCESS),
            ConditionalFlow.FlowCondition.Else to flowSequence(
                ApplicationStep.CREATE_LOGIN,
                ApplicationStep.ENTER_PERSONAL_DETAILS,
                ApplicationStep.VERIFY_IDENTITY,
                ApplicationStep.CREATE_APPLICATION,
                ApplicationStep.MACID_CREATION_SUCCESS
            )
        ),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_PRIMARY_APPLICANT_NAME_CONFIRM),
        SingleStep(ApplicationStep.INTRO_STEP2),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM),
        conditionalStep(isSoleTrader to ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS),
        conditionalStep(hasOtherBusinessAddress to ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_ACCOUNT_FUNDING),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_ACCOUNT_USAGE),
        SingleStep(ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN),
        conditionalStep(
            entersTfn to ApplicationStep.BUSINESS_ENTER_TFN,
            choosesTfnExemption to ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION
        ),
        SingleStep(ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT),
        SingleStep(ApplicationStep.BUSINESS_ENTITY_TAX_STATUS),
        conditionalFlow(
            isPrivateCompany to flowSequence(
                ApplicationStep.INTRO_STEP3,
                ApplicationStep.BUSINESS_DIRECTORS_HUB,
                ApplicationStep.BUSINESS_SHAREHOLDERS_HUB
            )
        ),
        SingleStep(ApplicationStep.INTRO_STEP4),
        SingleStep(ApplicationStep.OPEN_ACCOUNT),
        SingleStep(ApplicationStep.SUBMIT_APPLICATION),
        SingleStep(ApplicationStep.CREATE_PIN),
        SingleStep(ApplicationStep.APPLICATION_FINISHED)
    )

    private val startStep = ApplicationStep.APPLICATION_START.toWrapper()
    private val finishedStep = ApplicationStep.APPLICATION_FINISHED.toWrapper()
    /**
     * Navigation history, with APPLICATION_START at the bottom and the current step last.
     */
    private var stepStack = ArrayDeque<StepWrapper<ApplicationStep>>(listOf(startStep))

    /**
     * The isInitialized check lets conditions run before the view model is assigned. Until then,
     * or while its application is null, resumeApplication is used.
     */
    private fun application(): NtbApplication? =
        (if (::bosV2ViewModel.isInitialized) bosV2ViewModel.application else null) ?: resumeApplication

    private fun entityType(): String? = localState?.businessState?.entityDetails?.entityType

    /**
     * Reads the top without removing it; an empty stack throws NoSuchElementException.
     */
    override fun getCurrentStepSync(): ApplicationStep = stepStack.last().step

    /**
     * The step beneath the top. With [START, INTRO_STEP1] it is START; with only [START] the index
     * is -1 and the result is null.
     */
    override fun getStartStep(): ApplicationStep? = stepStack.elementAtOrNull(stepStack.size - 2)?.step

    override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject.hide()
        .onErrorResumeNext { _: Throwable -> Observable.just(listOf(ApplicationStep.NOT_FOUND)) }

    /** The next step: the step after the current one in the business flow. */
    override fun getStepHistory(): Single<List<ApplicationStep>> =
        initializeState()
            .toSingle { pushStepWrappers(listOf(nextStepWrapper())).map { it.step } }
            .subscribeOn(ioScheduler)
            .onErrorReturn { mapErrorToSteps(it) }
            .doOnSuccess { stepsSubject.onNext(it) }

    /** The step back: the top of the stack is dropped and the step beneath is current. */
    override fun getCurrentStep(): Single<ApplicationStep> =
        initializeState()
            .toSingle {
                // Going back. A finished application reports NOT_FOUND and leaves the stack alone.
                // APPLICATION_SUCCESS moves forward to the finished step instead, and START stays
                // where it is.
                when (getCurrentStepSync()) {
                    ApplicationStep.APPLICATION_FINISHED -> ApplicationStep.NOT_FOUND
                    ApplicationStep.APPLICATION_SUCCESS -> pushStepWrappers(listOf(finishedStep)).last().step
                    ApplicationStep.APPLICATION_START -> ApplicationStep.APPLICATION_START
                    else -> {
                        // Otherwise the current step is popped: [START, INTRO_STEP1,
                        // BUSINESS_ENTITY_NAME_SEARCH] becomes [START, INTRO_STEP1], and
                        // INTRO_STEP1 is returned.
                        stepStack.removeLast()
                        getCurrentStepSync()
                    }
                }
            }
            .onErrorReturn { mapErrorToSteps(it).first() }
            .doOnSuccess { stepsSubject.onNext(listOf(it)) }
            .subscribeOn(ioScheduler)

    /**
     * The finish and cancel targets skip initializeState and change the stack when getPathTo is
     * called, not when the Single is subscribed. Every other target is resolved on subscription,
     * after the state has loaded.
     */
    override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> = when (step) {
        ApplicationStep.APPLICATION_FINISHED, ApplicationStep.APPLICATION_CANCELLED -> {
            // Both targets push the finished wrapper unless the current step already equals the
            // target; the returned list holds the target itself.
            if (getCurrentStepSync() != step) pushStepWrappers(listOf(finishedStep))
            Single.just(listOf(step))
        }
        else -> initializeState()
            .toSingle { pushStepWrappers(resolveSteps(step)).map { it.step } }
            .onErrorReturn { mapErrorToSteps(it) }
            .subscribeOn(ioScheduler)
    }.doOnSuccess { stepsSubject.onNext(it) }

    /**
     * Only a deque found under STATE_KEY replaces the stack's contents; a null bundle or a missing
     * entry keeps the current stack.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        (savedInstanceState?.getSerializable(STATE_KEY) as? ArrayDeque<StepWrapper<ApplicationStep>>)?.let {
            stepStack.clear()
            stepStack.addAll(it)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(STATE_KEY, stepStack)
    }

    /**
     * When nullIfBlank leaves an id from applicationIdSubject, the application is fetched and
     * given to the view model, and a failed fetch is ignored. The local state load always follows,
     * and its failure propagates, so the caller's onErrorReturn reports NOT_FOUND.
     */
    private fun initializeState(): Completable {
        val sync = applicationIdSubject.value?.nullIfBlank()?.let { id ->
            newToBankRepository.getApplication(id)
                .doOnSuccess { if (::bosV2ViewModel.isInitialized) bosV2ViewModel.application = it }
                .ignoreElement()
                .onErrorComplete()
        } ?: Completable.complete()
        return sync.andThen(newToBankRepository.getLocalState().doOnSuccess { localState = it }.ignoreElement())
    }

    /**
     * From NOT_FOUND the next step is the finished step. Otherwise it is the flow's successor of
     * the top wrapper, and having none throws StepNotFoundException, which getStepHistory turns
     * into [NOT_FOUND].
     */
    private fun nextStepWrapper(): StepWrapper<ApplicationStep> =
        if (getCurrentStepSync() == ApplicationStep.NOT_FOUND) finishedStep
        else businessFlow.getNextStepWrapper(stepStack.last())
            ?: throw FlowController.StepNotFoundException(getCurrentStepSync())

    /** The steps from the current one up to [step]; a step already taken is gone back to. */
    private fun resolveSteps(step: ApplicationStep): List<StepWrapper<ApplicationStep>> {
        // A step already on the stack returns its most recent wrapper; pushStepWrappers then pops
        // back to it, so a jump to an earlier step goes back.
        stepStack.lastOrNull { it.step == step }?.let { return listOf(it) }
        val list = mutableListOf<StepWrapper<ApplicationStep>>()
        var current = stepStack.last()
        // Otherwise the loop walks forward from the top until it collects the target. From
        // INTRO_STEP1 to BUSINESS_ENTITY_ELIGIBILITY_CHECK it yields [BUSINESS_ENTITY_NAME_SEARCH,
        // BUSINESS_ENTITY_ELIGIBILITY_CHECK]. Running off the end of the flow returns only the
        // target's own wrapper.
        while (list.none { it.step == step }) {
            current = businessFlow.getNextStepWrapper(current)
                ?: return listOf(businessFlow.getStepWrapper(step) ?: step.toWrapper())
            list.add(current)
        }
        return list
    }

    /** Pushes the steps; a step already on the stack first pops the stack back to below it. */
    private fun pushStepWrappers(newSteps: List<StepWrapper<ApplicationStep>>): List<StepWrapper<ApplicationStep>> {
        // A step already on the stack is popped down to and including its match before appending,
        // so it ends on top once: [START, A, B, C] pushed with [A] becomes [START, A]. The any()
        // check means pollLast meets a match before the deque is empty.
        newSteps.forEach { wrapper ->
            if (stepStack.any { it.isSameStep(wrapper) }) {
                while (!stepStack.pollLast().isSameStep(wrapper));
            }
        }
        stepStack.addAll(newSteps)
        return newSteps
    }

    /**
     * Errors in the step Singles are logged with analytics and replaced by [NOT_FOUND].
     */
    private fun mapErrorToSteps(it: Throwable): List<ApplicationStep> {
        it.logThrowable(TAG, analytics = analytics)
        return listOf(ApplicationStep.NOT_FOUND)
    }

    companion object {
        /**
         * Bundle key for the saved stack; a changed key makes restoreInstanceState find nothing in
         * bundles saved under the old one.
         */
        private const val STATE_KEY = "bos_v2_application_flow_stack"
        private const val TAG = "BosV2AppFlowNavigatorImpl"
    }
}
