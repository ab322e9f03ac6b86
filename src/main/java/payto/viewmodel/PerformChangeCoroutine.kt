/*
 * Runs an agreement change in viewModelScope; on any thrown error it logs, sends ShowError, and
 * restores currentState with updating set to false.
 */
package payto.viewmodel

import agreement.ui.AgreementUiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun PayToAgreementDetailsViewModel.performAgreementChange(
    change: suspend () -> Unit,
    currentState: AgreementUiState,
) {
    viewModelScope.launch {
        try {
            change()
        } catch (error: Throwable) {
            Timber.e(error)
            setUiEvent(PayToAgreementDetailsViewModel.PayToEvent.ShowError)
            // currentState must be Content here; any other state makes this cast throw.
            val state = (currentState as AgreementUiState.Content).copy(
                updating = false,
            )
            setUiState(state)
        }
    }
}
