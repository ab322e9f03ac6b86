/*
 * Carries a session id and message text for one chat request.
 */
package com.valrevan.service.api.aichat.model

data class QReqChat(val sessionId: String, val message: String)
