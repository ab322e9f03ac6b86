/*
 * Response payload pairing a nullable session id with a nullable list of response messages.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseData(
    val sessionId: String?,
    val responseMessages: List<QbResponseMessage>?
)
