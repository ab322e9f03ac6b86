package app.rules.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import settings.compose.RuleStatusUpdateError

/** A view model that holds one state object, observable by Compose, and replaces it through its reducer. */
abstract class BaseViewModel<S>(private val reducer: StateReducer<S>, initialState: S) : ViewModel() {
    var viewState: S by mutableStateOf(initialState)
        private set

    protected fun postViewState(newState: S) {
        viewState = reducer.reduce(viewState, newState)
    }
}

/** Turns the current state and a posted state into the next state. */
interface StateReducer<S> {
    fun reduce(current: S, posted: S): S
}

/** The notification settings' reducer: a posted state replaces the current one. */
class NSStateReducer : StateReducer<NSViewState> {
    override fun reduce(current: NSViewState, posted: NSViewState): NSViewState = posted
}

/** The text typed into the dynamic rule (minimum amount) field. */
data class DynamicRuleInput(val value: TextFieldValue = TextFieldValue("")) {
    val amount: String get() = value.text
}

/** The notification settings' edit state for a dynamic rule (minimum amount). */
data class NSViewState(
    val dynamicRuleInput: DynamicRuleInput = DynamicRuleInput(),
    val enableApplyButton: Boolean = false,
    val isApplyButtonLoading: Boolean = false,
    val updateAllAccountsRulesFlag: Boolean = true,
    val isApplyToAllAccountsLoading: Boolean = false,
    val updateError: RuleStatusUpdateError? = null,
    val isDynamicRuleUpdated: Boolean = false,
)

/** The notification settings' view model listens to the screen's events. */
interface NotificationSettingsEventListener {
    fun startLoadingRules()
    fun loadPagingClosedAccountRules()
}
