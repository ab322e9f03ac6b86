package aichat.viewmodel2

import app.chat6.ChatMessage
import app.res.ids.QDevHelperProvider
import com.valrevan.service.api.aichat.model.QbPolling

/**
 * Polls with the id pair resolved by the dev helper first, then with the original pair.
 */
internal suspend fun qPollResponse(message: ChatMessage, channel: QChannel) : QbPolling? {
    // A null pair skips straight to polling with the original ids.
    val ids: Pair<String, String>? = QDevHelperProvider.getInstance()
        .resolveMessageIds(message.messageId.orEmpty(), channel.sessionIdString)
    if (ids != null) {
        // A null result falls through, so up to two polls can run.
        val response: QbPolling? = channel.repository.pollChat(ids.first, ids.second)
        if (response != null) return response
    }
    // Fallback: try the original pair as-is.
    return channel.repository.pollChat(message.messageId.orEmpty(), channel.sessionIdString)
}
