/*
 * Starts the term deposit account fetch once, then watches the view model's event state and turns
 * each event into its matching navigation or error callback. After each value, including null,
 * clearEvent is called. The flow built by snapshotFlow passes through j_2.q before it is
 * collected.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import zw.j_2

@Composable
internal fun MyInstructionsScreenEffect(
    model: MyInstructionsViewModel,
    onBack: () -> Unit,
    onError: () -> Unit,
    onSubmitted: () -> Unit,
    onDismissed: () -> Unit,
    onRatesRequested: () -> Unit
) {
    // The Unit key starts this block once when it enters composition, so recomposition neither
    // repeats the fetch nor restarts collection.
    LaunchedEffect(Unit) {
        model.fetchTermDepositAccount()
        j_2.q(snapshotFlow { model.event }).collect {
            when (it) {
                is MyInstructionsViewModel.ViewEvent.BackEvent -> onBack.invoke()
                is MyInstructionsViewModel.ViewEvent.ErrorEvent -> onError.invoke()
                is MyInstructionsViewModel.ViewEvent.SubmittedEvent -> onSubmitted.invoke()
                is MyInstructionsViewModel.ViewEvent.DismissedEvent -> onDismissed.invoke()
                is MyInstructionsViewModel.ViewEvent.RatesRequestedEvent -> onRatesRequested.invoke()
                null -> {}
            }
            model.clearEvent()
        }
    }
}
