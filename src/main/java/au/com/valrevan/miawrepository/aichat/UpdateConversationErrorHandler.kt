/*
 * Logs a failure with its stack trace, then passes it to setError.
 */
package au.com.valrevan.miawrepository.aichat

import timber.log.Timber

private suspend fun updateConversationErrorHandler(
    e: Throwable,
    setError: suspend (Throwable) -> Unit,
) {
    Timber.e(e, "Q_MR_4E9 updateEndedConversationMessages() error")
    setError(e)
}
