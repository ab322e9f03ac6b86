/*
 * Top-level ChatLogger built once with the QChatThread tag, shared by importers.
 */
package app.chat6

import app.chat.log.ChatLogger

val chatThreadTag = ChatLogger("QChatThread")
