/*
 * Turns the view model's navigation events into calls to the screen's optional callbacks or into a
 * toast. It is built once inside ChangeTermDetailsScreen's LaunchedEffect and receives only
 * non-null events.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import android.content.Context
import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsViewModel.NavigationEvent
import kotlinx.coroutines.flow.FlowCollector

// Handles one-shot view model events, then clears the consumed event
internal class ChangeTermEventCollector(
    private val context: Context,
    private val onNavigateBack: (() -> Unit)?,
    private val onSubmitting: (() -> Unit)?,
    private val onError: (() -> Unit)?,
    private val viewModel: ChangeTermDetailsViewModel
) : FlowCollector<NavigationEvent> {

    override suspend fun emit(value: NavigationEvent) {
        val event = value
        handleEvent(event)
    }

    /**
     * CloseScreen and NavigateBack both go to onNavigateBack. When a callback is null the event is
     * dropped, but it is still cleared.
     */
    private fun handleEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.CloseScreen -> onNavigateBack?.invoke()
            is NavigationEvent.NavigateBack -> onNavigateBack?.invoke()
            is NavigationEvent.ShowSubmitting -> onSubmitting?.invoke()
            is NavigationEvent.ShowError -> onError?.invoke()
            is NavigationEvent.ShowInterestRates -> showErrorMessage(context)
        }
        // Resetting to null lets the snapshotFlow see the next event even if it equals this one.
        viewModel.clearEvent()
    }
}
