/*
 * Pairs a list of chat summaries with a total conversation count that is stored separately from
 * the list's size.
 */
package com.valrevan.service.api.aichat.model

data class QbEndedChats(
    val conversationSummaries: List<QbChatSummary>,
    val totalConversationsCount: Int
)
