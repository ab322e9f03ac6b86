/*
 * Models feedback screen events keyed by chat UUID; FeedbackWithNextChat also carries the
 * ChatContext of the next chat, which is appended to its toString output.
 */
package app.chat7

import java.util.UUID

/* A class to represent the intent of the Feedback screen. */
sealed class FeedbackIntent(val chatId: UUID) {
    class FeedbackStarted(chatId: UUID) : FeedbackIntent(chatId)
    class FeedbackDismissed(chatId: UUID) : FeedbackIntent(chatId)
    class FeedbackWithNextChat(chatId: UUID, val chatToStartNext: ChatContext) : FeedbackIntent(chatId) {
        override fun toString(): String {
            return "\$${super.toString()} chatToStartNext=$chatToStartNext"
        }
    }

    override fun toString(): String {
        return "${this::class.simpleName} chatId=$chatId"
    }
}
