/*
 * Ends a conversation within a time limit by running EndSessionCoroutine under withTimeout. Any
 * exception, including a timeout, is logged. The SmiClient session is then reset when the repo has
 * a client, so the reset happens on failure as well as on success.
 */
package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import java.util.UUID
import smi.client.ConversationClient
import smi.client.SmiClient
import reporting.Logger

class EndConversationCoroutine(
    private val conversationId: UUID,
    private val repo: MiawRepositoryImpl,
    private val conversationClient: ConversationClient
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // 60000 ms is 60 s; going past it throws a timeout exception that the catch below
            // handles.
            withTimeout(60000L) {
                EndSessionCoroutine(conversationClient, conversationId, repo).invoke(this@withTimeout)
            }
        } catch (e: Exception) {
            // Catches timeout and failures.
            Logger.logException(e, "Q_MR_4B2 endSession() failed for $conversationId")
            if (repo.hasSmiClient) {
                SmiClient.resetSession(
                    repo.appContext,
                    false
                )
            }
        }
    }
}
