package au.com.valrevan.miawrepository.aichat

import tracing.Logger2

private suspend fun updateConversationErrorHandler(
    e: Throwable,
    setError: suspend (Throwable) -> Unit,
) {
    // Logs first, so the failure is recorded even if setError throws.
    Logger2.e(e, "Q_MR_4E9 updateEndedConversationMessages() error")
    setError(e)
}
