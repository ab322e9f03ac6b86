/*
 * Models chat screen events as a closed set of cases, each tied to a chat by its UUID; cases carry
 * either only that id through ChatIdIntent or also a ChatContext through ChatContextIntent.
 */
package app.chat7

import java.util.UUID

/* A class to represent the intent of the chat screen. */
sealed class ChatIntent(val chatId: UUID) {
    class OpenChat(chatId: UUID) : ChatIdIntent(chatId)
    class ShowChat(chatId: UUID, chatContext: ChatContext) : ChatContextIntent(chatId, chatContext)
    class ResumeChat(chatId: UUID, chatContext: ChatContext) : ChatContextIntent(chatId, chatContext)
    class EndChat(chatId: UUID) : ChatIdIntent(chatId)
    class ChatEndedBy(val byWho: String, chatId: UUID) : ChatIdIntent(chatId)
    class StartNextChat(chatId: UUID, val chatToStartNext: ChatContext) : ChatIdIntent(chatId) {
        override fun toString(): String {
            return "${super.toString()} chatToStartNext=$chatToStartNext"
        }
    }

    sealed class ChatIdIntent(chatId: UUID) : ChatIntent(chatId)
    sealed class ChatContextIntent(chatId: UUID, val chatContext: ChatContext) : ChatIntent(chatId) {
        override fun toString(): String {
            return "\$${super.toString()} chatContext=$chatContext"
        }
    }

    /**
     * Uses the runtime class, so a ShowChat prints as "ShowChat chatId=<uuid>"; subclasses append
     * their extra fields after this text.
     */
    override fun toString(): String {
        return "${this::class.simpleName} chatId=$chatId"
    }
}
