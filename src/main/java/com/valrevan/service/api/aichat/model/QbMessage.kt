/*
 * Wraps one message's content with its source, its external message id and a timestamp kept as an
 * unparsed string.
 */
package com.valrevan.service.api.aichat.model

data class QbMessage(
    val source: QbSource,
    val messageContent: QbInteractionMessageContent,
    val extRefMsgId: String,
    val sourceMessageTime: String
)
