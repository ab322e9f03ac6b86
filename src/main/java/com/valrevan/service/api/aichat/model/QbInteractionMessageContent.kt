/*
 * Message content in which the text, function call and response messages may each be null.
 */
package com.valrevan.service.api.aichat.model

data class QbInteractionMessageContent(
    val message: String?,
    val functionCall: QReqFcPayload?,
    val responseMessages: List<QbResponseMessage>?
)
