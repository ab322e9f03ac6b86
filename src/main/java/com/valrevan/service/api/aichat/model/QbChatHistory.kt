/*
 * Wraps a non-null QbEndedChats value under a single data property.
 */
package com.valrevan.service.api.aichat.model

data class QbChatHistory(val data: QbEndedChats)
