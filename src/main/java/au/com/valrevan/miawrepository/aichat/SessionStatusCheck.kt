/*
 * Turns the client's current conversation into a session state. It waits for the first result of
 * conversationFlow that is not Loading. It then checks that the conversation's identifier matches
 * the expected session id. Finally it asks the repository whether the conversation is ended or
 * inactive. Errors are logged through the repository and then wrapped in ErrorState.
 */
package au.com.valrevan.miawrepository.aichat

import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionEmpty
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.ActiveState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.EndedState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.ErrorState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.ExpiredState
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import smi.client.ConversationClient

internal suspend fun sessionStatusCheck(conversationClient: ConversationClient, repository: MiawRepositoryImpl, sessionId: UUID): MiawSessionState {
    val flowConversation: Flow<Result<Conversation>> = conversationClient.conversationFlow()
    // first suspends until a non-Loading result arrives, and throws NoSuchElementException if the
    // flow completes without one.
    val result = flowConversation.first { it !is Result.Loading }
    when (result) {
        // The filter above means this branch is not reached, but it still yields a coded
        // ErrorState.
        Result.Loading -> {
            return ErrorState(Exception("Q_MR_CS_E1"))
        }

        is Result.Success<Conversation> -> {
            val conversation = result.data
            val conversationId = conversation.identifier
            // A conversation belonging to a different session is reported as an error naming both
            // ids.
            if (conversationId != sessionId) {
                return ErrorState(
                    exception = Exception("Q_MR_CS_E2 $sessionId != $conversationId")
                )
            }
            // Ended is tested before inactive, so a conversation that is both reports EndedState
            // rather than ExpiredState.
            return when {
                repository.isEnded(conversation) -> EndedState
                repository.isInactive(conversation) -> ExpiredState
                else -> ActiveState
            }
        }

        Result.Empty -> {
            return ErrorState(MiawSessionEmpty())
        }

        is Result.Error -> {
            repository.logErrorOf("miaw_check_session_status", result.exception, "sessionId=$sessionId")
            return ErrorState(result.exception)
        }
    }
}
