/*
 * Drives the submit step for term deposit maturity instructions, holding Compose state for the
 * screen and a one-shot action for navigation or dialogs. The store must be handed in through
 * attachStateHolder before any submit, because both submit paths read it. onSubmitClicked skips
 * taps while a submit is in progress, then a feature flag picks one of two paths: a single
 * channel-service call, or an orchestrator flow whose SubmitState events update the page step by
 * step. The screen reads getUiState and getAction, clears each action with clearAction, and sends
 * dialog taps back through handleError or handleGenericError.
 */
package app.injection2

import analytics2.Analytics
import analytics2.trackProductClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.dashboard.analytics.MaturityInstructionTracker
import app.factory.SubmitState
import app.factory.TdMaturityInstructionSubmitHandler
import app.termdeposit.MaturityErrorMapper
import app.termdeposit.MaturityInstructionBuilder
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.termdeposit.maturity2.withNoneInstructionType
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.submit.InstructionsSubmitUiState
import termdeposit.TermDepositFeatureFlags
import idling.IdlingResourceHolder
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import app.core.FeatureFlags as FeatureFlagManager
import termdeposit.ui.AccountNotice
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.MessageContent
import logging.Logger2

internal class InstructionsSubmitViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val submitHandler: TdMaturityInstructionSubmitHandler,
    private val featureFlagManager: FeatureFlagManager,
) : ViewModel() {
    /**
     * Set only once, by attachStateHolder; any submit before that throws
     * UninitializedPropertyAccessException when this is read.
     */
    private lateinit var stateHolder: MaturityInstructionsStore
    /**
     * Held as Compose state so that getUiState reads made during composition are redrawn whenever
     * a copy is written here.
     */
    private val uiState = mutableStateOf(
        InstructionsSubmitUiState(),
    )

    /**
     * Turns off the button spinner together with the error, so a failed submit leaves the button
     * usable again.
     */
    private fun showError(errorType: MessageContent) {
        uiState.value = uiState.value.copy(
            pageState = LoadState.ERROR,
            showSpinnerOnButton = false,
            errorType = errorType,
        )
    }

    /**
     * Used only when the orchestrator reports Done, so the store learns whether polling ran out
     * before a final answer arrived.
     */
    private fun updatePollingTimeout(isPollingTimedOut: Boolean) {
        stateHolder.updateSharedState {
            withPollingTimeout(
                isPollingTimedOut = isPollingTimedOut,
                sharedState = it,
            )
        }
    }

    /**
     * Resets the instruction type through withNoneInstructionType first; the copy comes second so
     * the timeout flag it sets is the value that lasts.
     */
    private fun withPollingTimeout(
        isPollingTimedOut: Boolean,
        sharedState: UpdateMaturityInstructionsSharedUiState,
    ) = sharedState.withNoneInstructionType()
        .copy(
            isPollingTimedOut = isPollingTimedOut,
        )

    /**
     * One-shot event for the screen: it keeps its value until clearAction sets it back to null, so
     * the screen should clear it after acting on it.
     */
    private val action = mutableStateOf<SubmitAction?>(null)
    private fun setAction(action: SubmitAction?) {
        this.action.value = action
    }

    private fun setUiState(state: InstructionsSubmitUiState) {
        uiState.value = state
    }

    private fun launchSubmit() {
        // Runs in viewModelScope, so a submit still running is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            if (TermDepositFeatureFlags.isOrchestratorEnabled(
                    featureFlagManager = featureFlagManager,
                )
            ) {
                submitOrchestrator()
            } else {
                submitChannelService()
            }
        }
    }

    private suspend fun submitChannelService() {
        // Paired with the release at the end of this method so UI tests wait while the request is
        // running.
        IdlingResourceHolder.acquire()
        setUiState(uiState.value.copy(showSpinnerOnButton = true))

        // The request body is built from the store at tap time, so edits made before the tap are
        // included.
        val updateFormDto = stateHolder.buildUpdateFormDto()
        val result = submitHandler.submitChannelService(
            accountId = uiState.value.account.accountId,
            input = updateFormDto,
        )

        // Left means failure and Right means success; both branches turn the spinner off.
        if (result.isLeft()) {
            showError(GenericErrorMessage.GENERIC_ERROR)
        }

        if (result.isRight()) {
            setUiState(
                uiState.value.copy(
                    pageState = LoadState.LOADED,
                    showSpinnerOnButton = false,
                    errorType = null,
                ),
            )
            setAction(SubmitAction.Submitted)
        }
        IdlingResourceHolder.release()
    }

    private suspend fun submitOrchestrator() {
        // If building the instruction fails, a generic error is shown and the idling resource is
        // never taken.
        val domainDto = MaturityInstructionBuilder.buildInstruction(stateHolder.state)
        domainDto.onSuccess { orchestratorDto ->
            IdlingResourceHolder.acquire()
            submitHandler.submitOrchestrator(
                orchestratorDto,
            ).onEach {
                // Started keeps the spinner on the button; Polling moves the page to POLLING,
                // which also makes onSubmitClicked ignore taps.
                when (it) {
                    is SubmitState.Started -> setUiState(
                        uiState.value.copy(
                            pageState = LoadState.LOADED,
                            showSpinnerOnButton = true,
                        ),
                    )

                    is SubmitState.Polling -> setUiState(
                        uiState.value.copy(pageState = LoadState.POLLING),
                    )

                    is SubmitState.SubmitError -> {
                        // Unknown codes map to null and fall back to the generic message.
                        val errorType = MaturityErrorMapper.toMaturityErrorAlt(
                            code = it.errorType,
                        ) ?: GenericErrorMessage.GENERIC_ERROR
                        showError(errorType)
                    }

                    is SubmitState.Failed -> showError(GenericErrorMessage.GENERIC_ERROR)
                    is SubmitState.Done -> {
                        // Done leaves uiState unchanged and only sets the Submitted action and the
                        // timeout flag, so the spinner stays on.
                        setAction(SubmitAction.Submitted)
                        updatePollingTimeout(it.isPollingTimedOut)
                    }
                }
            }.catch { throwable ->
                Logger2.e(throwable)
                // If the coroutine was cancelled, this rethrows the cancellation and no error is
                // shown.
                coroutineContext.ensureActive()
                showError(GenericErrorMessage.GENERIC_ERROR)
            }.onCompletion {
                // onCompletion runs on normal end, on error and on cancellation, so the release
                // always matches the acquire above.
                IdlingResourceHolder.release()
            }.collect()
        }.onFailure {
            showError(GenericErrorMessage.GENERIC_ERROR)
        }
    }

    fun attachStateHolder(stateHolder: MaturityInstructionsStore) {
        // Later calls are ignored, so the first store and the current uiState are kept.
        if (::stateHolder.isInitialized) {
            return
        }
        this.stateHolder = stateHolder
        setUiState(
            stateHolder.buildSubmitState(),
        )
    }

    fun getAction(): SubmitAction? = action.value

    fun getUiState(): InstructionsSubmitUiState = uiState.value

    fun onBackClicked() {
        MaturityInstructionTracker.trackSubmit(analytics, eventItem = "Back")
        setAction(SubmitAction.NavigateBack)
    }

    fun handleError(
        errorType: MessageContent,
        eventItem: String,
    ) {
        // The three account notices record a product click labelled with their own screen name;
        // the generic error returns the page to LOADED with no action, so the user can submit
        // again; any other error is tracked and shows an error.
        when (errorType) {
            AccountNotice.MATURITY_UPDATE_NOT_ALLOWED -> {
                analytics.trackProductClick(
                    eventItem,
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_TERM_MATURED.label,
                )
                setAction(SubmitAction.ShowError)
            }

            AccountNotice.PENDING_ACCOUNT_CLOSURE -> {
                // error dialog click on Inflight error - pending closure of this account
                analytics.trackProductClick(
                    eventItem,
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ACCOUNT_CLOSING.label,
                )
                setAction(SubmitAction.ShowError)
            }

            AccountNotice.MATURITY_INFLIGHT_GRACE_INSTRUCTION -> {
                analytics.trackProductClick(
                    eventItem,
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_CHANGE_TO_TERM_DETAILS.label,
                )
                setAction(SubmitAction.ShowError)
            }

            GenericErrorMessage.GENERIC_ERROR -> {
                MaturityInstructionTracker.trackError(analytics, eventItem)
                setUiState(
                    uiState.value.copy(
                        pageState = LoadState.LOADED,
                        showSpinnerOnButton = false,
                    ),
                )
            }

            else -> {
                MaturityInstructionTracker.trackError(analytics, eventItem)
                setAction(SubmitAction.ShowError)
            }
        }
    }

    fun handleGenericError(
        errorType: MessageContent,
        eventItem: String,
    ) {
        // Every branch dismisses the dialog; only the generic error is also tracked.
        when (errorType) {
            GenericErrorMessage.GENERIC_ERROR -> {
                MaturityInstructionTracker.trackError(analytics, eventItem)
                setAction(SubmitAction.Dismissed)
            }

            else -> setAction(SubmitAction.Dismissed)
        }
    }

    fun clearAction() {
        setAction(null)
    }

    fun onSubmitClicked(eventItem: String) {
        // For example, a tap while the page is POLLING, or while the spinner is showing, does
        // nothing and sends no analytics.
        if (getUiState().pageState != LoadState.POLLING && !getUiState().showSpinnerOnButton) {
            MaturityInstructionTracker.trackSubmit(analytics, eventItem)
            launchSubmit()
        }
    }

    /**
     * Actions the screen reads through getAction; each stays set until clearAction.
     */
    sealed interface SubmitAction {
        object Submitted : SubmitAction

        object ShowError : SubmitAction

        object Dismissed : SubmitAction

        object NavigateBack : SubmitAction
    }
}
