package attributes

import termdeposit.ui.InstructionPendingUiState

/** The additional information sent with a closure's acknowledgement: whether its request is still pending. */
fun InstructionPendingUiState.toAnalyticsAttributes(): String =
    if (isPollingTimedOut) "Request pending" else "Request completed"
