/*
 * Chat action that names, by message id, a Miaw reply to mark as read.
 */
package app.chat6

data class MarkMiawReplyAsRead(val messageId: String) : ChatAction
