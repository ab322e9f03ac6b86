/*
 * Groups a list of messages under one external reference id, a status string and a source system
 * string.
 */
package com.valrevan.service.api.aichat.model

data class QbInteraction(
    val extRefId: String,
    val status: String,
    val sourceSystem: String,
    val messages: List<QbMessage>
)
