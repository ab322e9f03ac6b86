package bos.v2.flow

import analytics2.Analytics
import app.log.Logger2
import app.logging.ErrorLogger
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.APPLICATION_CANCELLED
import app.ntb.flow.ApplicationStep.APPLICATION_FINISHED
import app.ntb.flow.ApplicationStep.APPLICATION_START
import app.ntb.flow.ApplicationStep.APPLICATION_SUCCESS
import app.ntb.flow.ApplicationStep.BUSINESS_SHAREHOLDER_DETAILS
import app.ntb.flow.ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT
import app.ntb.flow.ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES
import app.ntb.flow.ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN
import app.ntb.flow.ApplicationStep.NOT_FOUND
import app.ntb.flow.FlowController
import app.ntb.flow.toWrapper
import app.rx.justSingle
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.ConditionalFlow.FlowCondition
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.StepWrapper
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStepWrapper
import au.com.valrevan.utils.navigationflow.getStepWrapper
import android.os.Bundle
import selralor.viewmodel.ShareholderFlowViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.core.ApiException2
import app.core.nullIfBlank
import java.util.ArrayDeque

class ShareholderFlowNavigatorImpl constructor(
  /**
   * RX scheduler the navigation work is subscribed on.
   */
  private val ioScheduler: Scheduler,
  /**
   * 'Stream' of application ids used to load the application.
   */
  private val applicationIdSubject: BehaviorSubject<String>,
  /**
   * Repository the application and local state are loaded from.
   */
  private val newToBankRepository: NtbRepository,
  /**
   * Receives the logged errors.
   */
  private val analytics: Analytics,
) : FlowController {

  private val flow: FlowSequence<ApplicationStep>

  /**
   * View model the loaded application is stored in.
   */
  lateinit var shareholderFlowViewmodel: ShareholderFlowViewModel
  private var localState: NtbLocalState? = null
  /**
   * A publish subject: subscribers only see steps published after they subscribe.
   */
  private val stepsSubject: PublishSubject<List<ApplicationStep>> = PublishSubject.create()

  private val startStepWrapper: StepWrapper<ApplicationStep> =
    ApplicationStep.APPLICATION_START.toWrapper()
  private val finishedStep: StepWrapper<ApplicationStep> =
    ApplicationStep.APPLICATION_FINISHED.toWrapper()

  /**
   * Starts with START so currentStep and stepStack.last have a top from the beginning.
   */
  private val stepStack = ArrayDeque<StepWrapper<ApplicationStep>>().apply {
    add(startStepWrapper)
  }

  private val needCollectShareholderDetailsDelegate = FlowConditionDelegate {
    evaluateNeedCollectShareholderDetails()
  }
  private val needCollectBelriViaDelegate = FlowConditionDelegate {
    evaluateNeedCollectBelriVia()
  }
  private val hasBelriViaDelegate = FlowConditionDelegate {
    evaluateHasBelriVia()
  }

  /**
   * Each condition is backed by the evaluate function passed to its delegate.
   */
  private val needCollectShareholderDetails: FlowCondition by needCollectShareholderDetailsDelegate
  private val needCollectBelriVia: FlowCondition by needCollectBelriViaDelegate
  private val hasBelriVia: FlowCondition by hasBelriViaDelegate

  /**
   * Initializes the business process flow.
   */
  init {
    // The tax steps are entered only when needCollectBelriVia holds. The countries and TIN
    // steps are entered only when hasBelriVia also holds.
    val flowSequence = {
      flowSequence(
        SingleStep(APPLICATION_START),
        SingleStep(BUSINESS_SHAREHOLDER_DETAILS),
        conditionalFlow(
          needCollectBelriVia to flowSequence(
            SingleStep(BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT),
            conditionalFlow(
              // shareholder is overseas tax resident
              hasBelriVia to flowSequence(
                BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN,
              ),
            )
          )
        ),
        SingleStep(APPLICATION_FINISHED)
      )
    }

    flow = flowSequence()
  }

  /**
   * Returns a [Completable] that fetches and caches the latest [NtbApplication] and [NtbLocalState].
   * Application is *NOT* prerequisite for loading local state.
   */
  private fun syncApplicationState(): Completable {
    // The application is loaded first, and local state loads even when no id is set.
    return loadCachedApplication()
      .andThen(loadLocalState())
      .subscribeOn(ioScheduler)
  }

  /**
   * Return next step to process as a [Single]. Emits [NOT_FOUND] on error.
   */
  override fun getCurrentStep(): Single<ApplicationStep> = syncApplicationState()
      .toSingle {
        val nextStepFromCurrent = resolveNextStepFromCurrent()
        nextStepFromCurrent
      }
      .onErrorReturn {
        // Any sync or resolve failure becomes NOT_FOUND, which is still published.
        ErrorLogger.logThrowable(it, TAG, analytics = analytics)
        NOT_FOUND
      }
      .doOnSuccess {
        publishStep(it)
      }
      .subscribeOn(ioScheduler)

  /**
   * Return the full path to the given step. If the path is not found, then
   * return [NOT_FOUND]
   */
  override fun getPathTo(step: ApplicationStep): Single<List<ApplicationStep>> {
    // End steps skip syncing. The finished wrapper is pushed unless that step is already on top,
    // and the returned list carries the requested step.
    return if (step == APPLICATION_FINISHED || step == APPLICATION_CANCELLED) {
      if (getCurrentStepSync() != step) pushSteps(listOf(finishedStep))
      Single.just(listOf(step))
    } else {
      syncApplicationState()
        .toSingle {
          val nextStepFromCurrent = resolveStepPath(step)
          nextStepFromCurrent
        }
        .onErrorReturn {
          recoverFromNavigationError(it)
        }
        .subscribeOn(ioScheduler)
    }.doOnSuccess {
      publishNavigatedSteps(it)
    }
  }

  /**
   * Returns the top step of the navigation stack.
   */
  override fun getCurrentStepSync(): ApplicationStep = stepStack.last.step

  /**
   * Returns the steps pushed onto the navigation stack for the current state.
   */
  override fun getStepHistory(): Single<List<ApplicationStep>> {
      return when {
        // With a NOT_FOUND top, the stack is left alone and only FINISHED is reported.
        getCurrentStepSync() == NOT_FOUND ->
          Single
            .just(listOf(APPLICATION_FINISHED))
        // A saved, active application is rebuilt from its data. Otherwise only the single next
        // step is pushed, with applicant-index arguments.
        isStartWithSavedApplication ->
          syncApplicationState()
            .andThen(computeShareholderSteps())
            .map { pushAndMapSteps(it) }
        else -> loadNavigationSteps()
          .map { pushCopiedSteps(it) }
      }
        .subscribeOn(ioScheduler)
        .onErrorReturn {
          // This comes after subscribeOn so that errors from sync or from the step computation,
          // such as a missing shareholder, become [NOT_FOUND].
          recoverToNotFoundSteps(it)
        }
        .doOnSuccess {
          publishShareholderSteps(it)
        }
    }

  /**
   * Return current flow navigation steps as Observable that can used for update signals.
   */
  override fun getStepHistoryFlow(): Observable<List<ApplicationStep>> = stepsSubject
      .hide()
      .onErrorResumeNext { _: Throwable? ->
        Observable.just(listOf(NOT_FOUND))
      }

  /**
   * Restore navigation stack from a previous saved state.
   */
  @Suppress("UNCHECKED_CAST")
  override fun restoreInstanceState(savedInstanceState: Bundle?) {
    (savedInstanceState?.getSerializable(KEY_STORED_STACK) as? ArrayDeque<StepWrapper<ApplicationStep>>)?.let {
      // The stack is only replaced when the bundle holds a deque. Otherwise it keeps its starting
      // [START].
      stepStack.clear()
      stepStack.addAll(it)
    }
  }

  /**
   * Store navigation stack for process recreation.
   */
  override fun saveInstanceState(outState: Bundle) {
    outState.putSerializable(KEY_STORED_STACK, stepStack)
  }

  /**
   * Loads [localState] from the repository.
   */
  private fun loadLocalState(): Completable {
    return newToBankRepository.getLocalState()
      .doOnSuccess { storedLocalState ->
        localState = storedLocalState
      }
      .ignoreElement()
  }

  /**
   * Loads the application into [shareholderFlowViewmodel].
   */
  private fun loadCachedApplication(): Completable {
    // A missing or blank id skips loading and completes. The view model keeps whatever application
    // it already held.
    val process = applicationIdSubject.value?.nullIfBlank()
    if (process != null) {
      return newToBankRepository.getApplication(process)
        .doOnSuccess { foundApplication ->
          shareholderFlowViewmodel.setApplication(foundApplication)
        }
        .ignoreElement()
    }
    return Completable.complete()
  }

  /**
   * Resolves the steps of a saved application, evaluated on subscription.
   *
   * Without a shareholder whose details are all collected on a passive NFE application with a known
   * **tinNotRequired** value, the flow goes to [BUSINESS_SHAREHOLDER_DETAILS]. Otherwise it goes to
   * [APPLICATION_FINISHED] when overseas tax is not needed, to [BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT]
   * when the overseas tax residency is not confirmed, to [BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES]
   * when no TIN is provided, else to [APPLICATION_FINISHED].
   */
  private fun computeShareholderSteps(): Single<List<StepWrapper<ApplicationStep>>> {
    // Deferred so the conditions read the application and local state stored by the sync that runs
    // first.
    return Single.defer {
      val shareholder = getCurrentShareholder()
      val tinNotRequired = shareholder?.tfnDetails?.tinNotRequired
      val application = shareholderFlowViewmodel.currentApplication

      val shareholderStepWrappers: List<StepWrapper<ApplicationStep>> = when {
        // IF the steps has started, the shareholder details form flow is complete and its and NFE,
        // then check overseas tax step
        shareholder != null &&
                // if shareholder details page is submitted we have all details of shareholder
                !needCollectShareholderDetails.isValid &&
                application != null &&
                application.isPassiveNfeTaxStatus &&
                tinNotRequired != null -> when {
          // Example: from START with tax not needed, this yields [DETAILS, FINISHED].
          !needCollectBelriVia.isValid ->
            navigateFromLast(APPLICATION_FINISHED)

          // stop go to first oversea page if not already confirmed
          !shareholder.isBelriViaResidentConfirmed() -> navigateFromLast(

            // stop at confirming the shareholder is an overseas tax resident.
            // at this point we don't care whether they are an overseas tax resident
            BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT
          )

          // they claim to an overseas tax resident but we haven't got tax details
          // input yet
          !shareholder.isBelriViaTINProvided() -> navigateFromLast(
            BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES
          )

          else -> {
            navigateFromLast(APPLICATION_FINISHED)
          }
        }
        else -> {
          navigateFromLast(BUSINESS_SHAREHOLDER_DETAILS)
        }
      }

      shareholderStepWrappers.justSingle()
    }
  }

  /**
   * Navigate from the top of the navigation stack to next [toStep] skipping steps.
   */

  private fun navigateFromLast(toStep: ApplicationStep) = navigateToStep(
    currentStepWrapper = stepStack.last,
    toStep = toStep
  )

  /**
   * Navigate from [currentStepWrapper] to next [toStep] skipping steps.
   */
  private fun navigateToStep(
    currentStepWrapper: StepWrapper<ApplicationStep>,
    toStep: ApplicationStep
  ): List<StepWrapper<ApplicationStep>> {
    val nextStepWrappers = mutableListOf<StepWrapper<ApplicationStep>>()

    var currentWrapper = currentStepWrapper

    // The loop stops once the target or NOT_FOUND is in the list. The list holds the steps after
    // the start wrapper and ends with the target. Example with the flow above, from START to
    // BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT when tax is needed: [DETAILS, TAX_RESIDENT].
    while (!nextStepWrappers.containsStep(toStep) && !nextStepWrappers.containsStep(NOT_FOUND)) {
      Logger2.tag(TAG).d("===================================================")
      Logger2.tag(TAG).d("Target step: $toStep")
      Logger2.tag(TAG).d("Current flow step stack:${stepStack.map { it.step }}")
      Logger2.tag(TAG).d("FlowNavigator: Next step list:${nextStepWrappers.map { it.step }}")
      Logger2.tag(TAG).d("FlowNavigator: Search for next step for:${currentWrapper.step}")

      // currentWrapper has already been added to the list, so a second equal entry means the walk
      // came back to a step it passed before.
      val cyclingWrappers = nextStepWrappers.filter { it == currentWrapper }

      // A repeated step would loop forever. recoverNavigation puts NOT_FOUND in the list, which
      // ends the while loop on its next check.
      if (cyclingWrappers.size > 1) {
        recoverNavigation(currentWrapper, toStep, nextStepWrappers)
        continue
      }

      val nextStepWrapper = flow.getNextStepWrapper(currentWrapper)

      if (nextStepWrapper != null) {
        nextStepWrappers.add(nextStepWrapper)
        currentWrapper = nextStepWrapper
      } else {
        // There is no next step before the target is reached, so the collected path is replaced by
        // NOT_FOUND alone.
        recoverNavigation(currentWrapper, toStep, nextStepWrappers)
      }
    }

    Logger2.tag(TAG).d("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<")

    return nextStepWrappers
  }

  private fun recoverNavigation(
    currentWrapper: StepWrapper<ApplicationStep>,
    toStep: ApplicationStep,
    nextStepWrappers: MutableList<StepWrapper<ApplicationStep>>
  ) {
    val exception = FlowController.StepNotFoundException(currentWrapper.step, toStep)
    Logger2.tag(TAG).e(exception)
    // Callers get either a full path or just [NOT_FOUND], never a partial path.
    nextStepWrappers.clear()
    nextStepWrappers.add(NOT_FOUND.toWrapper())
  }

  /**
   * Load next step to process after syncing the application state as a [StepWrapper].
   */
  private fun loadNavigationSteps(): Single<List<StepWrapper<ApplicationStep>>> {
    return syncApplicationState()
      .toSingle {
        computeNavigationSteps()
      }
      .subscribeOn(ioScheduler)
  }

  /**
   * Resolve next step to process from the current step as a [StepWrapper].
   */
  private fun computeNavigationSteps(): List<StepWrapper<ApplicationStep>> {
    val currentStep = getCurrentStepSync()
    // A NOT_FOUND top has no successor in the flow, so it resolves to FINISHED.
    val nextStepWrapper = if (currentStep == NOT_FOUND) {
      flow.getStepWrapper(APPLICATION_FINISHED)
    } else {
      Logger2.tag(TAG).d("Current flow step stack:$stepStack")
      Logger2.tag(TAG).d("Search for next step for:$currentStep")
      flow.getNextStepWrapper(stepStack.last)
    }
    // With no next step, the failure is logged and a single NOT_FOUND is returned.
    return nextStepWrapper?.let { listOf(it) }
      ?: run {
        ErrorLogger.logThrowable(FlowController.StepNotFoundException(currentStep), TAG, analytics = analytics)
        listOf(NOT_FOUND.toWrapper())
      }
  }

  /**
   * Get shareholder from local state and application.
   */
  private fun getCurrentShareholder(): NtbApplication.ShareHolder? {
    // Throws when there is no local state or no current person, so callers' streams fail instead
    // of getting null.
    val shareholderPerson = localState?.currentShareHolderPersonDetails
      ?: throw ApiException2("Cannot find shareholder details with id:${shareholderFlowViewmodel.getCurrentStepIndex()}")

    // Matched by first name, last name and dob. A null application or no match gives null.
    return shareholderFlowViewmodel.currentApplication?.getShareholder(
      shareholderPerson.firstName,
      shareholderPerson.lastName,
      shareholderPerson.dob
    )
  }

  /**
   * Determines whether to show the overseas tax step: the application has a passive NFE tax status
   * and the shareholder's TIN is not marked as not required.
   */
  private fun evaluateNeedCollectBelriVia(): Boolean {
    val application = shareholderFlowViewmodel.currentApplication
      ?: throw IllegalStateException("application needed to check condition needCollectBelriVia")

    if (application.isPassiveNfeTaxStatus) {
      val shareholder = getCurrentShareholder()
      // A missing tinNotRequired counts as false, so overseas tax is collected.
      val tinNotRequired = shareholder?.tfnDetails?.tinNotRequired ?: false

      if (!tinNotRequired) return true
    }

    return false
  }

  /**
   * Determines whether the current shareholder is an overseas tax resident, preferring the
   * temporarily stored answer over the application's value.
   */
  private fun evaluateHasBelriVia(): Boolean {
    val application = shareholderFlowViewmodel.currentApplication
      ?: throw IllegalStateException("application needed to check condition shareholderHasBelriVia")

    // No matching shareholder means not an overseas resident.
    val currentShareholder = localState?.getCurrentShareholder(application) ?: return false
    val cacheId = currentShareholder.cacheId

    // An unsaved answer in the temp map wins. Without one, a null otherTaxResident counts as
    // false.
    return localState?.tempBelriViaInfoMap?.get(cacheId)?.isBelriViaResident
      ?: (currentShareholder.otherTaxResident == true)
  }

  /**
   * Determines whether shareholder details flow step needs to be navigated from the navigation steps list.
   */
  private fun evaluateNeedCollectShareholderDetails(): Boolean {
    val shareholder = getCurrentShareholder()

    // Any missing dob, mobile or email, or no matched shareholder, means the details step is still
    // needed.
    return shareholder == null || shareholder.dob == null || shareholder.mobile == null || shareholder.email == null
  }

  /**
   * Returns the existing step in the navigation stack or creates a new one for it.
   */
  private fun getOrCreateStepWrapper(step: ApplicationStep): StepWrapper<ApplicationStep> {
    // The stack's wrapper comes first so its arguments are kept, then the flow's, then a fresh
    // wrapper.
    return stepStack.findLastStepWrapper(step) ?: flow.getStepWrapper(step) ?: step.toWrapper()
  }

  /**
   * Returns the determined path to the given step.
   */
  private fun resolveStepPath(step: ApplicationStep): List<ApplicationStep> {
    // A step already on the stack is a back navigation: the stack is cut back to it and only that
    // step is returned.
    return if (stepStack.containsStep(step)) {
      try {
        val nextStepFromPush = pushSteps(listOf(getOrCreateStepWrapper(step)))
        nextStepFromPush.map { it.step }
      } catch (e: Throwable) {
        Logger2.e(e)
        listOf(NOT_FOUND)
      }
    } else {
      // A step not on the stack is reached forward from the top, and the whole path is pushed.
      val navigatedWrappers = navigateToStep(
        currentStepWrapper = stepStack.last,
        toStep = step
      )
      pushSteps(navigatedWrappers)
      navigatedWrappers.map { it.step }
    }
  }

  /**
   * This is where we resolve the next step to be processed based on the current
   * step and is called from [currentStepFlow]
   */
  private fun resolveNextStepFromCurrent(): ApplicationStep {
    var currentStep = getCurrentStepSync()

    when (currentStep) {
      APPLICATION_FINISHED -> {
        return NOT_FOUND
      }
      APPLICATION_SUCCESS -> {
        // pushSteps returns its input, so this is the finished step, now on top of the stack.
        currentStep = pushSteps(listOf(finishedStep)).first().step
      }
      BUSINESS_SHAREHOLDER_DETAILS -> {
        // START is at the bottom of a fresh stack, so pushing it pops everything above it and
        // returns START.
        currentStep = pushSteps(listOf(startStepWrapper)).first().step
      }
      else -> {
        // Any other step goes back one: the top is dropped, unless it is the only entry, and the step below becomes current.
        if (stepStack.size > 1) stepStack.removeLast()
        currentStep = this.getCurrentStepSync()
      }
    }
    return currentStep
  }

  /**
   * Whether to start from recovered steps.
   */
  private val isStartWithSavedApplication: Boolean
    get() = getCurrentStepSync() == APPLICATION_START && shareholderFlowViewmodel.isFlowActive()

  /**
   * Push given [newStepWrappers] to top of navigation stack and prevent duplicates, then returns them as [ApplicationStep].
   */
  private fun pushAndMapSteps(newStepWrappers: List<StepWrapper<ApplicationStep>>): List<ApplicationStep> {
    return pushSteps(newStepWrappers).map { it.step }
  }

  /**
   * Push given [newSteps] to top of navigation stack by copying (to set the applicant index as arguments) and prevent duplicates, then returns them as [ApplicationStep].
   */
  private fun pushCopiedSteps(newSteps: List<StepWrapper<ApplicationStep>>): List<ApplicationStep> {
    return pushSteps(newSteps.copyStepsWithApplicantIndex()).map { it.step }
  }

  /**
   * Push given [newStepWrappers] to top of navigation stack and prevent duplicates, then returns them.
   */
  private fun pushSteps(newStepWrappers: List<StepWrapper<ApplicationStep>>): List<StepWrapper<ApplicationStep>> {
    // loop through the new wrapper to check for existing ones.
    newStepWrappers.forEach { stepWrapper ->
      // check new ones against current one
      if (stepStack.containsSameStep(stepWrapper)) {
        // remove navigation history up to and including the new
        // wrapper step
        do {
          // Pops down to and including the stack's copy of this step, then the new wrappers go on
          // top, so a step never appears twice. Example: stack [START, DETAILS, TAX_RESIDENT] and
          // push [DETAILS] pops TAX_RESIDENT and DETAILS, then gives [START, DETAILS]. The loop
          // always ends, because containsSameStep has just found a match.
          val last = stepStack.pollLast()
        } while (!last.isSameStep(stepWrapper))
      }
    }

    stepStack.addAll(newStepWrappers)
    return newStepWrappers
  }

  private fun ArrayDeque<StepWrapper<ApplicationStep>>.containsStep(step: ApplicationStep): Boolean {
    return find { it.step == step } != null
  }

  private fun List<StepWrapper<ApplicationStep>>.containsStep(step: ApplicationStep): Boolean {
    return find { it.step == step } != null
  }

  private fun ArrayDeque<StepWrapper<ApplicationStep>>.containsSameStep(
    stepWrapper: StepWrapper<ApplicationStep>
  ): Boolean {
    return find { it.isSameStep(stepWrapper) } != null
  }

  /**
   * Returns the last wrapper in the stack for the given [step], or null if there is none.
   */
  private fun ArrayDeque<StepWrapper<ApplicationStep>>.findLastStepWrapper(
    step: ApplicationStep
  ): StepWrapper<ApplicationStep>? {
    return lastOrNull { it.step == step }
  }

  private fun recoverToNotFoundSteps(it: Throwable): List<ApplicationStep> {
    ErrorLogger.logThrowable(it, TAG, analytics = analytics)
    return listOf(NOT_FOUND)
  }

  /**
   * Returns copies of the steps with the current applicant index as arguments, or the steps unchanged without local state.
   */
  private fun List<StepWrapper<ApplicationStep>>.copyStepsWithApplicantIndex(): List<StepWrapper<ApplicationStep>> {
    val localState = localState ?: return this

    return map {
      // Every copied step gets the same argument, the current applicant index as a string.
      it.copy(tag = localState.currentApplicantIndex.toString())
    }
  }

  /**
   * Returns null if there are fewer than two steps
   */
  override fun getStartStep(): ApplicationStep? = stepStack.elementAtOrNull(stepStack.size - 2)?.step

  /**
   * Informs the observer about the new shareholder steps.
   */
  private fun publishShareholderSteps(newSteps: List<ApplicationStep>) {
    stepsSubject.onNext(newSteps)
  }

  /**
   * Informs the observer about the full path to a given step.
   */
  private fun publishNavigatedSteps(newSteps: List<ApplicationStep>) {
    stepsSubject.onNext(newSteps)
  }

  /**
   * Informs the observer about the current step.
   */
  private fun publishStep(newStep: ApplicationStep) {
    stepsSubject.onNext(listOf(newStep))
  }

  private fun recoverFromNavigationError(it: Throwable): List<ApplicationStep> {
    ErrorLogger.logThrowable(it, TAG, analytics = analytics)
    return listOf(NOT_FOUND)
  }

  companion object {
    private const val TAG = "BosV2ShareholderFlowNavigatorImpl"
    private const val KEY_STORED_STACK = "shareholder_status_flow_stack"
  }
}
