/*
 * Handles one result from a conversation's flow. Success maps the conversation to a status with
 * repo.statusOf. Empty and error both report null, and an error is also logged through
 * repo.logErrorOf. Each of these three sets the shared completed flag and cancels repo.statusJob
 * if there is one. Loading only waits retryDelay ms and leaves the flag unset.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.delay
import java.util.UUID
import kotlin.jvm.internal.Ref
import logging.logger

class ConversationStatusResultCoroutine(
    private val conversationId: UUID,
    private val repo: MiawRepositoryImpl,
    private val onResult: (MiawRepository.ConversationStatus?) -> Unit,
    private val completed: Ref.BooleanRef,
    private val retryDelay: Long
) {
    suspend operator fun invoke(result: Result<out Conversation>) {
        logger.log("Q_MR_4T1 convo $conversationId result: ${result::class.simpleName}")
        when (result) {
            is Result.Success -> {
                val status: MiawRepository.ConversationStatus? =
                    repo.statusOf(result.data)
                logger.log("Q_MR_4T2 $conversationId status=$status")
                onResult(status)
                // The flag is set before the cancel below, so anything that reads it after
                // cancellation sees true.
                completed.element = true
                repo.statusJob?.cancel()
            }

            Result.Empty -> {
                logger.log("Q_MR_4T3 $conversationId empty result")
                onResult(null)
                completed.element = true
                repo.statusJob?.cancel()
            }

            is Result.Error -> {
                logger.log(
                    "Q_MR_4T4 $conversationId error: ${result.exception} ${result.exception.message}"
                )
                repo.logErrorOf(
                    tag = "miaw_get_conversation_status",
                    t = result.exception,
                    misc = "conversationId=${conversationId}"
                )
                onResult(null)
                completed.element = true
                repo.statusJob?.cancel()
            }

            Result.Loading -> {
                logger.log("Q_MR_4T5 MW_4L2 Loading; retrying in $retryDelay ms")
                // The delay runs inside the collector, so the next flow value is not handled until
                // retryDelay ms have passed; for example, 500 gives a gap of at least half a
                // second.
                delay(retryDelay)
            }
        }
    }
}
