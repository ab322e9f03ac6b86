/*
 * Holds one shared logger named ChatMessage, which is created once and returned on every call.
 */
package app.chat6

import app.chat.log.ChatLogger

object ChatMessageTypes {
  private val CHAT_MESSAGE: ChatLogger = ChatLogger("ChatMessage")

  fun getChatMessage(): ChatLogger {
    return CHAT_MESSAGE
  }
}
