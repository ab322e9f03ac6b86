/*
 * Chat action that wraps a list of message items.
 */
package app.chat6

data class MessageListHolder(
    val messages: List<ChatMessage.MessageItem>,
) : ChatAction
