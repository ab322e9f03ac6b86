/*
 * Calls endConversation on the client, logs success, then resets the SmiClient session with false
 * if the repo has a client. An exception from endConversation skips both the log and the reset.
 */
package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import smi.client.ConversationClient
import smi.client.SmiClient
import logging.logger

class EndSessionCoroutine(
    private val conversationClient: ConversationClient,
    private val conversationId: UUID,
    private val repo: MiawRepositoryImpl
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        conversationClient.endConversation()
        logger.log("Q_MR_4B1 endSession() on ${conversationId} succeeded")
        if (repo.hasSmiClient) {
            SmiClient.resetSession(
                repo.appContext,
                false
            )
        }
    }
}
