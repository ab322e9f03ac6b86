/*
 * Pairs a conversation's UUID with the entry id of its inbound high watermark.
 */
package app.conversation.update

import java.util.UUID

data class ConversationInboundHighWatermarkUpdate(
        val identifier: UUID,
        val inboundHighWatermarkEntryId: String
)
