/*
 * Describes one messaging session: a UUID conversation id, name, string start and end times, and
 * nullable product and agent name.
 */
package com.valrevan.service.api.aichat.model

import java.util.UUID

data class MessagingSession(

        val conversationId: UUID,
        val messageSessionSfName: String,
        val startTime: String,
        val endTime: String,
        val product: String?,
        val agentName: String?

)
