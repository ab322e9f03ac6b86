/*
 * Carries the same fields as QReqChat plus a message id string.
 */
package com.valrevan.service.api.aichat.model

data class QReqChatAsync(val sessionId: String, val message: String, val messageId: String)
