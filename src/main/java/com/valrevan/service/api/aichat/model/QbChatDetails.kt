/*
 * Wraps a QbConversation under data, and data may be null.
 */
package com.valrevan.service.api.aichat.model

data class QbChatDetails(val data: QbConversation?)
