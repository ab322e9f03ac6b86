/*
 * Runs the eligibility check and holds the screen state for closing a term deposit account. The
 * account and an update permission arrive through the SavedStateHandle. A delegated property keeps
 * the maturity account model there and rebuilds the screen state on each write. checkEligibility
 * checks the permission, force-refreshes the maturity account, rejects a pending closure when a
 * feature flag is on, merges maturity details and then sets a grace-period routing event. Dialogue
 * callbacks log analytics before they dismiss the event or rerun the check.
 */
package accountclosure2

import analytics2.Analytics
import analytics2.trackEventWithDetails

import app.analytics4.ScreenName
import app.core.FeatureFlags
import app.clock.TimeProvider
import app.eligibility2.EligibilityRoute
import app.factory.TdMaturityAccountProvider
import app.result.DataResult
import arrow.core.Either
import termdeposit.TermDepositFeatureFlags
import app.termdeposit.toBankAccountInput
import app.termdeposit3.TermDepositInstructionManager
import app.util3.RxViewModel
import app.util3.requireSavedState
import app.util3.savedStateOrDefault

import accountclosure.analytics.EligibilityAnalyticsMapper
import accountclosure.eligibilitycheck.ClosureStatus
import accountclosure.eligibilitycheck.EligibilityCheckUiState
import accountclosure.eligibilitycheck.EligibilityEvent
import accountclosure.model.SelfServiceAccountClosureUiState

import accountutil.getMaturityDateOrEmpty

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.launch
import termdeposit.ui.InstructionPendingUiState

/**
 * Construction throws IllegalArgumentException when the saved state lacks an Account under
 * extraAccount, because the delegate's default value is built while the instance is created.
 */
internal class SelfServiceAccountClosureViewModel(
  private val savedState: SavedStateHandle,
  private val analytics: Analytics,
  private val featureFlagManager: FeatureFlags,
  private val kronosRepository: TimeProvider,
  private val maturityAccountProvider: TdMaturityAccountProvider,
  private val maturityUiHelper: TermDepositInstructionManager,
) : RxViewModel() {

  // Kept in the saved state; every write also refreshes the UI state.
  private var tdMaturityAccount: TdMaturityAccountUiModel by
    object : ReadWriteProperty<Any?, TdMaturityAccountUiModel> {
      // Built once, at construction; it is returned whenever the saved state holds nothing under
      // extraTdMaturityAccount.
      private val defaultValue = requireAccount().toTdMaturityUiAccountDateWithHardcodedCutoffTime()
      // Accepts every pair, so each assignment is saved and pushed to the UI even when it equals
      // the current value.
      private val shouldUpdate: (TdMaturityAccountUiModel, TdMaturityAccountUiModel) -> Boolean =
        { _, _ -> true }

      override fun getValue(thisRef: Any?, property: KProperty<*>): TdMaturityAccountUiModel =
        savedState.savedStateOrDefault(extraTdMaturityAccount, defaultValue)

      override fun setValue(thisRef: Any?, property: KProperty<*>, value: TdMaturityAccountUiModel) {
        if (shouldUpdate(getValue(thisRef, property), value)) {
          savedState[extraTdMaturityAccount] = value
          // The rebuilt UI state omits isPollingTimedOut, so any earlier value set through
          // setPollingTimedOut is replaced by the constructor default.
          setUiState(value.toUiState())
        }
      }
    }

  /**
   * Starts as Loading; only checkEligibility moves it to Success or an Error.
   */
  private val _eligibilityState =
    mutableStateOf<EligibilityCheckUiState>(EligibilityCheckUiState.Loading)

  val eligibilityState: EligibilityCheckUiState
    get() = _eligibilityState.value

  /**
   * Reads the delegate, so it must stay declared after tdMaturityAccount for the delegate to exist
   * at initialisation.
   */
  private val _pendingInput = mutableStateOf(tdMaturityAccount.toUiState())

  val uiState: SelfServiceAccountClosureUiState
    get() = _pendingInput.value

  private val _gracePeriodDialogueEvent = mutableStateOf<EligibilityEvent?>(null)

  /**
   * Exposes the state holder itself, so the UI can read or reset the event directly.
   */
  val gracePeriodDialogueEvent: MutableState<EligibilityEvent?>
    get() = _gracePeriodDialogueEvent

  val currentTdMaturityAccount: TdMaturityAccountUiModel
    get() = tdMaturityAccount

  /** The confirmed closure as its success screens show it: the account, dates and nominated account. */
  val maturityInstruction: InstructionPendingUiState
    get() = uiState.let {
      InstructionPendingUiState(
        accountName = it.accountName,
        bsbAccountNumber = it.bsbAccountNumber,
        requestedDateTime = it.currentDate,
        maturityDate = it.maturityDate,
        nominatedAccountState = it.bankAccountInput,
        isPollingTimedOut = it.isPollingTimedOut,
      )
    }

  private fun setEligibilityState(newState: EligibilityCheckUiState) {
    _eligibilityState.value = newState
  }

  private fun setUiState(newState: SelfServiceAccountClosureUiState) {
    _pendingInput.value = newState
  }

  /**
   * The current date text is taken from maturityUiHelper on each call, so it reflects the moment
   * of mapping.
   */
  private fun TdMaturityAccountUiModel.toUiState(): SelfServiceAccountClosureUiState {
    val currentDateText = maturityUiHelper.currentDateTimeText
    return SelfServiceAccountClosureUiState(
      displayName,
      displayBsbAccountText,
      currentDateText,
      maturityDate.displayDate,
      bankAccountInput = nominatedAccount.toBankAccountInput(),
    )
  }

  /**
   * Called at construction and again in checkEligibility.
   */
  private fun requireAccount() =
    savedState.get<Account>(extraAccount) ?: throw IllegalArgumentException("Account must be provided.")

  private fun isUpdateAllowed() = savedState.requireSavedState<Boolean>(extraTdCanUpdate)

  fun checkEligibility() {
    // Success is set before the fetch starts, so repeat calls are skipped both during a fetch and
    // after it succeeds; only an Error or Loading state lets the check rerun.
    if (_eligibilityState.value == EligibilityCheckUiState.Success) return

    // Without permission the check stops here, with no network call.
    if (!isUpdateAllowed()) {
      setEligibilityState(EligibilityCheckUiState.Error(ClosureStatus.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED))
      return
    }

    viewModelScope.launch {
      setEligibilityState(EligibilityCheckUiState.Success)
      val tdMaturityAccountId = currentTdMaturityAccount.resourceId

      val tdAccountModel: TDMaturityAccount =
        when (val result = maturityAccountProvider.getTdMaturityAccount(tdMaturityAccountId, forceRefresh = true)) {
          is Either.Left -> {
            setEligibilityState(EligibilityCheckUiState.Error(ClosureStatus.GENERIC))
            return@launch
          }
          is Either.Right -> result.value
        }

      // A pending closure blocks the flow only while the timeline flag is on; with it off, the
      // check continues.
      if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager) &&
        tdAccountModel.isPendingClosure
      ) {
        setEligibilityState(EligibilityCheckUiState.Error(ClosureStatus.PENDING_ACCOUNT_CLOSURE))
        return@launch
      }

      // A null merge result ends the check with a generic error. Otherwise the assignment goes
      // through the delegate, which saves the model and refreshes uiState.
      maturityUiHelper
        .withMaturityDetails(tdMaturityAccount, tdAccountModel, accFacMaturityDateString = requireAccount().getMaturityDateOrEmpty())
        ?.also { tdMaturityAccount = it }
        ?: run {
          setEligibilityState(EligibilityCheckUiState.Error(ClosureStatus.GENERIC))
          return@launch
        }

      // For example, an account in its grace period routes to IN_GRACE and any other account
      // routes to IN_TERM.
      _gracePeriodDialogueEvent.value =
        when (tdAccountModel.inGracePeriod) {
          true -> EligibilityEvent.Next(EligibilityRoute.IN_GRACE)
          false -> EligibilityEvent.Next(EligibilityRoute.IN_TERM)
        }
    }
  }

  fun onEventDismissed(eventItem: String) {
    // Analytics are sent only when the mapper yields a screen name for the current eligibility
    // state.
    EligibilityAnalyticsMapper.mapTransactionErrorStatus(_eligibilityState.value)?.let {
      sendAnalyticsEvent(eventItem, it)
    }

    _gracePeriodDialogueEvent.value = EligibilityEvent.Dismiss
  }

  fun onEventConfirmed(eventItem: String) {
    EligibilityAnalyticsMapper.mapTransactionErrorStatus(_eligibilityState.value)?.let {
      sendAnalyticsEvent(eventItem, it)
    }

    // Reruns the check. Because of the early return, this does nothing once eligibility is
    // Success.
    checkEligibility()
  }

  fun setPollingTimedOut(pollingTimedOut: Boolean) {
    // The copy keeps every other field, but a later write to tdMaturityAccount replaces it.
    _pendingInput.value = _pendingInput.value.copy(isPollingTimedOut = pollingTimedOut)
  }

  fun sendAnalyticsEvent(eventItem: String, screenName: ScreenName, additionalInformation: String = "") {
    // The screen name is sent as its label, and additionalInformation is sent as the description,
    // which is empty by default.
    analytics.trackEventWithDetails(eventItem, screenName = screenName.label, description = additionalInformation)
  }

  companion object {
    /**
     * Keys into the SavedStateHandle, which the caller must fill before construction.
     */
    private const val extraAccount = "extra_account"
    private const val extraTdMaturityAccount = "extra_td_account"
    private const val extraTdCanUpdate = "extra_td_can_update"
  }
}
