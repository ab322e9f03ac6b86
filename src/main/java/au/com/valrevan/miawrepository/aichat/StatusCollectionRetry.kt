/*
 * Keeps running the conversation-status coroutine until it reports completion through its callback
 * or 25 attempts have run, capping each attempt at five seconds. A timed-out attempt is logged and
 * retried. If no attempt ever completes, the caller receives null.
 */
package au.com.valrevan.miawrepository.aichat

import app.chat2.ConversationDateUtils
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.UUID

suspend fun statusCollectionRetry(
    repo: MiawRepositoryImpl,
    uuid: UUID,
    onResult: (MiawRepository.ConversationStatus?) -> Unit
) {
    var attempt = 0
    val maxAttempts = 25
    var done = false
    val retryDelayMillis = 200L
    val timeoutMillis = 5000L
    // An attempt that ends without a timeout but leaves done false is also retried. The worst case
    // is 25 × 5000 ms, about 125 s, and any exception other than a timeout escapes the loop.
    while (attempt < maxAttempts && !done) {
        attempt++
        try {
            withTimeout(timeoutMillis) {
                conversationStatusCoroutine(repo, uuid, onResult, { done = it }, retryDelayMillis)
            }
        } catch (e: TimeoutCancellationException) {
            ConversationDateUtils.getLogger().log("Q_MR_4T6 Collection attempt $attempt timed out, retrying")
        }
    }
    if (!done) {
        // Maximum retries reached
        ConversationDateUtils.getLogger().log("Q_MR_4T7 Maximum retries reached without result")
        onResult(null)
    }
}
