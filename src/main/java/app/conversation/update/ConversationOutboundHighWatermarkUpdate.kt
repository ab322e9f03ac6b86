/*
 * Pairs a conversation's UUID with the entry id of its outbound high watermark.
 */
package app.conversation.update

import java.util.UUID

data class ConversationOutboundHighWatermarkUpdate(
        val identifier: UUID,
        val outboundHighWatermarkEntryId: String
)
