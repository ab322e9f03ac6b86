/*
 * Requires status, start time and extRefId, while subject, end time and interactions may be null.
 */
package com.valrevan.service.api.aichat.model

data class QbConversation(
    val status: String,
    val subject: QbChatSubjectObject?,
    val startTime: String,
    val endTime: String?,
    val extRefId: String,
    val interactions: List<QbInteraction>?
)
