/*
 * Logs a failed conversation-status lookup with its UUID, then reports null through the callback
 * so the caller still gets an answer.
 */
package au.com.valrevan.miawrepository.aichat

import logging.Logger2
import java.util.UUID

/**
 * Error handler for conversation status operations
 */
internal fun conversationStatusErrorHandler(
    uuid: UUID,
    onResult: (MiawRepository.ConversationStatus?) -> Unit,
    e: Throwable
) {
    Logger2.error(e, "Q_MR_4T9 getConversationStatus() failed for $uuid")
    onResult(null)
}
