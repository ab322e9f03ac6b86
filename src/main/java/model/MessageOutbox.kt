package model

import app.chat6.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Messages added to the chat, in the order sent; the chat's list reads [messages]. */
class MessageOutbox {
    private val sent = MutableStateFlow<List<ChatMessage>>(emptyList())

    val messages: StateFlow<List<ChatMessage>> = sent

    fun send(message: ChatMessage) {
        sent.update { it + message }
    }
}
