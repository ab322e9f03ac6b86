/*
 * Backs the term deposit close-options screen. loadOptions builds one selectable item per
 * CloseAccountOption, and selectOption records the user's choice. onBack and confirmSelection each
 * log a product click under one screen name, then publish an event in closeEvents for the screen
 * to act on. The account is read from saved state when the view model is created.
 */
package app.model.factory

import analytics2.Analytics
import analytics2.trackProductClick
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import app.analytics4.ScreenName
import app.termdeposit.ui.CloseAccountOption
import app.util3.RxViewModel
import app.util3.requireSavedState
import app.util3.stringResourceText
import au.com.valrevan.banking.termdeposit.ui.TdCompoundItem
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel

internal class CloseAccountOptionsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
) : RxViewModel() {
    var uiState by mutableStateOf(CloseAccountOptionsUiState())
        private set
    /**
     * Null means no pending event; confirmSelection also sets it to null when the selection
     * matches no option.
     */
    val closeEvents = mutableStateOf<CloseAccountOptionsEvent?>(null)

    /**
     * Read once at construction; only its maturity display date is used, in each option's
     * description.
     */
    private val termDepositAccount =
        savedStateHandle.requireSavedState<TdMaturityAccountUiModel>("extra_td_account")

    fun onBack() {
        trackEvent("Back")
        closeEvents.value = CloseAccountOptionsEvent.Back
    }

    fun confirmSelection(eventItem: String) {
        trackEvent(eventItem)
        // Matches the selected id against the enum names that buildOptions uses as ids; with
        // nothing selected, the event becomes null.
        closeEvents.value = when (uiState.selected?.id) {
            "CLOSE_AT_MATURITY" -> {
                CloseAccountOptionsEvent.Review(CloseAccountOption.CLOSE_AT_MATURITY)
            }

            "CLOSE_BEFORE_MATURITY" -> {
                CloseAccountOptionsEvent.Review(CloseAccountOption.CLOSE_BEFORE_MATURITY)
            }

            else -> null
        }
    }

    fun selectOption(option: TdCompoundItem) {
        uiState = uiState.copy(selected = option)
    }

    fun loadOptions() {
        uiState = uiState.copy(items = buildOptions())
    }

    private fun buildOptions(): List<TdCompoundItem> {
        // Ids are the enum names, so confirmSelection's string matching depends on the two staying
        // in step.
        return CloseAccountOption.values().map { option ->
            TdCompoundItem(
                id = option.name,
                text = stringResourceText(option.titleRes),
                subText = stringResourceText(option.descriptionRes,
                    termDepositAccount.maturityDate.displayDate)
            )
        }
    }

    private fun trackEvent(eventItem: String) =  analytics.trackProductClick(
        eventItem = eventItem,
        screenName = ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_OPTIONS.label
    )
}
