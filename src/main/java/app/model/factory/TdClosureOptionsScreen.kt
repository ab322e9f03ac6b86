/*
 * Connects CloseAccountOptionsViewModel to the CloseAccountOptionsScreen UI. User actions go to
 * the view model, and the events it publishes are passed to the caller's navigation callbacks.
 * Options are loaded once, when the screen first composes.
 */
package app.model.factory

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.factory.oneTimeEventEffect
import app.termdeposit.ui.CloseAccountOption
import app.termdeposit.ui.CloseAccountOptionsScreen

@Composable
internal fun TdClosureOptionsScreen(
    viewModel: CloseAccountOptionsViewModel,
    onBack: () -> Unit = {},
    onCloseAtMaturity: () -> Unit = {},
    onCloseBeforeMaturity: () -> Unit = {},
) {
    // System back goes through the view model too, so it is tracked and navigates the same way as
    // the on-screen back button.
    BackHandler(onBack = { viewModel.onBack() })
    val uiState = viewModel.uiState
    CloseAccountOptionsScreen(
        items = uiState.items,
        selectedItem = uiState.selected,
        onBackClick = { viewModel.onBack() },
        onItemSelected = { option ->
            viewModel.selectOption(option)
        },
        onLinkClick = { eventItem -> viewModel.confirmSelection(eventItem) },
    )

    // Each event maps to exactly one callback; a Review carries which close option was chosen.
    viewModel.closeEvents.oneTimeEventEffect { event ->
        when (event) {
            is CloseAccountOptionsEvent.Back -> onBack()
            is CloseAccountOptionsEvent.Review -> when (event.selectedOption) {
                CloseAccountOption.CLOSE_AT_MATURITY -> onCloseAtMaturity()
                CloseAccountOption.CLOSE_BEFORE_MATURITY -> onCloseBeforeMaturity()
            }
        }
    }
    // Keyed on Unit, so it runs once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadOptions()
    }
}
