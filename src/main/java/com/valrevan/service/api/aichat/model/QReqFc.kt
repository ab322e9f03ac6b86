/*
 * Pairs a session id with a QReqFcPayload function call payload.
 */
package com.valrevan.service.api.aichat.model

data class QReqFc(val sessionId: String, val functionCall: QReqFcPayload)
