/*
 * Wraps a chat history result under a single response field holding a ChatHistoryResponse.
 */
package com.valrevan.service.api.aichat.model

data class ChatHistory(val response: ChatHistoryResponse)
