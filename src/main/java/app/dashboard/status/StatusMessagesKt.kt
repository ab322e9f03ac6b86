/*
 * Gives "Polling timeout" when polling timed out, otherwise an empty string.
 */
package app.dashboard.status

import termdeposit.ui.InstructionPendingUiState

internal fun InstructionPendingUiState.additionalInfo(): String = if (this.isPollingTimedOut) "Polling timeout" else ""
