/*
 * Pairs an integer total count with the list of messaging sessions it accompanies.
 */
package com.valrevan.service.api.aichat.model

data class ChatHistoryResponse(val totalCount: Int, val messagingSessions: List<MessagingSession> )
