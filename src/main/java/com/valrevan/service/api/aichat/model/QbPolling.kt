/*
 * Polling result in which an optional message id and chat response sit inside a nullable data
 * wrapper.
 */
package com.valrevan.service.api.aichat.model

data class QbPolling(
    val data: MessagePollingData?
) {
    data class MessagePollingData(
        val messageId: String?,
        val chatResponse: QbResponseData?,
    )
}
