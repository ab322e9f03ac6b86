/*
 * Carries the same fields as QReqFc plus a message id string.
 */
package com.valrevan.service.api.aichat.model

data class QReqFcAsync(val sessionId: String, val messageId: String, val functionCall: QReqFcPayload)
