/*
 * Loads chat history from the repo's AI chat service, by conversation id when one is supplied and
 * otherwise with the no-argument call.
 */
package au.com.valrevan.miawrepository.aichat

import com.valrevan.service.api.aichat.model.ChatHistory
import kotlinx.coroutines.CoroutineScope
import Dw.c

class ChatHistoryFetcher(
    private val conversationId: String?,
    private val repo: MiawRepositoryImpl
) {
    suspend operator fun invoke(scope: CoroutineScope): ChatHistory {
        // A null conversationId skips the let block, so the elvis runs the no-argument fetch.
        val chatHistory = conversationId?.let {
            repo.aiChatService.fetchChatHistory(it).c()
        } ?: repo.aiChatService.fetchChatHistory().c()
        return chatHistory
    }
}
