/*
 * Shared logger for this package, tagged with the history manager's name.
 */
package aichat.viewmodel2

import app.chat.log.ChatLogger

internal val logger = ChatLogger("ChatHistoryManager")
