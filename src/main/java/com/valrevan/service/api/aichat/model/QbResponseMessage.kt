/*
 * Pairs a nullable message type string with its nullable QbMessageContent payload.
 */
package com.valrevan.service.api.aichat.model

data class QbResponseMessage(
    val type : String?,
    val messageContent : QbMessageContent?
)
