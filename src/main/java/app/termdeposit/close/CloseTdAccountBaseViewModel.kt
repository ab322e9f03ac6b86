/*
 * Drives a close-term-deposit screen whose state is kept in a SavedStateHandle through the
 * SavedStateProperty delegate; every assignment to viewModelState is saved and turned into a
 * Compose ViewState through renderState. Button handlers record a click through analytics and post
 * a SubmitEvent, while onSubmitClicked launches submitRequest, which collects the submit handler's
 * flow and maps each SubmitState to a new page state or a success event. Subclasses supply the
 * submit input, the analytics screen name and the error mapping. The account must be present under
 * "extra_td_account" before construction, since the default state is built from it.
 */
package app.termdeposit.close

import analytics2.Analytics
import analytics2.trackDetailedClick
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.factory.SubmitState
import app.factory.TdMaturityInstructionSubmitHandler
import app.termdeposit.toBankAccountInput
import app.util3.RxViewModel
import app.util3.savedStateOrDefault
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import idling.IdlingResourceHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import termdeposit.ui.MessageContent as ErrorResources
import termdeposit.ui.GenericErrorMessage
import logging.Logger2

/**
 * Base class for a Close TD Account view model.
 */
internal abstract class CloseTdAccountBaseViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
    private val submitHandler: TdMaturityInstructionSubmitHandler,
) : RxViewModel() {

    /**
     * The model of the state that should be rendered.
     */
    protected var viewModelState: CloseTdAccountViewModelState by SavedStateProperty(
        savedState = savedStateHandle,
        defaultValue = createInitialState(),
        equality = { o, n ->
            // Every assignment is stored and rendered.
            true
        },
        onChange = ::renderState,
    )
    /**
     * Declared after the delegate so it can read the saved state on creation; building the default
     * state reads tdAccount eagerly, so a missing account throws IllegalArgumentException while
     * the view model is constructed.
     */
    private val viewStateHolder: MutableState<ViewState> = mutableStateOf(viewModelState.toViewState())
    /**
     * Stays null until a click handler or onPollingResult posts an event; the UI reads it through
     * events.
     */
    private val eventState: MutableState<SubmitEvent?> = mutableStateOf(null)

    /**
     * Events to be handled by the UI.
     */
    val events: MutableState<SubmitEvent?>
        get() = eventState

    /**
     * Information to render the page.
     */
    val viewState: ViewState
        get() = viewStateHolder.value

    /**
     * Term deposit account passed in the saved state.
     */
    protected val tdAccount: TdMaturityAccountUiModel
        get() = savedStateHandle.get<TdMaturityAccountUiModel>("extra_td_account")
            ?: throw IllegalArgumentException("tdAccount must be provided.")

    /**
     * Input passed to the submit handler.
     */
    abstract val maturityInstructionInput: CashTermDepositMaturityInstructionInput

    /**
     * Screen whose name is sent with the click events.
     */
    abstract val selectedAccount: ScreenName?

    /**
     * This function will convert the error type into the UI model [ErrorResources]
     */
    abstract fun mapErrorType(source: UpdateTermDepositMaturityInstructionErrorType): ErrorResources?

    private fun createInitialState(): CloseTdAccountViewModelState = CloseTdAccountViewModelState(
        pageState = SubmitStatus2.LOADED,
        showSpinnerOnButton = false,
        accountName = tdAccount.displayName,
        bsbAccountNumber = tdAccount.displayBsbAccountText,
        maturityDate = tdAccount.maturityDate.displayDate,
        nominatedAccountState = tdAccount.nominatedAccount.toBankAccountInput(),
    )

    /**
     * Runs on every assignment to viewModelState, so overriding it changes how every state update
     * reaches the UI.
     */
    open fun renderState(state: CloseTdAccountViewModelState) {
        setViewState(state.toViewState())
    }

    private fun setViewState(newViewState: ViewState) {
        viewStateHolder.value = newViewState
    }

    /**
     * Called when the flow reports Done, turning the timeout flag into a success event for the UI.
     */
    open fun onPollingResult(isPollingTimedOut: Boolean) {
        eventState.value = SubmitEvent.SubmitSuccess(isPollingTimedOut)
    }

    /**
     * Assigns through the delegate, so the error is saved and rendered, and the button spinner is
     * cleared.
     */
    private fun setErrorState(errorType: ErrorResources) {
        viewModelState = viewModelState.copy(
            pageState = SubmitStatus2.ERROR,
            showSpinnerOnButton = false,
            errorType = errorType,
        )
    }

    /**
     * Nothing is tracked when selectedAccount or its label is null.
     */
    private fun sendClickEvent(eventItem: String, additionalInformation: String = "") {
        selectedAccount?.label?.let { screenName ->
            analytics.trackDetailedClick(
                eventItem = eventItem,
                screenName = screenName,
                additionalInformation = additionalInformation,
            )
        }
    }

    /**
     * The abstract input is read once, so the same input is used for the whole submission.
     */
    private suspend fun submitRequest() {
        val maturityInput = maturityInstructionInput
        // Released in onCompletion, which runs whether the flow finishes, fails or is cancelled,
        // so every acquire is paired with a release.
        IdlingResourceHolder.acquire()
        submitHandler.submitOrchestrator(maturityInput)
            .onEach { submitState ->
                when (submitState) {
                    is SubmitState.Done -> onPollingResult(isPollingTimedOut = submitState.isPollingTimedOut)
                    // A Failed state shows the generic error rather than a mapped one.
                    SubmitState.Failed -> setErrorState(GenericErrorMessage.GENERIC_ERROR)
                    // Clearing the spinner while keeping POLLING still blocks onSubmitClicked
                    // through its page-state check.
                    SubmitState.Polling -> viewModelState = viewModelState.copy(
                        pageState = SubmitStatus2.POLLING,
                        showSpinnerOnButton = false,
                    )
                    // Setting the spinner here is what makes onSubmitClicked ignore further taps
                    // once the submission has started.
                    SubmitState.Started -> viewModelState = viewModelState.copy(
                        pageState = SubmitStatus2.LOADED,
                        showSpinnerOnButton = true,
                    )
                    is SubmitState.SubmitError -> {
                        // A submit error the subclass cannot map falls back to the generic error.
                        val errorType = mapErrorType(submitState.errorType)
                            ?: GenericErrorMessage.GENERIC_ERROR
                        setErrorState(errorType)
                    }
                }
            }.catch { exception ->
                Logger2.e(exception)
                // Throws if the coroutine was cancelled, so a cancelled submission never sets the
                // error state.
                currentCoroutineContext().ensureActive()
                setErrorState(GenericErrorMessage.GENERIC_ERROR)
            }.onCompletion {
                IdlingResourceHolder.release()
            }
            .collect()
    }

    private fun submitWithdrawAndClose() {
        // Runs in viewModelScope, so the submission is cancelled when the view model is cleared.
        viewModelScope.launch { submitRequest() }
    }

    /**
     * Handle the back button click event.
     */
    fun onBackClicked() {
        sendClickEvent("Back")
        eventState.value = SubmitEvent.NavigateBack
    }

    /**
     * Handle the confirm button click event.
     */
    fun onConfirmClicked(eventItem: String) {
        sendClickEvent(eventItem)
        eventState.value = SubmitEvent.Confirm
    }

    /**
     * Handle the cancel button click event.
     */
    fun onCancelClicked(eventItem: String) {
        sendClickEvent(eventItem)
        eventState.value = SubmitEvent.Cancel
    }

    /**
     * Handle the done button click event.
     */
    fun onDoneClicked(eventItem: String) {
        sendClickEvent(eventItem)
        eventState.value = SubmitEvent.Done
    }

    /**
     * Handle the submit button click event.
     * @param eventItem event item associated with the button click.
     */
    fun onSubmitClicked(eventItem: String) {
        // For example, with pageState POLLING, or with the spinner showing after Started, a tap
        // returns before any click tracking or second submission.
        if (viewModelState.pageState == SubmitStatus2.POLLING || viewModelState.showSpinnerOnButton) return
        sendClickEvent(eventItem)
        submitWithdrawAndClose()
    }

    /**
     * Handle the error dismissing event.
     * Will dismiss and return to the [SubmitStatus2.LOADED] state.
     */
    fun onErrorDismissed(eventItem: String) {
        // Returns to the loaded page with no spinner, so the user can submit again.
        sendClickEvent(eventItem)
        viewModelState = viewModelState.copy(
            pageState = SubmitStatus2.LOADED,
            showSpinnerOnButton = false,
        )
    }

    /**
     * Delegate to propagate state to the SavedState.
     */
    class SavedStateProperty<T>(
        private val key: String? = null,
        private val savedState: SavedStateHandle,
        private val defaultValue: T,
        private val equality: (T, T) -> Boolean,
        private val onChange: (T) -> Unit,
    ) : ReadWriteProperty<Any?, T> {

        /**
         * Get the value.
         */
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // No key is passed for viewModelState, so it is stored under its property name,
            // "viewModelState".
            val key = key ?: property.name
            return savedState.savedStateOrDefault(key, defaultValue)
        }

        /**
         * Set the value.
         */
        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val key = key ?: property.name
            // The value is stored and onChange is called only when equality returns true; the view
            // model's lambda always returns true, so every assignment is stored and rendered.
            val oldValue = getValue(thisRef, property)
            if (equality(oldValue, value)) {
                savedState[key] = value
                onChange(value)
            }
        }
    }
}
