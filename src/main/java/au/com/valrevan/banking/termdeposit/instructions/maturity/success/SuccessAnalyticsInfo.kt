package au.com.valrevan.banking.termdeposit.instructions.maturity.success

/** The additional information sent with the success screen: whether the request is still pending. */
fun successAnalyticsInfo(state: InstructionsSuccessUiState): String? = when (state) {
    is InstructionsSuccessUiState.Orchestrator -> if (state.isPollingTimedOut) "Request pending" else null
    else -> null
}
