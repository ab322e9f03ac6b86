/*
 * Chat action that requests logging of Q events, with an optional by tag.
 */
package app.chat6

data class LogQEvents(val by: String = "") : ChatAction
