/*
 * Wraps a non-null QbAckData under a single data property.
 */
package com.valrevan.service.api.aichat.model

data class QbAck(val data: QbAckData)
