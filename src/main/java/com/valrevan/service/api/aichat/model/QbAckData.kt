/*
 * Holds a message id and an external reference id, both non-null.
 */
package com.valrevan.service.api.aichat.model

data class QbAckData(val messageId: String, val extRefId: String)
