package grace

import termdeposit.ui.InstructionPendingUiState

/** The additional information sent with a grace period success: whether its request is still pending. */
fun graceAnalyticsInfo(successDetails: InstructionPendingUiState): String =
    if (successDetails.isPollingTimedOut) "Request pending" else "Request completed"
