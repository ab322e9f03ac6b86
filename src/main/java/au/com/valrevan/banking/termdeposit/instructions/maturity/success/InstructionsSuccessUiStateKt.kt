/*
 * Returns the extra analytics text for a success state: "Polling timeout" only for an Orchestrator
 * whose polling timed out, and an empty string in every other case.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.success

fun InstructionsSuccessUiState.additionalInfo(): String {
    return when (this) {
        is InstructionsSuccessUiState.AccountUplifted -> ""
        is InstructionsSuccessUiState.Orchestrator -> {
            if (isPollingTimedOut) "Polling timeout" else ""
        }
    }
}
