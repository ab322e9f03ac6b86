/*
 * Content that may carry text, a link, a function call or a link object, and every field is
 * nullable.
 */
package com.valrevan.service.api.aichat.model

data class QbMessageContent(
    val text: String?,
    val link: String?,
    val functionCall: QbResponseFc?,
    val linkObject: QbResponseLo?
)
