package app.chat6

import app.chat.log.ChatLogger

/**
 * Shared logger for event handling; its output carries the tag "QEvents".
 */
val eventsTag = ChatLogger("QEvents")
