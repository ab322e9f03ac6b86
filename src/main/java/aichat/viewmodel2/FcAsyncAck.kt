/*
 * Acknowledges an fc request through the channel repository: abandons it when resourceId is null,
 * otherwise submits it asynchronously.
 */
package aichat.viewmodel2

import app.chat6.ChatMessage
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QbAck

internal suspend fun fcAsyncAck(message: ChatMessage.QbFunding, channel: QChannel, ack: QReqFcAsync): QbAck =
    if (message.resourceId == null) channel.repository.abandonFc(ack)
    else channel.repository.submitFcAsync(ack)
