package aichat.viewmodel2

import app.chat.log.ChatLogger

/**
 * Logger shared by the ChatViewModel code.
 */
object ChatLog {
    /**
     * A single logger instance shared by every ChatViewModel.
     */
    val logger = ChatLogger("ChatViewModel")
}
