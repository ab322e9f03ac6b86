/*
 * Holds the single ChatLogger, tagged AppDataManager, used by HomeViewModel.
 */
package aichat.viewmodel2

import app.chat.log.ChatLogger

object LoggerHolder {
    val logger: ChatLogger =  ChatLogger("AppDataManager")
}
