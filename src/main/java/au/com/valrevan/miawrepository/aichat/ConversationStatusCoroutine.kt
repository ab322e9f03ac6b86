/*
 * Turns each value emitted by the core client's flow for one conversation into a status callback.
 * A shared BooleanRef records whether a final result (success, empty or error) arrived. The
 * top-level function creates that flag and runs the collection inside coroutineScope. It then
 * hands the flag to setDone once collection stops for any reason.
 */
package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import java.util.UUID
import kotlin.jvm.internal.Ref

// Collects the conversation's flow and hands each result to ConversationStatusResultCoroutine
class ConversationStatusCoroutine(
    private val repo: MiawRepositoryImpl,
    private val conversationId: UUID,
    private val onResult: (MiawRepository.ConversationStatus?) -> Unit,
    private val completed: Ref.BooleanRef,
    private val retryDelay: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repo.coreClient.conversation(conversationId).conversationFlow().collect { result ->
            ConversationStatusResultCoroutine(
                conversationId,
                repo,
                onResult,
                completed,
                retryDelay
            ).invoke(result)
        }
    }

}

/**
 * Runs one [ConversationStatusCoroutine] collection and then reports through [setDone] whether a
 * final result came in.
 */
internal suspend fun conversationStatusCoroutine(
    repo: MiawRepositoryImpl,
    conversationId: UUID,
    onResult: (MiawRepository.ConversationStatus?) -> Unit,
    setDone: (Boolean) -> Unit,
    retryDelay: Long,
) {
    val completed = Ref.BooleanRef()
    try {
        coroutineScope {
            ConversationStatusCoroutine(repo, conversationId, onResult, completed, retryDelay).invoke(this)
        }
    } finally {
        // This sits in finally, so setDone runs even on cancellation or failure, and it gets false
        // if no final result came in first.
        setDone(completed.element)
    }
}
