/*
 * Watches the client's conversation state and sets the repository's typing flag from entry events.
 */
package au.com.valrevan.miawrepository.aichat

import smi.client.ConversationClient
import kotlinx.coroutines.flow.collectLatest

internal class TypingJobCoroutine(
    private val client: ConversationClient,
    private val repo: MiawRepositoryImpl,
) {
    suspend operator fun invoke() {
        // collectLatest cancels the unfinished handling of one event when the next arrives, and
        // the call suspends until the flow ends.
        TypingEventFlow(client.conversationState()).collectLatest { TypingStateUpdater(repo)(it) }
    }
}
